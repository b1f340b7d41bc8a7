/*
 * Requests an SMS verification code in two network steps. getRandom fetches a one-time random
 * value for the phone number. getVerCode then sends the number with the stored token and an MD5
 * digest of that random value. Both methods cast the context to BaseActivity for loading and
 * toasts, so callers must pass a BaseActivity.
 */
package cn.welnotor.android.lawyer.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.LoginDao;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.wxapi.MD5Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerUtils {


	public static void getRandom(final String phone,final Context context,final IsMyCountDownTimer callback){
		if(TextUtils.isEmpty(phone)){
			((BaseActivity)context).showToast("请输入手机号");
			return;
		}
		((BaseActivity)context).showLoading();
		Map<String, String> params=new HashMap<>();

		params.put("phone",phone);

		// Each callback dismisses the loading indicator, so it never stays up once the server
		// answers.
		LoginDao.getRandomCode(params, new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) {
				((BaseActivity)context).cancelLoading();
				try {
					JSONObject object=new JSONObject(result.getData());
					// getString throws JSONException when "random" is absent, which leads to the
					// parse-failure toast. An empty value ends silently, with no second request.
					String random=object.getString("random");
					if(!TextUtils.isEmpty(random)){
						getVerCode(phone,random,context,callback);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					((BaseActivity)context).showToast("数据解析失败");
				}

			}

			@Override
			public void onError(Result<String> result) {
				((BaseActivity)context).showToast(result.getMsg());
				((BaseActivity)context).cancelLoading();
			}

		});
	}

	public static void getVerCode(final String phone,String random,final Context context,final IsMyCountDownTimer callback){
		if(TextUtils.isEmpty(phone)){
			((BaseActivity)context).showToast("请输入手机号");
			return;
		}

		((BaseActivity)context).showLoading();
		Map<String, String> params=new HashMap<>();

		params.put("mobile",phone);
		params.put("k", SharedPreferenceManager.getInstance().getToken());
		// The random string is sent only as its MD5 digest under "fk", paired with the saved token
		// under "k".
		params.put("fk", MD5Util.MD5EncodeVer(random, "UTF-8"));

		LoginDao.getPhoneCode(params, new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) {
				((BaseActivity)context).cancelLoading();
				try {
					JSONObject object=new JSONObject(result.getData());
					// optBoolean yields false when "s" is missing, so such replies take the
					// failure branch. There "m" supplies the message, or a generic failure toast
					// is shown.
					if(object.optBoolean("s")){
						((BaseActivity)context).showToast("发送成功", new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								// The callback runs only once the success toast is cancelled, so
								// the caller's countdown starts after the user has seen the
								// confirmation.
								callback.isStart(true);
							}
						});
					}else{
						String message=object.optString("m");
						if (!TextUtils.isEmpty(message)){
							((BaseActivity)context).showToast(message);
						}else{
							((BaseActivity)context).showToast("发送失败");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					((BaseActivity)context).showToast("数据解析失败");
				}

			}

			@Override
			public void onError(Result<String> result) {
				((BaseActivity)context).showToast(result.getMsg());
				((BaseActivity)context).cancelLoading();
			}
		});
	}

	public interface IsMyCountDownTimer{
		void isStart(boolean is);
	}
}
