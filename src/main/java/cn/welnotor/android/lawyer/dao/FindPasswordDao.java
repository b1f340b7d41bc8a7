/*
 * Wraps the three server calls of a mobile password reset: sending a code to a phone number,
 * checking that code, and saving a new password. Each method turns the caller's map into
 * RequestParams and posts it with stringRequestPost, so the raw reply string goes to the given
 * UIHandler.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.Map;

public class FindPasswordDao {
    /**
     * 根据用户手机号发送找回密码的验证码
     *
     * @param map     service ,mobile
     * @param handler
     */
    public static void SendMobileVerifyCodeOfUser(Map<String, String> map, UIHandler<String> handler) {

        RequestParams params = HttpHelper.getRequestParams(map);
        // The URL constant names this as the send-code endpoint for users; the map is not
        // inspected here, so a missing mobile still goes out.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_SEND_MOBILE_VERIFY_CODE_OF_USER, handler, params);
    }

    /**
     * 根据传入的验证码 验证手机验证码
     *
     * @param map     service ,mobile ,code
     * @param handler
     */
    public static void VerifyCode(Map<String, String> map, UIHandler<String> handler) {
        RequestParams params = HttpHelper.getRequestParams(map);
        // Posts to the registration verify-code URL constant, not a reset-specific one.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_MOBILE_REGISTER_VERIFY_CODE, handler, params);
    }

    /**
     * 重置密码
     *
     * @param map     service, mobile,password,repassword ,vcode
     * @param handler
     */
    public static void ResetPassword(Map<String, String> map, UIHandler<String> handler) {
        RequestParams params = HttpHelper.getRequestParams(map);
        // No field of the map is checked here, so an empty or missing vcode still reaches the
        // request.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_RESET_PASSWORD, handler, params);
    }
}
