/*
 * Collects the account calls as static methods: login, third-party login, captchas, SMS codes,
 * registration, password reset, avatar upload, notification settings and token fetch. Each method
 * turns its params into RequestParams through HttpHelper.getRequestParams, with overloads for a
 * String map or for existing RequestParams. It then sends them through HttpRequestUtil and hands
 * the response string to the given UIHandler. All but one send with stringRequestPost. The class
 * holds no state, and any sequencing between steps, such as getting a code before verifying it, is
 * left to the caller.
 */
package cn.welnotor.android.lawyer.dao;

import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.loopj.android.http.RequestParams;

import java.util.Map;

public class LoginDao {

    /**
     * 验证登录接口
     */
    public static void VerLogin(Map<String, String> params,
                                UIHandler<String> uiHandler) {
        // The argument order is params first and handler second, the reverse of LightOrderDao, so
        // swapping the arguments between the two classes will not compile.
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_VER_LOGIN,
                uiHandler, mParams);
    }

    // 获取用户加密Key
    public static void getCheck(Map<String, String> params,
                                UIHandler<String> uiHandler) {
        // The only method here that uses HttpRequestUtil.getStringRequest instead of
        // stringRequestPost. It fetches the per-user check key, as its comment says.
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.getStringRequest(UrlConstant.URL_GET_U_CHECK_KEY,
                uiHandler, mParams);
    }

    // 获取用户pic验证码
    public static void getPicCode(Map<String, String> params,
                                  UIHandler<String> uiHandler) {
        // getPicCode and reflushCode both POST the same kind of String map. They differ only in
        // the URL constant.
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_PIC_CODE, uiHandler, mParams);
    }

    // 刷新pic验证码
    public static void reflushCode(Map<String, String> params,
                                   UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_REFLUSH_CODE,
                uiHandler, mParams);
    }


    /**
     * 第三方登陆
     */
    public static void ThreeWayLogin(Map<String, String> params,
                                     UIHandler<String> uiHandler) {
        // Posts to the fixed URL_THIRD_LOGIN. The overload below lets the caller supply the URL
        // instead.
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_THIRD_LOGIN, uiHandler, mParams);
    }

    public static void ThreeWayLogin(String url,
                                     Map<String, String> params,
                                     UIHandler<String> uiHandler) {
        // The URL comes from the caller as it is, with no check here, so a null or wrong url is
        // handed straight to stringRequestPost.
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(url, uiHandler, mParams);
    }

    /**
     * This method has the same body as the url form of ThreeWayLogin. Only the caller's url
     * decides which endpoint is hit, and the method name does not.
     */
    public static void thirdVerfiPhone(String url, Map<String, String> params, UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(url, uiHandler, mParams);
    }

    /**
     * Does the same as thirdVerfiPhone. The name describes the intended step, but the behaviour
     * depends only on url and params.
     */
    public static void thirdVerfiNoteCode(String url, Map<String, String> params, UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(url, uiHandler, mParams);
    }

    /**
     * This is the third caller-URL wrapper, identical in body to thirdVerfiPhone and
     * thirdVerfiNoteCode.
     */
    public static void thirdResgis(String url, Map<String, String> params, UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(url, uiHandler, mParams);
    }

    // 登出
    public static void LoginOut(Map<String, String> params,
                                UIHandler<String> uiHandler) {
        // Logout is another plain POST. This class clears no local login state, so that is left to
        // the caller.
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_LOGIN_OUT,
                uiHandler, mParams);
    }

    //绑定手机号
    public static void bindMobile(Map<String, String> params, UIHandler<String> uiHandler) {
        // bindMobile and registMobile post the same kind of map to different URLs. The server
        // distinguishes binding from registering only through the endpoint.
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_BIND_MOBILE, uiHandler, mParams);
    }

    //注册手机号
    public static void registMobile(Map<String, String> params, UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_REGIST_MOBILE, uiHandler, mParams);
    }

    //获取手机code
    public static void getPhoneCode(Map<String, String> params, UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_PHONE_CODE, uiHandler, mParams);
    }

    //获取随机字符
    public static void getRandomCode(Map<String, String> params, UIHandler<String> uiHandler) {
        // Fetches a random string from the server through a plain POST. How it is used later is up
        // to the caller.
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_RANDOM_CODE, uiHandler, mParams);
    }

    //验证图片验证码
    public static void verifyPicMobile(Map<String, String> params, UIHandler<String> uiHandler) {
        // Verifies a picture captcha. This class does not link it to the getPicCode or reflushCode
        // calls, so the caller has to send whatever identifies the captcha.
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_VERTIFY_PIC, uiHandler, mParams);
    }

    //通过手机号获取用户名
    public static void getUserPhone(Map<String, String> params, UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_USER_PHONE, uiHandler, mParams);
    }

    //重置密码
    public static void resetPassword(Map<String, String> params, UIHandler<String> uiHandler) {
        // resetPassword and findPwd are separate endpoints that share the same String-map POST
        // path.
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_RESET_PWD, uiHandler, mParams);
    }

    //找回密码
    public static void findPwd(Map<String, String> params, UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_FIND_PWD, uiHandler, mParams);
    }

    //手机登录
    public static void phoneLogin(Map<String, String> params, UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_PHONE_LONGIN, uiHandler, mParams);
    }

    // 发送短信（手机验证）
    public static void sendMobileVerify(Map<String, String> params,
                                        UIHandler<String> uiHandler) {
        // sendMobileVerify and verifyMobile use two different URL constants, URL_PHONE_VERIFY and
        // URL_PHONE_VERIFY2, although the bodies are otherwise identical.
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_PHONE_VERIFY,
                uiHandler, mParams);
    }

    // 发送验证码接口
    public static void verifyMobile(Map<String, String> params,
                                    UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_PHONE_VERIFY2,
                uiHandler, mParams);
    }

    /**
     * 验证手机信息
     */
    public static void verfiPhone(Map<String, String> params,
                                  UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_VERIFY_PHONE,
                uiHandler, mParams);
    }

    /**
     * 邀请码验证接口
     */
    public static void verifyInviteCode(Map<String, String> params,
                                        UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_VERIFY_INVITE_CODE,
                uiHandler, mParams);
    }

    public static void selectByNo(Map<String, String> params,
                                  UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        // Has no doc comment. It posts the map to URL_GET_LAWYER_SELECTBYNO in the same way as the
        // other lookup calls.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_LAWYER_SELECTBYNO, uiHandler, mParams);
    }

    /**
     * 注册接口
     */
    public static void resgis(Map<String, String> params,
                              UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil
                .stringRequestPost(UrlConstant.URL_REGIS, uiHandler, mParams);
    }

    /**
     * 登陆接口
     */
    public static void LoginNew(Map<String, String> params,
                                UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        // The target constant is URL_LOGIN_NEW_WITH_MD5, but this method itself does no hashing.
        // It posts whatever the map already contains.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_LOGIN_NEW_WITH_MD5, uiHandler, mParams);
    }

    public static void saveUserAvatar(RequestParams params,
                                      UIHandler<String> uiHandler) {
        // The three avatar methods take existing RequestParams and pass them through the
        // RequestParams overload of getRequestParams before posting. They differ only in their
        // URL.
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.SAVE_USER_AVATAR, uiHandler, mParams);
    }

    public static void saveUserAvatarNew(RequestParams params,
                                         UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_UPLOAD_PHOTOFILES, uiHandler, mParams);
    }

    public static void saveUserAvatarCore(RequestParams params,
                                          UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.SAVE_USER_AVATAR_CORE, uiHandler, mParams);
    }


    /**
     * 消息设置
     */
    public static void commitDisturbTime(RequestParams params,
                                         UIHandler<String> uiHandler) {
        // commitDisturbTime and commitDisturbTime2 have the same body and differ only in their URL
        // constant.
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_COMMIT_DISTURB_TIME, uiHandler, mParams);
    }

    public static void commitDisturbTime2(RequestParams params,
                                          UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_COMMIT_DISTURB_TIME2, uiHandler, mParams);
    }

    /**
     * Posts the message settings that the caller has already built. Reading them back uses
     * getUserMessageSetting at the end of the class.
     */
    public static void commitUserMessageSetting(RequestParams params,
                                                UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(
                UrlConstant.URL_COMMIT_USER_MESSAGE_SETTING, uiHandler,
                mParams);
    }

    public static void getZixunRemind(RequestParams params,
                                      UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        // Every get/commit pair in this group sends a POST. As far as this class shows, only the
        // URL separates a read from a write.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_ZIXUN_REMIND, uiHandler,
                mParams);
    }

    public static void commitZixunReming(RequestParams params,
                                         UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_COMMIT_ZIXUN, uiHandler, mParams);
    }

    public static void getOrderRemind(RequestParams params,
                                      UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_ORDER, uiHandler, mParams);
    }

    public static void commitOrderRemind(RequestParams params,
                                         UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_COMMIT_ORDER, uiHandler, mParams);
    }

    public static void getApiToken(RequestParams params,
                                   UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        // Fetches the API token with the same RequestParams-based POST as the settings calls.
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_GET_API_TOKEN
                , uiHandler, mParams);
    }

    public static void getIsChange(Map<String, String> params,
                                   UIHandler<String> uiHandler) {
        // getIsChange and getIsDuanWu take a String map instead of RequestParams, unlike their
        // neighbours, and go through the map overload of getRequestParams.
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_IS_HOME_CHANGE
                , uiHandler, mParams);
    }

    public static void getIsDuanWu(Map<String, String> params,
                                   UIHandler<String> uiHandler) {
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(UrlConstant.URL_USER_IS_HOME_DUAN_WU
                , uiHandler, mParams);
    }

    public static void getUserMessageSetting(RequestParams params,
                                             UIHandler<String> uiHandler) {
        // Reads the message settings that commitUserMessageSetting writes, through a POST to
        // URL_GET_MESSAGE_SETTING.
        RequestParams mParams = HttpHelper.getRequestParams(params);
        HttpRequestUtil.stringRequestPost(
                UrlConstant.URL_GET_MESSAGE_SETTING, uiHandler, mParams);
    }
}
