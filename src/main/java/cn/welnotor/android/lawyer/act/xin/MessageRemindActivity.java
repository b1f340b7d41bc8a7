/*
 * Shows a screen of notification switches and keeps each switch in step with the server and with
 * the settings kept in LoginManager. At startup the switches are loaded from the shared
 * UserMessageSetting and from two Boolean maps keyed by type strings, and only then get their
 * listeners. One listener handles the general switches and the combined "all" switch; the other
 * handles the switches for individual service types. Switching off first asks for confirmation.
 * Each change is sent through MessageDao, and on success the shared setting or map is updated and
 * saved with LocalKeeperNew. On error the switch is flipped back without firing its listener
 * again.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.MessageDao;
import cn.welnotor.android.lawyer.entity.UserMessageSetting;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.oneservice.im.utils.MessageUtils;

import com.loopj.android.http.RequestParams;

import java.util.Map;

import org.json.JSONObject;

//消息提醒
public class MessageRemindActivity extends BaseTitleActivity {
	private static final String TAG = "Jpush";
	/**
	 * General switches, loaded from UserMessageSetting: overall on/off, sound, vibration and alert
	 * detail. All four are handled by listener.
	 */
	private ToggleButton togglebutton01, togglebutton02, togglebutton03, togglebutton04;
	/**
	 * Clickable rows. Only prevent_disturb is matched in click, where it opens
	 * PreventDisturbActivity.
	 */
	private RelativeLayout prevent_disturb, function_remind;
	/**
	 * Two feature switches, backed by the remindHtlmail and remindNews flags of UserMessageSetting
	 * and handled by listener.
	 */
	private ToggleButton function_togglebutton01, function_togglebutton03;

	/**
	 * Static, so it is shared by every instance of this screen. It is assigned at the end of
	 * initView, and success callbacks use it to re-register the push tag and alias.
	 */
	private static MessageUtils messageUtilsl;
	/**
	 * Set to true only while setAllRemind moves order_all_togglebutton from code, so that listener
	 * returns early instead of sending a settingAll request for that programmatic change.
	 */
	private boolean ignoreChange;

	/**
	 * Switches for each service type, handled by listener1, plus order_all_togglebutton, which is
	 * handled by listener. Each one maps to a string key in the order map, except
	 * togglebutton_zaixian, which uses key "2" in the consult map.
	 */
	private ToggleButton order_all_togglebutton, togglebutton_weituo, togglebutton0_shenhe, togglebutton_qicao, togglebutton_hujiao,
			togglebutton_zaixian, togglebutton_lvshihan, togglebutton_chadang, togglebutton0_miandm, togglebutton0_lvshij,
			togglebutton_yytw, togglebutton_yyl, togglebutton_spl, function_im_tb, toggleSiRenLS, toggleKuaiSuLA, toggleXingShiFZ,
			toggleKuaiSuLD, toggleLiHunSS, toggleJiaTingGS, toggleKuaiSuJT, toggleFangWuZL, toggleP2PLC;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_message_remind);
		// Must run after setContentLayout, because every findViewById in initView needs the
		// inflated layout.
		initView();
	}

	// 初始化View
	private void initView() {
		setTitleText("消息提醒");
		prevent_disturb = (RelativeLayout) findViewById(R.id.prevent_disturb);
		function_remind = (RelativeLayout) findViewById(R.id.function_remind);

		togglebutton01 = (ToggleButton) findViewById(R.id.togglebutton01);
		togglebutton02 = (ToggleButton) findViewById(R.id.togglebutton02);
		togglebutton03 = (ToggleButton) findViewById(R.id.togglebutton03);
		togglebutton04 = (ToggleButton) findViewById(R.id.togglebutton04);

		function_togglebutton01 = (ToggleButton) findViewById(R.id.function_togglebutton01);
		function_togglebutton03 = (ToggleButton) findViewById(R.id.function_togglebutton03);

		togglebutton_weituo = (ToggleButton) findViewById(R.id.togglebutton_weituo);
		togglebutton0_shenhe = (ToggleButton) findViewById(R.id.togglebutton0_shenhe);
		togglebutton_qicao = (ToggleButton) findViewById(R.id.togglebutton_qicao);
		togglebutton_hujiao = (ToggleButton) findViewById(R.id.togglebutton_hujiao);
		togglebutton_zaixian = (ToggleButton) findViewById(R.id.togglebutton_zaixian);
		order_all_togglebutton = (ToggleButton) findViewById(R.id.order_all_togglebutton);
		togglebutton_lvshihan = (ToggleButton) findViewById(R.id.togglebutton_lvshihan);
		togglebutton_chadang = (ToggleButton) findViewById(R.id.togglebutton_chadang);
		togglebutton0_miandm = (ToggleButton) findViewById(R.id.togglebutton0_miandm);
		togglebutton0_lvshij = (ToggleButton) findViewById(R.id.togglebutton0_lvshij);
		togglebutton_yytw = (ToggleButton) findViewById(R.id.togglebutton_yytw);
		togglebutton_spl = (ToggleButton) findViewById(R.id.togglebutton_spl);
		togglebutton_yyl = (ToggleButton) findViewById(R.id.togglebutton_yyl);
		function_im_tb = (ToggleButton) findViewById(R.id.function_im_tb);
		toggleSiRenLS = (ToggleButton) findViewById(R.id.toggleSiRenLS);
		toggleKuaiSuLA = (ToggleButton) findViewById(R.id.toggleKuaiSuLA);
		toggleXingShiFZ = (ToggleButton) findViewById(R.id.toggleXingShiFZ);
		toggleKuaiSuLD = (ToggleButton) findViewById(R.id.toggleKuaiSuLD);
		toggleLiHunSS = (ToggleButton) findViewById(R.id.toggleLiHunSS);
		toggleJiaTingGS = (ToggleButton) findViewById(R.id.toggleJiaTingGS);
		toggleKuaiSuJT = (ToggleButton) findViewById(R.id.toggleKuaiSuJT);
		toggleFangWuZL = (ToggleButton) findViewById(R.id.toggleFangWuZL);
		toggleP2PLC = (ToggleButton) findViewById(R.id.toggleP2PLC);
		// Computes the "all" switch from the order map before any listener is attached, so this
		// setChecked cannot start a request. It also writes the result back under key "all".
		setAllRemind();

		// Loads each switch value and only then attaches its listener. Reversing that order would
		// send one server request per switch when the screen opens.
		initToggleButton();
		prevent_disturb.setOnClickListener(click);
		function_remind.setOnClickListener(click);

		// Created last, which is fine because it is only read inside network callbacks that run
		// after initView has returned.
		messageUtilsl = new MessageUtils();
	}

	private void initToggleButton() {
		// This is the shared instance from LoginManager. The success callbacks in listener change
		// this same object and then save it, so memory and storage stay aligned.
		UserMessageSetting messageSetting = LoginManager.getInstance().getMessageSetting();
		togglebutton01.setChecked(messageSetting.isOn());
		togglebutton02.setChecked(messageSetting.isSound());
		togglebutton03.setChecked(messageSetting.isQuake());
		togglebutton04.setChecked(messageSetting.isShowAlert());

		// Attached after the four setChecked calls above, so loading the saved values triggers no
		// request.
		togglebutton01.setOnCheckedChangeListener(listener);
		togglebutton02.setOnCheckedChangeListener(listener);
		togglebutton03.setOnCheckedChangeListener(listener);
		togglebutton04.setOnCheckedChangeListener(listener);

		function_togglebutton01.setChecked(LoginManager.getInstance().getMessageSetting().isRemindHtlmail());
		function_togglebutton03.setChecked(LoginManager.getInstance().getMessageSetting().isRemindNews());
		function_togglebutton01.setOnCheckedChangeListener(listener);
		function_togglebutton03.setOnCheckedChangeListener(listener);

		// map holds the per-order-type flags and consultMap holds the consult flags. A missing key
		// or a null map reads as false through getOrder and getAskLayer.
		Map<String, Boolean> map = LoginManager.getInstance().getOrderMap();
		Map<String, Boolean> consultMap = LoginManager.getInstance().getMap();

		// Online consultation is read from the consult map under key "2". switchAskLawyer writes
		// that same key back.
		togglebutton_zaixian.setChecked(getAskLayer(consultMap, "2"));
		// The map key differs from the request type for some switches. For example,
		// togglebutton_weituo reads key "1" here but sends orderType 5, and the five-argument
		// setTrunState keeps the two apart.
		togglebutton_weituo.setChecked(getOrder(map, "1"));
		togglebutton0_shenhe.setChecked(getOrder(map, "3"));
		togglebutton_qicao.setChecked(getOrder(map, "4"));
		togglebutton_hujiao.setChecked(getOrder(map, "6"));
	    togglebutton_weituo.setOnCheckedChangeListener(listener1);
		togglebutton0_shenhe.setOnCheckedChangeListener(listener1);
		togglebutton_qicao.setOnCheckedChangeListener(listener1);
		togglebutton_hujiao.setOnCheckedChangeListener(listener1);
		togglebutton_zaixian.setOnCheckedChangeListener(listener1);

		togglebutton_lvshihan.setChecked(getOrder(map, "13"));
		togglebutton_chadang.setChecked(getOrder(map, "12"));
		// Restores the value that setAllRemind wrote under "all" a moment earlier. No listener is
		// attached yet, so this fires nothing.
		order_all_togglebutton.setChecked(getOrder(map, "all"));
		togglebutton0_miandm.setChecked(getOrder(map, "23"));
		togglebutton0_lvshij.setChecked(getOrder(map, "25"));
		togglebutton_yytw.setChecked(getOrder(map, "27"));
		togglebutton_yyl.setChecked(getOrder(map, "28"));
		togglebutton_spl.setChecked(getOrder(map, "29"));
		// Key "100" is the only key handled here that switchOrther excludes from the setAllRemind
		// recalculation.
		function_im_tb.setChecked(getOrder(map, "100"));
		toggleSiRenLS.setChecked(getOrder(map, "33"));
		toggleKuaiSuLA.setChecked(getOrder(map, "34"));
		toggleXingShiFZ.setChecked(getOrder(map, "35"));
		toggleKuaiSuLD.setChecked(getOrder(map, "36"));
		toggleLiHunSS.setChecked(getOrder(map, "37"));
		toggleJiaTingGS.setChecked(getOrder(map, "38"));
		toggleKuaiSuJT.setChecked(getOrder(map, "39"));
		toggleFangWuZL.setChecked(getOrder(map, "40"));
		toggleP2PLC.setChecked(getOrder(map, "41"));
		// The "all" switch goes to listener, not listener1, so it takes the settingAll path rather
		// than a per-type request.
		order_all_togglebutton.setOnCheckedChangeListener(listener);

		// From here on, every per-type switch shares listener1, which dispatches on the view id.
		togglebutton_lvshihan.setOnCheckedChangeListener(listener1);
		togglebutton_chadang.setOnCheckedChangeListener(listener1);
		togglebutton0_miandm.setOnCheckedChangeListener(listener1);
		togglebutton0_lvshij.setOnCheckedChangeListener(listener1);
		togglebutton_yytw.setOnCheckedChangeListener(listener1);
		togglebutton_yyl.setOnCheckedChangeListener(listener1);
		togglebutton_spl.setOnCheckedChangeListener(listener1);
		function_im_tb.setOnCheckedChangeListener(listener1);
		toggleSiRenLS.setOnCheckedChangeListener(listener1);
		toggleKuaiSuLA.setOnCheckedChangeListener(listener1);
		toggleXingShiFZ.setOnCheckedChangeListener(listener1);
		toggleKuaiSuLD.setOnCheckedChangeListener(listener1);
		toggleLiHunSS.setOnCheckedChangeListener(listener1);
		toggleJiaTingGS.setOnCheckedChangeListener(listener1);
		toggleKuaiSuJT.setOnCheckedChangeListener(listener1);
		toggleFangWuZL.setOnCheckedChangeListener(listener1);
		toggleP2PLC.setOnCheckedChangeListener(listener1);

	}

	// 设置具体业务状态
	private void setTrunState(final CompoundButton buttonView, final boolean isChecked, final Map<String, Boolean> map, final int type) {
		// The message shown before switching off. When called from listener1, type is the order
		// type sent to the server and also the map key, because this overload passes type twice to
		// switchOrther.
		String content = "关闭后，客户对该类服务下新订单时，您将无法收到消息提醒。建议您保持提醒开启状态。\n您是否仍然确定关闭？";
		// Type 100, the IM switch, uses a softer message that does not mention customer orders.
		if (type == 100) {
			content = "建议您保持开启状态，以便及时收到最新消息提醒。\n您是否仍然确定关闭？";
		}
		// Switching on needs no confirmation and goes straight to the server request.
		if (isChecked) {
			switchOrther(buttonView, isChecked, map, type, type);
		} else {
			DialogUtil.showTwoBtnConfirm(MessageRemindActivity.this, content, "取消", "确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only a click whose view tag equals the confirm label sends the change. Any
					// other click counts as cancel.
					if ("确定".equals(v.getTag())) {
						switchOrther(buttonView, isChecked, map, type, type);
					} else {
						// Cancel puts the switch back on. The listener is detached during
						// setChecked, so the revert does not reopen this dialog, and then
						// listener1 is attached again.
						buttonView.setOnCheckedChangeListener(null);
						buttonView.setChecked(!isChecked);
						buttonView.setOnCheckedChangeListener(listener1);
					}
					// The dialog is closed after either choice.
					DialogUtil.cancel();
				}
			});
		}
	}

	/**
	 * Same flow as the four-argument overload, except that putType, the map key, is kept apart
	 * from type, the server order type. For example, togglebutton0_shenhe calls this with type 9
	 * and putType 3.
	 */
	private void setTrunState(final CompoundButton buttonView, final boolean isChecked, final Map<String, Boolean> map, final int type,
			final int putType) {
		String content = "关闭后，客户对该类服务下新订单时，您将无法收到消息提醒。建议您保持提醒开启状态。\n您是否仍然确定关闭？";
		if (type == 100) {
			content = "建议您保持开启状态，以便及时收到最新消息提醒。\n您是否仍然确定关闭？";
		}
		if (isChecked) {
			// putType is passed through so the success callback updates the key that
			// initToggleButton reads.
			switchOrther(buttonView, isChecked, map, type, putType);
		} else {
			DialogUtil.showTwoBtnConfirm(MessageRemindActivity.this, content, "取消", "确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if ("确定".equals(v.getTag())) {
						switchOrther(buttonView, isChecked, map, type, putType);
					} else {
						buttonView.setOnCheckedChangeListener(null);
						buttonView.setChecked(!isChecked);
						buttonView.setOnCheckedChangeListener(listener1);
					}
					DialogUtil.cancel();
				}
			});
		}
	}

	/**
	 * Sends one order-type change and, when the server confirms it, stores isChecked under putType
	 * in map, recomputes the "all" switch and saves the map. A request error flips the switch
	 * back.
	 */
	private void switchOrther(final CompoundButton buttonView, final boolean isChecked, final Map<String, Boolean> map, final int type,
			final int putType) {
		showLoading();
		RequestParams params = new RequestParams();
		// The request carries the user id, the server order type and the new on/off value.
		params.put("userid", LoginManager.getInstance().getUserEntity().getId());
		params.put("orderType", type);
		params.put("remind", isChecked);

		// The handler's callbacks run after this method returns, which is why the view, value and
		// map are captured as final.
		MessageDao.setOrderOne(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) throws Exception {
				cancelLoading();
				// The response is a JSON object with a success flag "s" and a message "m".
				// optBoolean gives false when "s" is missing, so that case counts as not
				// confirmed.
				JSONObject jsonRoot = new JSONObject(result.getData());
				boolean s = jsonRoot.optBoolean("s");
				String m = jsonRoot.optString("m");
				if (s) {
					showToast(m);
					// The key is putType as a string. For example, putType 4 from
					// togglebutton_qicao stores under "4", the key initToggleButton reads for that
					// switch.
					map.put(putType + "", isChecked);
					// Key "100" is not among the keys setAllRemind checks, so the IM switch skips
					// the recalculation.
					if (putType != 100) {
						setAllRemind();
					}
					// Saves the whole order map after the in-memory update, so local storage
					// matches what the server accepted.
					LocalKeeperNew.writeNewOrderRemind(MessageRemindActivity.this, map);
				}
			}

			@Override
			public void onError(Result<String> result) {
				cancelLoading();
				showToast(result.getMsg());
				// The revert detaches the listener so that setChecked(!isChecked) does not start a
				// new request or a confirmation dialog.
				buttonView.setOnCheckedChangeListener(null);
				buttonView.setChecked(!isChecked);
				buttonView.setOnCheckedChangeListener(listener1);
			}
		}, params);
	}

	// 订单ToggleButton监听
	private CompoundButton.OnCheckedChangeListener listener1 = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
			// Taken fresh on every change. All the setTrunState calls below update this same
			// LoginManager map.
			final Map<String, Boolean> map = LoginManager.getInstance().getOrderMap();
			switch (buttonView.getId()) {
				case R.id.toggleSiRenLS: // 私人律师
					// The four-argument form uses 33 both as the order type sent and as the map
					// key "33".
					setTrunState(buttonView, isChecked, map, 33);
					break;
				case R.id.toggleKuaiSuLA: // 快速立案
					setTrunState(buttonView, isChecked, map, 34);
					break;
				case R.id.toggleXingShiFZ:
					setTrunState(buttonView, isChecked, map, 35);
					break;
				case R.id.toggleKuaiSuLD:
					setTrunState(buttonView, isChecked, map, 36);
					break;
				case R.id.toggleLiHunSS: // 离婚诉讼
					setTrunState(buttonView, isChecked, map, 37);
					break;
				case R.id.toggleJiaTingGS:
					setTrunState(buttonView, isChecked, map, 38);
					break;
				case R.id.toggleKuaiSuJT:
					setTrunState(buttonView, isChecked, map, 39);
					break;
				case R.id.toggleFangWuZL: // 房屋租赁
					setTrunState(buttonView, isChecked, map, 40);
					break;
				case R.id.toggleP2PLC:// P2p理财
					setTrunState(buttonView, isChecked, map, 41);
					break;
				case R.id.togglebutton_weituo:
					// Sends orderType 5 but stores under key "1", which is the key
					// initToggleButton reads for this switch.
					setTrunState(buttonView, isChecked, map, 5, 1);
					break;
				case R.id.togglebutton0_shenhe:
					setTrunState(buttonView, isChecked, map, 9, 3);
					break;
				case R.id.togglebutton_qicao: // 起草文书
					setTrunState(buttonView, isChecked, map, 8, 4);
					break;
				case R.id.togglebutton_hujiao: // 电话呼叫
					// Type 6 is used for both the request and the key "6".
					setTrunState(buttonView, isChecked, map, 6);
					break;
				case R.id.togglebutton_zaixian:// 在线咨询
					// Online consultation has its own confirm dialog and uses switchAskLawyer,
					// which posts to a separate consult endpoint and writes the consult map
					// instead of the order map.
					if (isChecked) {
						switchAskLawyer(buttonView, isChecked);
					} else {
						DialogUtil.showTwoBtnConfirm(MessageRemindActivity.this, "关闭后，客户对该类服务下新订单时，您将无法收到消息提醒。建议您保持提醒开启状态。\n您是否仍然确定关闭？", "取消", "确定",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										if ("确定".equals(v.getTag())) {
											switchAskLawyer(buttonView, isChecked);
										} else {
											buttonView.setOnCheckedChangeListener(null);
											buttonView.setChecked(!isChecked);
											// The switch reattaches listener1 because that is the
											// listener it was given in initToggleButton.
											buttonView.setOnCheckedChangeListener(listener1);
										}

										DialogUtil.cancel();
									}
								});
					}
					break;
				case R.id.function_im_tb:
					// Type 100 picks the IM wording in setTrunState and skips setAllRemind in
					// switchOrther.
					setTrunState(buttonView, isChecked, map, 100);
					break;
				case R.id.togglebutton_lvshihan: // 律师函
					setTrunState(buttonView, isChecked, map, 13);
					break;
				case R.id.togglebutton_chadang: // 查档
					setTrunState(buttonView, isChecked, map, 12);
					break;
				case R.id.togglebutton0_miandm:
					setTrunState(buttonView, isChecked, map, 23);
					break;
				case R.id.togglebutton0_lvshij:
					setTrunState(buttonView, isChecked, map, 25);
					break;
				case R.id.togglebutton_yytw:
					setTrunState(buttonView, isChecked, map, 27);
					break;
				case R.id.togglebutton_yyl:
					setTrunState(buttonView, isChecked, map, 28);
					break;
				case R.id.togglebutton_spl:
					setTrunState(buttonView, isChecked, map, 29);
					break;
			}
		}
	};

	// 总开关 监听
	private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
			// Both are the shared LoginManager objects. The callbacks below change them in place
			// and then save them.
			final UserMessageSetting messageSetting = LoginManager.getInstance().getMessageSetting();
			final Map<String, Boolean> map = LoginManager.getInstance().getOrderMap();
			switch (buttonView.getId()) {
				case R.id.togglebutton01:// 消息提醒开关
					// Overall on/off. On success it sets the on flag, saves the setting and, when
					// a token is stored, re-registers the push tag and alias. An error only shows
					// the message and leaves the switch as the user set it.
					showLoading();
					RequestParams params = new RequestParams();
					params.put("userid", LoginManager.getInstance().getUserEntity().getId());
					params.put("on", isChecked);
					MessageDao.settingAll(new UIHandler<String>() {
						@Override
						public void onSuccess(Result<String> result) throws Exception {
							cancelLoading();
							JSONObject jsonRoot = new JSONObject(result.getData());
							boolean s = jsonRoot.optBoolean("s");
							String m = jsonRoot.optString("m");
							if (s) {
								showToast(m);
								messageSetting.setOn(isChecked);
								LocalKeeperNew.writeUserMessageSetting(getApplicationContext(), messageSetting);
								// Re-registration runs only when SharedPreferenceManager holds a
								// token. With no token, the setting is still saved locally.
								if (SharedPreferenceManager.getInstance().getToken() != null) {
									String tag = SharedPreferenceManager.getInstance().getToken().replace("-", "");
									messageUtilsl.bindTag(getApplicationContext());
									messageUtilsl.addAlias();
								}
							}
						}

						@Override
						public void onError(Result<String> result) {
							cancelLoading();
							showToast(result.getMsg());
						}
					}, params);
					break;
				case R.id.togglebutton02:// 声音提醒
					// Sound follows the same request, save and re-register pattern, with the
					// isSound parameter and the sound flag.
					showLoading();
					RequestParams params1 = new RequestParams();
					params1.put("userid", LoginManager.getInstance().getUserEntity().getId());
					params1.put("isSound", isChecked);
					MessageDao.settingSound(new UIHandler<String>() {
						@Override
						public void onSuccess(Result<String> result) throws Exception {
							cancelLoading();
							JSONObject jsonRoot = new JSONObject(result.getData());
							boolean s = jsonRoot.optBoolean("s");
							String m = jsonRoot.optString("m");
							if (s) {
								showToast(m);
								messageSetting.setSound(isChecked);
								LocalKeeperNew.writeUserMessageSetting(getApplicationContext(), messageSetting);
								if (SharedPreferenceManager.getInstance().getToken() != null) {
									String tag = SharedPreferenceManager.getInstance().getToken().replace("-", "");
									messageUtilsl.bindTag(getApplicationContext());
									messageUtilsl.addAlias();
								}
							}
						}

						@Override
						public void onError(Result<String> result) {
							cancelLoading();
							showToast(result.getMsg());
						}
					}, params1);
					break;
				case R.id.togglebutton03:// 震动提醒
					// Vibration follows the same pattern, with the isQuake parameter and the quake
					// flag.
					showLoading();
					RequestParams params2 = new RequestParams();
					params2.put("userid", LoginManager.getInstance().getUserEntity().getId());
					params2.put("isQuake", isChecked);
					MessageDao.settingQuake(new UIHandler<String>() {
						@Override
						public void onSuccess(Result<String> result) throws Exception {
							cancelLoading();
							JSONObject jsonRoot = new JSONObject(result.getData());
							boolean s = jsonRoot.optBoolean("s");
							String m = jsonRoot.optString("m");
							if (s) {
								showToast(m);
								messageSetting.setQuake(isChecked);
								LocalKeeperNew.writeUserMessageSetting(getApplicationContext(), messageSetting);
								if (SharedPreferenceManager.getInstance().getToken() != null) {
									String tag = SharedPreferenceManager.getInstance().getToken().replace("-", "");
									messageUtilsl.bindTag(getApplicationContext());
									messageUtilsl.addAlias();
								}
							}
						}

						@Override
						public void onError(Result<String> result) {
							cancelLoading();
							showToast(result.getMsg());
						}
					}, params2);
					break;
				case R.id.togglebutton04:// 消息显示详情
					// Alert detail follows the same pattern, with the showAlert parameter and the
					// showAlert flag.
					showLoading();
					RequestParams params3 = new RequestParams();
					params3.put("userid", LoginManager.getInstance().getUserEntity().getId());
					params3.put("showAlert", isChecked);
					MessageDao.settingShowAlert(new UIHandler<String>() {
						@Override
						public void onSuccess(Result<String> result) throws Exception {
							cancelLoading();
							JSONObject jsonRoot = new JSONObject(result.getData());
							boolean s = jsonRoot.optBoolean("s");
							String m = jsonRoot.optString("m");
							if (s) {
								showToast(m);
								messageSetting.setShowAlert(isChecked);
								LocalKeeperNew.writeUserMessageSetting(getApplicationContext(), messageSetting);
								if (SharedPreferenceManager.getInstance().getToken() != null) {
									String tag = SharedPreferenceManager.getInstance().getToken().replace("-", "");
									messageUtilsl.bindTag(getApplicationContext());
									messageUtilsl.addAlias();
								}
							}
						}

						@Override
						public void onError(Result<String> result) {
							cancelLoading();
							showToast(result.getMsg());
						}
					}, params3);
					break;
				case R.id.function_togglebutton01: // 猎邮
					// The remindHtlmail feature switch. Switching on calls switchMail directly,
					// and switching off asks first.
					if (isChecked) {
						switchMail(buttonView, isChecked, messageSetting);
					} else {
						DialogUtil.showTwoBtnConfirm(MessageRemindActivity.this,
							"建议您保持开启状态，以便及时收到最新消息提醒。\n您是否仍然确定关闭？", "取消", "确定",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if ("确定".equals(v.getTag())) {
										switchMail(buttonView, isChecked, messageSetting);
									} else {
										buttonView.setOnCheckedChangeListener(null);
										buttonView.setChecked(!isChecked);
										// The switch reattaches listener, not listener1, because
										// the feature switches were registered with listener.
										buttonView.setOnCheckedChangeListener(listener);
									}
									DialogUtil.cancel();
								}
							});
					}
					break;
				case R.id.function_togglebutton03: // 消息
					// The news switch works the same way as the mail switch but calls switchNews.
					if (isChecked) {
						switchNews(buttonView, isChecked, messageSetting);
					} else {
						DialogUtil.showTwoBtnConfirm(MessageRemindActivity.this,
							"建议您保持开启状态，以便及时收到最新消息提醒。\n您是否仍然确定关闭？", "取消", "确定",
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if ("确定".equals(v.getTag())) {
										switchNews(buttonView, isChecked, messageSetting);
									} else {
										buttonView.setOnCheckedChangeListener(null);
										buttonView.setChecked(!isChecked);
										buttonView.setOnCheckedChangeListener(listener);
									}
									DialogUtil.cancel();
								}
							});
					}
					break;
				case R.id.order_all_togglebutton: // 全部
					// This is true only during setAllRemind's own setChecked, so a recalculated
					// "all" state never reaches the server.
					if (ignoreChange) {
						return;
					}
					showLoading();
					RequestParams params4 = new RequestParams();
					params4.put("userid", LoginManager.getInstance().getUserEntity().getId());
					// Uses the same settingAll endpoint and "on" parameter as togglebutton01.
					params4.put("on", isChecked);
					MessageDao.settingAll(new UIHandler<String>() {
						@Override
						public void onSuccess(Result<String> result) throws Exception {
							cancelLoading();
							JSONObject jsonRoot = new JSONObject(result.getData());
							boolean s = jsonRoot.optBoolean("s");
							String m = jsonRoot.optString("m");
							if (s) {
								showToast(m);
								// On success it records "all", moves each per-type switch to
								// match, sets the on flag of the message setting and saves the
								// order map.
								map.put("all", isChecked);
								changeOneByOne(isChecked);
								messageSetting.setOn(isChecked);
								LocalKeeperNew.writeNewOrderRemind(getApplicationContext(), map);
							}
						}

						@Override
						public void onError(Result<String> result) {
							cancelLoading();
							showToast(result.getMsg());
						}
					}, params4);
					break;
			}
		}
	};

	/**
	 * Moves the per-type switches to state b without firing their listeners, and records b under
	 * each switch's key. Online consultation writes key "2" to the consult map, and the others
	 * write to the order map.
	 */
	private void changeOneByOne(boolean b) {
		// This is true only when the switch differs from b. For example, with b true and the
		// switch off, !false == true passes; with the switch already on, !true == true fails and
		// the switch is left alone.
		if ((!togglebutton_zaixian.isChecked()) == b) {
			togglebutton_zaixian.setOnCheckedChangeListener(null);
			togglebutton_zaixian.setChecked(b);
			// Written to the consult map, because togglebutton_zaixian is read from that map in
			// initToggleButton.
			LoginManager.getInstance().getMap().put("2", b);
			togglebutton_zaixian.setOnCheckedChangeListener(listener1);
		}
		if ((!togglebutton0_shenhe.isChecked()) == b) {
			togglebutton0_shenhe.setOnCheckedChangeListener(null);
			togglebutton0_shenhe.setChecked(b);
			LoginManager.getInstance().getOrderMap().put("3", b);
			togglebutton0_shenhe.setOnCheckedChangeListener(listener1);
		}
		if ((!togglebutton_qicao.isChecked()) == b) {
			togglebutton_qicao.setOnCheckedChangeListener(null);
			togglebutton_qicao.setChecked(b);
			LoginManager.getInstance().getOrderMap().put("4", b);
			togglebutton_qicao.setOnCheckedChangeListener(listener1);
		}
		if ((!togglebutton_hujiao.isChecked()) == b) {
			togglebutton_hujiao.setOnCheckedChangeListener(null);
			togglebutton_hujiao.setChecked(b);
			LoginManager.getInstance().getOrderMap().put("6", b);
			togglebutton_hujiao.setOnCheckedChangeListener(listener1);
		}
		if ((!togglebutton_lvshihan.isChecked()) == b) {
			togglebutton_lvshihan.setOnCheckedChangeListener(null);
			togglebutton_lvshihan.setChecked(b);
			LoginManager.getInstance().getOrderMap().put("13", b);
			togglebutton_lvshihan.setOnCheckedChangeListener(listener1);
		}
		if ((!togglebutton_chadang.isChecked()) == b) {
			togglebutton_chadang.setOnCheckedChangeListener(null);
			togglebutton_chadang.setChecked(b);
			LoginManager.getInstance().getOrderMap().put("12", b);
			togglebutton_chadang.setOnCheckedChangeListener(listener1);
		}
		if ((!togglebutton0_miandm.isChecked()) == b) {
			togglebutton0_miandm.setOnCheckedChangeListener(null);
			togglebutton0_miandm.setChecked(b);
			LoginManager.getInstance().getOrderMap().put("23", b);
			togglebutton0_miandm.setOnCheckedChangeListener(listener1);
		}
		if ((!togglebutton0_lvshij.isChecked()) == b) {
			togglebutton0_lvshij.setOnCheckedChangeListener(null);
			togglebutton0_lvshij.setChecked(b);
			LoginManager.getInstance().getOrderMap().put("25", b);
			togglebutton0_lvshij.setOnCheckedChangeListener(listener1);
		}
		if ((!togglebutton_yytw.isChecked()) == b) {
			togglebutton_yytw.setOnCheckedChangeListener(null);
			togglebutton_yytw.setChecked(b);
			LoginManager.getInstance().getOrderMap().put("27", b);
			togglebutton_yytw.setOnCheckedChangeListener(listener1);
		}
		if ((!togglebutton_yyl.isChecked()) == b) {
			togglebutton_yyl.setOnCheckedChangeListener(null);
			togglebutton_yyl.setChecked(b);
			LoginManager.getInstance().getOrderMap().put("28", b);
			togglebutton_yyl.setOnCheckedChangeListener(listener1);
		}
		if ((!togglebutton_spl.isChecked()) == b) {
			togglebutton_spl.setOnCheckedChangeListener(null);
			togglebutton_spl.setChecked(b);
			LoginManager.getInstance().getOrderMap().put("29", b);
			togglebutton_spl.setOnCheckedChangeListener(listener1);
		}
		if ((!toggleSiRenLS.isChecked()) == b) {
			toggleSiRenLS.setOnCheckedChangeListener(null);
			toggleSiRenLS.setChecked(b);
			LoginManager.getInstance().getOrderMap().put("33", b);
			toggleSiRenLS.setOnCheckedChangeListener(listener1);
		}
		if ((!toggleKuaiSuLA.isChecked()) == b) {
			toggleKuaiSuLA.setOnCheckedChangeListener(null);
			toggleKuaiSuLA.setChecked(b);
			LoginManager.getInstance().getOrderMap().put("34", b);
			toggleKuaiSuLA.setOnCheckedChangeListener(listener1);
		}
		if ((!toggleXingShiFZ.isChecked()) == b) {
			toggleXingShiFZ.setOnCheckedChangeListener(null);
			toggleXingShiFZ.setChecked(b);
			LoginManager.getInstance().getOrderMap().put("35", b);
			toggleXingShiFZ.setOnCheckedChangeListener(listener1);
		}
		if ((!toggleKuaiSuLD.isChecked()) == b) {
			toggleKuaiSuLD.setOnCheckedChangeListener(null);
			toggleKuaiSuLD.setChecked(b);
			LoginManager.getInstance().getOrderMap().put("36", b);
			toggleKuaiSuLD.setOnCheckedChangeListener(listener1);
		}
		if ((!toggleLiHunSS.isChecked()) == b) {
			toggleLiHunSS.setOnCheckedChangeListener(null);
			toggleLiHunSS.setChecked(b);
			LoginManager.getInstance().getOrderMap().put("37", b);
			toggleLiHunSS.setOnCheckedChangeListener(listener1);
		}
		if ((!toggleJiaTingGS.isChecked()) == b) {
			toggleJiaTingGS.setOnCheckedChangeListener(null);
			toggleJiaTingGS.setChecked(b);
			LoginManager.getInstance().getOrderMap().put("38", b);
			toggleJiaTingGS.setOnCheckedChangeListener(listener1);
		}
		if ((!toggleKuaiSuJT.isChecked()) == b) {
			toggleKuaiSuJT.setOnCheckedChangeListener(null);
			toggleKuaiSuJT.setChecked(b);
			LoginManager.getInstance().getOrderMap().put("39", b);
			toggleKuaiSuJT.setOnCheckedChangeListener(listener1);
		}
		if ((!toggleFangWuZL.isChecked()) == b) {
			toggleFangWuZL.setOnCheckedChangeListener(null);
			toggleFangWuZL.setChecked(b);
			LoginManager.getInstance().getOrderMap().put("40", b);
			toggleFangWuZL.setOnCheckedChangeListener(listener1);
		}
		if ((!toggleP2PLC.isChecked()) == b) {
			toggleP2PLC.setOnCheckedChangeListener(null);
			toggleP2PLC.setChecked(b);
			LoginManager.getInstance().getOrderMap().put("41", b);
			toggleP2PLC.setOnCheckedChangeListener(listener1);
		}
	}

	// 开启或关闭 在线咨询
	private void switchAskLawyer(final CompoundButton buttonView, final boolean isChecked) {
		// Sends the online-consultation change to setConsultOne. On confirmation it updates key
		// "2" in the consult map, recomputes "all", saves the consult map and re-registers the
		// push tag and alias. A rejection or an error flips the switch back.
		showLoading();
		RequestParams params5 = new RequestParams();
		params5.put("userid", LoginManager.getInstance().getUserEntity().getId());
		// The service id is fixed at 1000 for this switch, unlike the per-type requests, which
		// send orderType.
		params5.put("sysServiceId", 1000);
		params5.put("remind", isChecked);
		MessageDao.setConsultOne(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) throws Exception {
				cancelLoading();
				JSONObject jsonRoot = new JSONObject(result.getData());
				boolean s = jsonRoot.optBoolean("s");
				String m = jsonRoot.optString("m");
				// The server message is shown whether or not "s" is true, so a rejection reason
				// also reaches the user.
				showToast(m);
				if (s) {
					// Key "2" of the consult map is the key initToggleButton reads for this
					// switch.
					LoginManager.getInstance().getMap().put("2", isChecked);
					setAllRemind();
					LocalKeeperNew.writeNewZixunRemind(MessageRemindActivity.this,
						LoginManager.getInstance().getMap());
					if (SharedPreferenceManager.getInstance().getToken() != null) {
						String tag = SharedPreferenceManager.getInstance().getToken().replace("-", "");
						messageUtilsl.bindTag(getApplicationContext());
						messageUtilsl.addAlias();
					}
				} else {
					// Unlike switchOrther, a rejected response also reverts the switch here, with
					// listener1 detached during setChecked.
					buttonView.setOnCheckedChangeListener(null);
					buttonView.setChecked(!isChecked);
					buttonView.setOnCheckedChangeListener(listener1);
				}
			}

			@Override
			public void onError(Result<String> result) {
				cancelLoading();
				showToast(result.getMsg());
				buttonView.setOnCheckedChangeListener(null);
				buttonView.setChecked(!isChecked);
				buttonView.setOnCheckedChangeListener(listener1);
			}
		}, params5);
	}

	// 开启或关闭 消息
	private void switchNews(final CompoundButton buttonView, final boolean isChecked,
			final UserMessageSetting messageSetting) {
		// Sends the remindNews flag. On success it updates and saves the shared setting and
		// re-registers push when a token is stored. On error it flips the switch back.
		showLoading();
		RequestParams params6 = new RequestParams();
		params6.put("userid", LoginManager.getInstance().getUserEntity().getId());
		params6.put("remindNews", isChecked);
		MessageDao.setNews(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) throws Exception {
				cancelLoading();
				JSONObject jsonRoot = new JSONObject(result.getData());
				boolean s = jsonRoot.optBoolean("s");
				String m = jsonRoot.optString("m");
				if (s) {
					showToast(m);
					messageSetting.setRemindNews(isChecked);
					LocalKeeperNew.writeUserMessageSetting(MessageRemindActivity.this, messageSetting);
					if (SharedPreferenceManager.getInstance().getToken() != null) {
						String tag = SharedPreferenceManager.getInstance().getToken().replace("-", "");
						messageUtilsl.bindTag(getApplicationContext());
						messageUtilsl.addAlias();
					}
				}
			}

			@Override
			public void onError(Result<String> result) {
				cancelLoading();
				showToast(result.getMsg());
				buttonView.setOnCheckedChangeListener(null);
				buttonView.setChecked(!isChecked);
				// The switch reattaches listener, since function_togglebutton03 belongs to that
				// listener.
				buttonView.setOnCheckedChangeListener(listener);
			}
		}, params6);
	}

	// 开启或关闭 猎邮
	private void switchMail(final CompoundButton buttonView, final boolean isChecked,
			final UserMessageSetting messageSetting) {
		// The same flow as switchNews, but for the remindHtlmail flag through setLieYou.
		showLoading();
		RequestParams params6 = new RequestParams();
		params6.put("userid", LoginManager.getInstance().getUserEntity().getId());
		params6.put("remindHtlmail", isChecked);
		MessageDao.setLieYou(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) throws Exception {
				cancelLoading();
				JSONObject jsonRoot = new JSONObject(result.getData());
				boolean s = jsonRoot.optBoolean("s");
				String m = jsonRoot.optString("m");
				if (s) {
					showToast(m);
					messageSetting.setRemindHtlmail(isChecked);
					LocalKeeperNew.writeUserMessageSetting(MessageRemindActivity.this, messageSetting);
					if (SharedPreferenceManager.getInstance().getToken() != null) {
						String tag = SharedPreferenceManager.getInstance().getToken().replace("-", "");
						messageUtilsl.bindTag(getApplicationContext());
						messageUtilsl.addAlias();
					}
				}
			}

			@Override
			public void onError(Result<String> result) {
				cancelLoading();
				showToast(result.getMsg());
				buttonView.setOnCheckedChangeListener(null);
				buttonView.setChecked(!isChecked);
				buttonView.setOnCheckedChangeListener(listener);
			}
		}, params6);
	}

	// 设置业务提醒
	private void setAllRemind() {
		// Derives the "all" switch from the order map. It is checked only when every listed key is
		// present and true.
		Map<String, Boolean> map = LoginManager.getInstance().getOrderMap();
		// Each getOrder call returns false for a missing key, so "all" is on only when every one
		// of these keys has been stored as true.
		if (getOrder(map, "2") && getOrder(map, "666") && getOrder(map, "3")
				&& getOrder(map, "4") && getOrder(map, "7") && getOrder(map, "6")
				&& getOrder(map, "13") && getOrder(map, "11") && getOrder(map, "12")
				&& getOrder(map, "14") && getOrder(map, "15") && getOrder(map, "16")
				&& getOrder(map, "17") && getOrder(map, "18") && getOrder(map, "19")
				&& getOrder(map, "20") && getOrder(map, "21") && getOrder(map, "22")
				&& getOrder(map, "23") && getOrder(map, "24") && getOrder(map, "25")
				&& getOrder(map, "26") && getOrder(map, "27") && getOrder(map, "28")
				&& getOrder(map, "29") && getOrder(map, "33") && getOrder(map, "34")
				&& getOrder(map, "35") && getOrder(map, "36") && getOrder(map, "37")
				&& getOrder(map, "38") && getOrder(map, "39") && getOrder(map, "40")
				&& getOrder(map, "41")) {
			// ignoreChange wraps setChecked so that listener's "all" case returns before sending
			// settingAll. The flag is cleared straight afterwards, so later user taps still go
			// through.
			ignoreChange = true;
			order_all_togglebutton.setChecked(true);
			map.put("all", true);
			ignoreChange = false;
		} else {
			ignoreChange = true;
			order_all_togglebutton.setChecked(false);
			map.put("all", false);
			ignoreChange = false;
		}
	}

	// 获取业务状态 是否是在线咨询
	private boolean getAskLayer(Map<String, Boolean> map, String key) {
		// Returns true only for a non-null map with a non-null true value under key. The null
		// check before unboxing keeps a missing key from throwing.
		if (map != null) {
			if (map.get(key) != null) {
				if (map.get(key)) {
					return true;
				}
			}
		}
		return false;
	}

	// 获取业务状态
	private boolean getOrder(Map<String, Boolean> map, String key) {
		// The same lookup as getAskLayer: a null map, a missing key or a false value all give
		// false.
		if (map != null) {
			if (map.get(key) != null) {
				if (map.get(key)) {
					return true;
				}
			}
		}
		return false;
	}

	private View.OnClickListener click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// Opens the do-not-disturb screen. No extras are passed.
				case R.id.prevent_disturb:// 消息免打扰
					Intent intent = new Intent(MessageRemindActivity.this, PreventDisturbActivity.class);
					startActivity(intent);
					break;
			}
		}
	};

}
