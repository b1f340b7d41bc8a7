/*
 * Account-profile requests for user name, bound mobile, bound email and password. Every method
 * converts the caller's map with HttpHelper and posts it through HttpRequestUtil.stringRequestPost
 * to its own UrlConstant endpoint. Results arrive only through the String UIHandler, since each
 * method returns void. Unlike AccountDao, the handler is the first parameter and the map the
 * second. Nothing is kept between calls, so the code sets no order on them, such as asking for a
 * code before binding.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.Map;

public class AccountMessageDao {
    /**
     * 获取账号信息
     *
     * @param handler
     * @param values
     */
    public static void getAccountMessage(UIHandler<String> handler, Map<String, String> values) {
        // Nothing is added to the map here, so the caller's values must hold every field this
        // request sends.
        RequestParams params = HttpHelper.getRequestParams(values);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_ACCOUNT_MESSAGE, handler, params);
    }

    /**
     * 是否修改过用户名
     *
     * @param handler
     * @param values
     */
    public static void isUserNameChanged(UIHandler<String> handler, Map<String, String> values) {
        RequestParams params = HttpHelper.getRequestParams(values);
        // Only asks whether the name was changed; changeUserName below is a separate call and does
        // not check this first.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_IS_USER_NAME_CHANGED, handler, params);
    }

    /**
     * 更改用户名
     *
     * @param handler
     * @param values
     */
    public static void changeUserName(UIHandler<String> handler, Map<String, String> values) {
        RequestParams params = HttpHelper.getRequestParams(values);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_CHANGE_USERNAME, handler, params);
    }

    /**
     * 获取绑定手机状态
     *
     * @param handler
     * @param values
     */
    public static void mobileSafeConfirmation(UIHandler<String> handler, Map<String, String> values) {
        RequestParams params = HttpHelper.getRequestParams(values);
        // Reading the bind status and validating the binding go to separate endpoints and are
        // separate calls.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_MOBILE_SAFE_CON, handler, params);
    }

    /**
     * 验证是否绑定手机
     *
     * @param handler
     * @param values
     */
    public static void validateMobileBind(UIHandler<String> handler, Map<String, String> values) {
        RequestParams params = HttpHelper.getRequestParams(values);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_VALIDATA_MOBILE_BIND, handler, params);
    }

    /**
     * 获取绑定手机验证码
     *
     * @param handler
     * @param values
     */
    public static void sendMobileValidate(UIHandler<String> handler, Map<String, String> values) {
        RequestParams params = HttpHelper.getRequestParams(values);
        // Only requests the code; the change and first-bind calls below go to their own endpoints
        // and use whatever their own map carries.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_SEND_MOBILE_VALIDATE, handler, params);

    }

    /**
     * 更改绑定手机
     *
     * @param handler
     * @param values
     */
    public static void changeMobileBind(UIHandler<String> handler, Map<String, String> values) {
        RequestParams params = HttpHelper.getRequestParams(values);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_CHANGE_MOBILE_BIND, handler, params);
    }

    /**
     * 首次绑定手机
     *
     * @param handler
     * @param values
     */
    public static void firstBindMobile(UIHandler<String> handler, Map<String, String> values) {
        RequestParams params = HttpHelper.getRequestParams(values);
        // First-time binding has its own endpoints, apart from the change-binding ones above, both
        // for binding and for the code request.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_FIRST_BIND_MOBILE, handler, params);
    }

    /**
     * 获取首次绑定手机验证码
     *
     * @param handler
     * @param values
     */
    public static void firstBindMobileGetValidate(UIHandler<String> handler, Map<String, String> values) {
        RequestParams params = HttpHelper.getRequestParams(values);
        // The first-time code requests for mobile and for email each have their own endpoint.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_FIRST_MOBILE_GET_VALIDATE, handler, params);
    }

    /**
     * 获取首次绑定邮箱验证码
     *
     * @param handler
     * @param values
     */
    public static void firstBindEmailGetValidate(UIHandler<String> handler, Map<String, String> values) {
        RequestParams params = HttpHelper.getRequestParams(values);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_FIRST_EMAIL_GET_VALIDATE, handler, params);
    }

    /**
     * 首次绑定邮箱
     *
     * @param handler
     * @param values
     */
    public static void firstBindEmail(UIHandler<String> handler, Map<String, String> values) {
        RequestParams params = HttpHelper.getRequestParams(values);
        // Posts to URL_BIND_EMAIL, which lacks the FIRST prefix that the code request above uses.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_BIND_EMAIL, handler, params);
    }

    /**
     * 发送验证邮箱
     *
     * @param handler
     * @param values
     */
    public static void sendEmailValidate(UIHandler<String> handler, Map<String, String> values) {
        RequestParams params = HttpHelper.getRequestParams(values);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_SEND_EMAIL_VALIDATE, handler, params);
    }

    /**
     * 更换绑定邮箱
     *
     * @param handler
     * @param values
     */
    public static void changeEmailBind(UIHandler<String> handler, Map<String, String> values) {
        RequestParams params = HttpHelper.getRequestParams(values);
        // Changing the email binding is separate from sendEmailValidate; neither method calls the
        // other.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_CHANGE_EMAIL_BIND, handler, params);
    }

    /**
     * 是否设置过密码
     *
     * @param handler
     * @param values
     */
    public static void havePassable(UIHandler<String> handler, Map<String, String> values) {
        RequestParams params = HttpHelper.getRequestParams(values);
        // Only asks whether a password exists, and the answer comes back through the handler's
        // String.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_HAVE_PASSWORD, handler, params);
    }

    /**
     * 忘记密码
     *
     * @param handler
     * @param values
     */
    public static void resetPassword(UIHandler<String> handler, Map<String, String> values) {
        RequestParams params = HttpHelper.getRequestParams(values);
        // Reset, validate and change each post to their own endpoint, and none calls another, so a
        // caller that wants the old password checked must call validatePassword itself.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_RESET_PWD, handler, params);
    }
    /**
     *  验证密码
     *
     * @param handler
     * @param values
     */
    public static void validatePassword(UIHandler<String> handler, Map<String, String> values) {
        RequestParams params = HttpHelper.getRequestParams(values);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_VALIDATE_PASSWORD, handler, params);
    }
    /**
     * 设置密码
     *
     * @param handler
     * @param values
     */
    public static void changePassword(UIHandler<String> handler, Map<String, String> values) {
        RequestParams params = HttpHelper.getRequestParams(values);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_CHANGE_PASSWORD, handler, params);
    }

}
