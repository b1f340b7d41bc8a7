/*
 * Shows the signed-in user's account and security settings. It fetches the account details from
 * the server on create and on every restart, and fills the username, phone, email and WeChat rows.
 * Taps on those rows open child screens or start WeChat authorization. initView must run before
 * initData, because the load callback writes into the text views and amdb must already hold a bean
 * when a row is tapped. Edit screens started with request codes 1 to 3 return their new text to
 * onActivityResult. Other changes show up when onRestart reloads the data.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.AccountMessageDao;
import cn.welnotor.android.lawyer.entity.xin.AccountMessageDetailBean;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.DialogUtil;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号与安全
 */
public class AccountMessageActivity extends BaseTitleActivity implements
		View.OnClickListener {
	private RelativeLayout rlUsername;
	private RelativeLayout rlTelephone;
	private RelativeLayout rlEmail;
	private RelativeLayout rlPassword;
	private RelativeLayout rlWx;

	private TextView tvUsername;
	private TextView tvTelephone;
	private TextView tvEmail;
	private TextView tvWx;
	/**
	 * Copied from the server's WeChat-bound flag on each successful load; the WeChat row click
	 * reads it to choose between the unbind dialog and a new authorization request.
	 */
	boolean hasBind = false;

	/**
	 * Replaced by each successful load; until then it is the empty bean from initView, so click
	 * handlers read that bean's default status flags.
	 */
	private AccountMessageDetailBean amdb;
	private IWXAPI mIWXAPI;
	private final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_account_message);
		initView();
		initData();
		// The app id is registered with WeChat here, before any SendAuth request can be sent from
		// the WeChat row click.
		mIWXAPI = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
		mIWXAPI.registerApp(WX_APP_ID);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Child screens cover this activity, so returning from any of them runs onRestart, and
		// reloading here shows binding or password changes made there.
		initData();
	}

	/**
	 * Sends the login token as "k". A successful reply carries a success flag "s" and a JSON
	 * payload string "d", which Gson turns into amdb.
	 */
	private void initData() {
		showLoading();
		Map<String, String> params = new HashMap<String, String>();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		AccountMessageDao.getAccountMessage(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> t) {
				cancelLoading();
				try {
					JSONObject jo = new JSONObject(t.getData());
					// optBoolean yields false when "s" is absent, so a reply without the flag ends
					// in the failure toast.
					if (jo.optBoolean("s")) {
						String jsonData = jo.optString("d");
						amdb = GsonUtil.fromJson(
								jsonData, AccountMessageDetailBean.class);
						// A bound email or phone is shown only when its status flag is true;
						// otherwise the row text is cleared.
						if (amdb.isEmailStatus()) {
							tvEmail.setText(amdb.getBoundEmail());
						} else {
							tvEmail.setText("");
						}
						if (amdb.isMobileStatus()) {
							tvTelephone.setText(amdb.getBoundMobile());
						} else {
							tvTelephone.setText("");
						}
						tvUsername.setText(amdb.getUserName());

						hasBind = amdb.isBindWeChat();
						if (amdb.isBindWeChat()) {
							// The label shows the WeChat name followed by the unbind prompt.
							tvWx.setText(amdb.getThirdName() + "  解除绑定");
						}
					} else {
						showToast("获取用户信息失败");
					}

				} catch (JSONException e) {
					e.printStackTrace();
					showToast("数据解析错误");
				}
			}

			@Override
			public void onError(Result<String> t) {
				cancelLoading();
				// With no account data to show, dismissing the error toast closes the screen.
				showToast(t.getMsg(), new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						finish();
					}
				});
			}
		}, params);
	}

	/**
	 * 加载视图
	 */
	private void initView() {
		setTitleText("账号与安全");
		// Gives click handlers a non-null bean before the first server reply arrives.
		amdb = new AccountMessageDetailBean();
		rlUsername = (RelativeLayout) findViewById(R.id.rl_account_message_username);
		rlTelephone = (RelativeLayout) findViewById(R.id.rl_account_message_telephone);
		rlEmail = (RelativeLayout) findViewById(R.id.rl_account_message_email);
		rlPassword = (RelativeLayout) findViewById(R.id.rl_account_message_login_password);

		tvUsername = (TextView) findViewById(R.id.tv_account_message_username);
		tvTelephone = (TextView) findViewById(R.id.tv_account_message_telephone);
		tvEmail = (TextView) findViewById(R.id.tv_account_message_email);

		rlWx = (RelativeLayout) findViewById(R.id.rl_account_message_wx);
		tvWx = (TextView) findViewById(R.id.tv_account_message_wx);

		rlUsername.setOnClickListener(this);
		rlTelephone.setOnClickListener(this);
		rlEmail.setOnClickListener(this);
		rlPassword.setOnClickListener(this);
		rlWx.setOnClickListener(this);
		findViewById(R.id.rl_account_message_zhuxiao).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Request codes 1 to 3 edit existing values and return text to onActivityResult. Codes 12
		// and 13 bind a new phone or email and have no case there, so their results appear through
		// the onRestart reload.
		switch (v.getId()) {
		case R.id.rl_account_message_username:

			intent = new Intent(this, AccountMessageUsernameActivity.class);
			intent.putExtra("gerenDefaultText", tvUsername.getText().toString());
			startActivityForResult(intent, 1);
			break;
		case R.id.rl_account_message_telephone:
			// A bound phone opens the change screen with its current number; an unbound one opens
			// the bind screen as type 1 (type 2 is email).
			if (amdb.isMobileStatus()) {
				intent = new Intent(this, AccountMessageChangeMsgActivity.class);
				intent.putExtra("typeofactivity", "手机");
				intent.putExtra("gerenDefaultText", tvTelephone.getText().toString());
				startActivityForResult(intent, 2);
			} else {
				intent = new Intent(this,
						AccountMessageBangDingNewMsgActivity.class);
				intent.putExtra("xinbangdingType", 1);
				startActivityForResult(intent, 12);
			}
			break;
		case R.id.rl_account_message_email:
			if (amdb.isEmailStatus()) {
				intent = new Intent(this, AccountMessageChangeMsgActivity.class);
				intent.putExtra("typeofactivity", "邮箱");
				intent.putExtra("gerenDefaultText", tvTelephone.getText().toString());
				intent.putExtra("gerenDefaultEmail", tvEmail.getText().toString());
				startActivityForResult(intent, 3);
			} else {
				intent = new Intent(this,
						AccountMessageBangDingNewMsgActivity.class);
				intent.putExtra("xinbangdingType", 2);
				startActivityForResult(intent, 13);
			}
			break;
		case R.id.rl_account_message_login_password:
			// Asks the server before opening a password screen. If "s" is true, "d" is forwarded
			// as "random" to the bind screen as type 3; otherwise the verification screen opens in
			// password mode.
			showLoading();
			Map<String, String> params = new HashMap<String, String>();
			params.put("k", LoginManager.getInstance().getUserEntity()
					.getToken());
			AccountMessageDao.havePassable(new UIHandler<String>() {
				@Override
				public void onSuccess(Result<String> t) {
					cancelLoading();
					try {
						JSONObject jo = new JSONObject(t.getData());
						boolean sigin = jo.optBoolean("s");
						String code = jo.optString("d");
						jo.optString("m");
						if (sigin) {
							Intent intent = new Intent(
									AccountMessageActivity.this,
									AccountMessageBangDingNewMsgActivity.class);
							intent.putExtra("xinbangdingType", 3);// 登录密码
							intent.putExtra("random", code);
							startActivity(intent);
						} else {
							Intent intent = new Intent(
									AccountMessageActivity.this,
									AccountMessageYanZhengMsgActivity.class);
							intent.putExtra("yanzhengType", "密码");
							startActivity(intent);
						}

					} catch (JSONException e) {
						showToast("数据解析失败");
						e.printStackTrace();
					}
				}

				@Override
				public void onError(Result<String> t) {
					cancelLoading();
				}
			}, params);
			break;

		case R.id.rl_account_message_wx:
			if (hasBind) {
				DialogUtil.showTwoBtnConfirm(this, "解除绑定后，将无法使用微信快速登录，确定要解除吗？","取消","确定",new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Unbinding runs only when the clicked button's tag equals the confirm
						// label; cancel does nothing.
						if(v.getTag().equals("确定")){
							LoginManager.getInstance().unBindingWeChatNo();
						}
					}
				});
				
			} else {
				// Authorization is requested only when WeChat is installed and supported; the
				// userinfo scope and the state string go with the request, and WeChat returns the
				// state in its response.
				if (CustomApplication.getInstance()
						.isWXAppInstalledAndSupported(this)) {
					final SendAuth.Req req = new SendAuth.Req();
					req.scope = "snsapi_userinfo";
					req.state = "welnotor_wx_bind";
					mIWXAPI.sendReq(req);
				}
			}
			break;
		case R.id.rl_account_message_zhuxiao:
			intent = new Intent(this, AccountMessageChangeMsgActivity.class);
			intent.putExtra("typeofactivity", "注销");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any non-OK result, such as backing out of an edit screen, leaves the shown values
		// unchanged.
		if (resultCode != RESULT_OK) {// 使用requestCode区分回调
			return;
		}

		switch (requestCode) {
		case 1:// 修改用户名
			// Each edit screen returns its new value under "gerenModifyText"; with null data the
			// old text stays.
			if (data != null) {
				tvUsername.setText(data.getStringExtra("gerenModifyText"));
			}
			break;
		case 2:// 修改电话
			if (data != null) {
				tvTelephone.setText(data.getStringExtra("gerenModifyText"));
			}
			break;
		case 3:// 修改邮箱
			if (data != null) {
				tvEmail.setText(data.getStringExtra("gerenModifyText"));
			}
			break;
		default:
			break;
		}

	}

}
