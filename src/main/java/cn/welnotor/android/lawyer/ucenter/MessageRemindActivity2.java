/*
 * Shows and edits the user's message-notification settings. A top menu opens either an app-push
 * panel or an SMS panel, and each panel holds toggle switches whose checked state comes from the
 * UserMessageSetting held by LoginManager. Each time the screen resumes, the settings are fetched
 * from the server, stored through LocalKeeperNew and re-rendered by setData. Flipping a switch
 * sends one request for that setting; when the server's 's' flag is true, the shared
 * UserMessageSetting object is updated and saved, and for most switches a false flag puts the
 * switch back with its listener detached. Push-related switches depend on the system notification
 * permission and SMS switches do not, while the quiet-hours switch and time picker also set the
 * quiet window on the RongIM client.
 */
package cn.welnotor.android.lawyer.ucenter;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.welnotor.android.imkit.utils.NotificationUtil;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.LoginDao;
import cn.welnotor.android.lawyer.dao.MessageDao;
import cn.welnotor.android.lawyer.entity.UserMessageSetting;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.TagUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.lawyer.view.PopupWindowPreventDisturb;
import cn.welnotor.android.oneservice.im.server.utils.NToast;
import cn.welnotor.android.oneservice.im.utils.DateUtils;
import cn.welnotor.android.oneservice.im.utils.MessageUtils;
import cn.welnotor.android.oneservice.im.utils.SharedPreferencesContext;

import com.loopj.android.http.RequestParams;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.Date;

import org.json.JSONObject;

/**
 * Relies on BaseTitleActivity for setContentLayout, setTitleText, setBaseLineHidden,
 * showLoading/cancelLoading and showToast, which every request flow below uses.
 */
public class MessageRemindActivity2 extends BaseTitleActivity {


    /**
     * remind_type_layout is the top-level menu shown while no panel is open; notify_tips_layout is
     * the banner asking the user to enable system notifications, which checkNotificationPermission
     * shows only over the app-push panel.
     */
    private LinearLayout remind_type_layout, notify_tips_layout;
    private RelativeLayout msg_app_layout, msg_sms_layout,function_remind;
    private TextView msg_app_tv, msg_sms_tv;
    private ImageView msg_app_iv, msg_sms_iv;


    /**
     * The two panel layouts' visibility, together with appIsChecked/smsIsChecked, is this screen's
     * whole navigation state; remind_style_ll is hidden in initView.
     */
    private LinearLayout remind_style_ll, msg_app_function_item_ll, msg_sms_function_item_ll;

    /**
     * prevent_disturb is the row that flips the quiet-hours switch; prevent_disturb_time opens the
     * time picker and is visible only while that switch is checked; prevent_disturb_time_to_time
     * shows the window as "start - end".
     */
    private RelativeLayout prevent_disturb, prevent_disturb_time;
    private TextView prevent_disturb_time_to_time;
    //开关
    private ToggleButton prevent_disturb__togglebutton, function_togglebutton01,
            function_togglebutton02_lsjieda, function_togglebutton03_zhishi,
            function_togglebutton04_im, function_togglebutton05, function_togglebutton02_sms_lsjieda,
            function_togglebutton05_sms, function_togglebutton_zhuiwen, function_togglebutton_xiadan;

    private boolean isReset1 = false;
    private boolean isReset2 = false;
    private boolean consultsms = false;
    /**
     * Holds the value last read from the notifyPermissionFirstShow preference in checkIsFirst.
     */
    private boolean isFirstChecked = false;
    /**
     * Which panel is open. Back navigation (the title back icon and the hardware back key) returns
     * to the menu while either is true and finishes the activity otherwise.
     */
    private boolean appIsChecked = false, smsIsChecked = false;
    /**
     * Static, so every instance of this activity shares it; initView replaces it with a new
     * MessageUtils each time an instance is created, and the request callbacks use whichever one
     * is current.
     */
    private static MessageUtils messageUtilsl;
    private boolean isFree=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_message_remind2);
        // initView must run before setData because setData dereferences the toggle fields that
        // initView assigns; the server refresh then happens in onResume.
        initView();
        setData();
    }

    /**
     * Runs each time the app-push panel is opened. The first time the notifyPermissionFirstShow
     * flag is seen as false, it offers the permission dialog and records the flag. The flag is set
     * even when notifications are already on and no dialog appears. When the preferences object is
     * unavailable, nothing can be recorded, so the dialog is offered on every opening.
     */
    private void checkIsFirst() {


        if(SharedPreferencesContext.getInstance().getSharedPreferences()!=null){
            isFirstChecked = SharedPreferencesContext.getInstance()
                    .getSharedPreferences()
                    .getBoolean("notifyPermissionFirstShow", false);
            if(!isFirstChecked){
                showNotificationPermission(null);
                SharedPreferences.Editor editor = SharedPreferencesContext.getInstance().getSharedPreferences().edit();
                editor.putBoolean("notifyPermissionFirstShow",true);
                // apply() writes the flag asynchronously; the value is already in the in-memory
                // preferences, so the next read sees true.
                editor.apply();
            }
        } else {
            showNotificationPermission(null);
        }
        // Runs after the caller has made the app panel visible, because the banner decision reads
        // that panel's visibility.
        checkNotificationPermission();
    }

    /**
     * Does nothing while notifications are enabled. Otherwise it shows a two-button dialog whose
     * buttons are identified by a tag equal to their label; "去开启" opens the system notification
     * settings. When buttonView is a switch the user just turned on, either button turns it back
     * off, so no setting request is sent. With null (from checkIsFirst), the dialog only prompts.
     */
    private void showNotificationPermission(final CompoundButton buttonView) {
        LDebug.o(this, "checkNotificationPermission = " + NotificationUtil.isNotificationEnabled(this));
        boolean enabled = NotificationUtil.isNotificationEnabled(this);
        if (!enabled) {
            //未打开通知开关

            //提示弹框进入通知权限
            String tips = "请您先进入“手机--通知设置”将云帆APP通知开启。";
            DialogUtil.showTwoBtnConfirm(this, tips, "取消", "去开启", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("去开启".equals(v.getTag())) {
                        //去进入设置
                        NotificationUtil.goToNotificationSetting(MessageRemindActivity2.this);
                    }
                    //操作App弹开的开关
                    if (buttonView != null) {
                        // Detaching first stops setChecked(false) from re-entering
                        // checkedChangeListener, which would treat it as the user switching off
                        // and show the close-confirmation dialog.
                        buttonView.setOnCheckedChangeListener(null);
                        buttonView.setChecked(false);
                        buttonView.setOnCheckedChangeListener(checkedChangeListener);
                    }
                    DialogUtil.cancel();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume means that, after the user returns from the system
        // notification settings, both the switches and the banner reflect the new permission
        // state. A failed request leaves whatever setData last rendered.
        getUserMessageSetting(LoginManager.getInstance().getUserEntity().getId());
    }

    /**
     * The banner is visible only when notifications are off and the app-push panel is showing;
     * every other combination hides it.
     */
    private void checkNotificationPermission() {
        boolean isNotify = NotificationUtil.isNotificationEnabled(this);
        if (!isNotify) {
            //关闭状态 运营位提示用户开启
            if (msg_app_function_item_ll.getVisibility() == View.VISIBLE) {
                notify_tips_layout.setVisibility(View.VISIBLE);
            } else {
                notify_tips_layout.setVisibility(View.GONE);
            }
        } else {
            //打开状态 ---> 隐藏提示
            notify_tips_layout.setVisibility(View.GONE);
        }
    }

    //get user message setting
    public void getUserMessageSetting(long userId) {
        // The response body is JSON with a boolean 's' and the settings object as a JSON string
        // under 'd'. The body is parsed only when s is true, and onError does nothing.
        RequestParams params = new RequestParams();
        params.put("userid", userId);
        LoginDao.getUserMessageSetting(params, new UIHandler<String>() {
            @Override
            public void onError(Result<String> data) {

            }

            @Override
            public void onSuccess(Result<String> data) throws Exception {
                JSONObject jsonObject = new JSONObject(data.getData());
                boolean success = jsonObject.optBoolean("s");
                if (success) {
                    String dString = jsonObject.optString("d");
                    UserMessageSetting entity = GsonUtil.fromJson(dString, UserMessageSetting.class);
                    // Order matters: store the fetched settings, update the banner, then re-render
                    // every switch through setData with listeners detached, so the refresh sends
                    // no requests.
                    LocalKeeperNew.writeUserMessageSetting(CustomApplication.getAppContext(), entity);
                    checkNotificationPermission();

                    setData();
                }

            }
        });
    }


    private void initView() {
        setTitleText("通知与提醒");
        setBaseLineHidden(false);
        findViewById(R.id.common_title_back_img).setOnClickListener(click);
        prevent_disturb_time_to_time = (TextView) findViewById(R.id.prevent_disturb_time_to_time);
        prevent_disturb = (RelativeLayout) findViewById(R.id.prevent_disturb);

        //免打扰时间点击触发（checkbox 开关不适用）
        prevent_disturb_time = (RelativeLayout) findViewById(R.id.prevent_disturb_time);

        remind_type_layout = (LinearLayout) findViewById(R.id.remind_type_layout);

        msg_app_layout = (RelativeLayout) findViewById(R.id.msg_app_layout);
        msg_sms_layout = (RelativeLayout) findViewById(R.id.msg_sms_layout);

        msg_app_tv = (TextView) findViewById(R.id.msg_app_tv);
        msg_sms_tv = (TextView) findViewById(R.id.msg_sms_tv);
        msg_app_iv = (ImageView) findViewById(R.id.msg_app_iv);
        msg_sms_iv = (ImageView) findViewById(R.id.msg_sms_iv);

        remind_style_ll = (LinearLayout) findViewById(R.id.remind_style_ll);
        // Always hidden here and never shown again in this class, although togglebutton01–04 below
        // are still bound and initialised.
        remind_style_ll.setVisibility(View.GONE);

        msg_app_function_item_ll = (LinearLayout) findViewById(R.id.msg_app_function_item_ll);
        msg_sms_function_item_ll = (LinearLayout) findViewById(R.id.msg_sms_function_item_ll);

        msg_app_layout.setOnClickListener(click);
        msg_sms_layout.setOnClickListener(click);
        // These four use the separate listener rather than checkedChangeListener, and are filled
        // once by initToggleButton instead of in setData, so the onResume refresh never changes
        // them.
        togglebutton01 = (ToggleButton) findViewById(R.id.togglebutton01);
        togglebutton02 = (ToggleButton) findViewById(R.id.togglebutton02);
        togglebutton03 = (ToggleButton) findViewById(R.id.togglebutton03);
        togglebutton04 = (ToggleButton) findViewById(R.id.togglebutton04);
        function_remind = (RelativeLayout) findViewById(R.id.function_remind);
        function_remind.setOnClickListener(click);
        // Needs the four togglebutton fields assigned just above.
        initToggleButton();

        prevent_disturb.setOnClickListener(click);
        prevent_disturb_time.setOnClickListener(click);
        prevent_disturb__togglebutton = (ToggleButton) findViewById(R.id.prevent_disturb__togglebutton);
        function_togglebutton01 = (ToggleButton) findViewById(R.id.function_togglebutton01);
        function_togglebutton02_lsjieda = (ToggleButton) findViewById(R.id.function_togglebutton02);
        function_togglebutton03_zhishi = (ToggleButton) findViewById(R.id.function_togglebutton03);
        function_togglebutton04_im = (ToggleButton) findViewById(R.id.function_togglebutton04);
        function_togglebutton05 = (ToggleButton) findViewById(R.id.function_togglebutton05);
        function_togglebutton02_sms_lsjieda = (ToggleButton) findViewById(R.id.function_togglebutton02_sms);
        function_togglebutton05_sms = (ToggleButton) findViewById(R.id.function_togglebutton05_sms);
        // Field names and view ids differ for this switch (field xiadan, id
        // function_togglebutton_jiedan) and for zhuiwen, lsjieda, zhishi and im; setButtonSwitch
        // and setRemindByParams switch on the ids.
        function_togglebutton_xiadan = (ToggleButton) findViewById(R.id.function_togglebutton_jiedan);
        function_togglebutton_zhuiwen = (ToggleButton) findViewById(R.id.function_togglebutton_zhuiwen);

        messageUtilsl = new MessageUtils();

        notify_tips_layout = (LinearLayout) findViewById(R.id.notification_close_tips_layout);
        // Closing the banner hides it only until the next checkNotificationPermission call, from
        // opening the app panel or a successful resume refresh.
        findViewById(R.id.notification_close_tips_close_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notify_tips_layout.setVisibility(View.GONE);
            }
        });
        // Opens the system settings only if notifications are still off; if they are already on,
        // the tap does nothing.
        findViewById(R.id.notification_close_tips_open_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean enabled = NotificationUtil.isNotificationEnabled(MessageRemindActivity2.this);
                if (!enabled) {
                    //前往设置
                    NotificationUtil.goToNotificationSetting(MessageRemindActivity2.this);
                }
            }
        });
    }


    /**
     * Renders the stored settings onto the switches. Every checkedChangeListener switch is
     * detached first so the programmatic setChecked calls below cannot send requests or open
     * dialogs, and all of them are reattached at the end.
     */
    private void setData() {
            prevent_disturb__togglebutton.setOnCheckedChangeListener(null);

        function_togglebutton01.setOnCheckedChangeListener(null);
        function_togglebutton02_lsjieda.setOnCheckedChangeListener(null);
        function_togglebutton03_zhishi.setOnCheckedChangeListener(null);
        function_togglebutton04_im.setOnCheckedChangeListener(null);
        function_togglebutton05.setOnCheckedChangeListener(null);
        function_togglebutton02_sms_lsjieda.setOnCheckedChangeListener(null);
        function_togglebutton05_sms.setOnCheckedChangeListener(null);

        function_togglebutton_zhuiwen.setOnCheckedChangeListener(null);
        function_togglebutton_xiadan.setOnCheckedChangeListener(null);
        //数据回显：如果是未打开系统通知权限状态，则默认所有选项为关闭状态，展示在UI 上
        boolean isOpenCtl = NotificationUtil.isNotificationEnabled(MessageRemindActivity2.this);
        // With system notifications off, every push switch and the quiet-hours switch is shown
        // unchecked whatever the stored values are; the stored values themselves are not changed.
        // function_togglebutton05 is not set in either branch.
        if (!isOpenCtl) {
            function_togglebutton01.setChecked(false);
            function_togglebutton03_zhishi.setChecked(false);
            function_togglebutton04_im.setChecked(false);
            function_togglebutton02_lsjieda.setChecked(false);
            function_togglebutton_zhuiwen.setChecked(false);
            function_togglebutton_xiadan.setChecked(false);
            prevent_disturb__togglebutton.setChecked(false);

        } else {
            function_togglebutton01.setChecked(LoginManager.getInstance().getMessageSetting().isRemindHtlmail());
            function_togglebutton03_zhishi.setChecked(LoginManager.getInstance().getMessageSetting().isRemindNews());
            function_togglebutton04_im.setChecked(LoginManager.getInstance().getMessageSetting().isSealTalk());
            function_togglebutton02_lsjieda.setChecked(LoginManager.getInstance().getMessageSetting().isRemindKehuConsult());
            function_togglebutton_zhuiwen.setChecked(LoginManager.getInstance().getMessageSetting().isRemindKehuAsk());
            function_togglebutton_xiadan.setChecked(LoginManager.getInstance().getMessageSetting().isRemindKehuOrder());
            prevent_disturb__togglebutton.setChecked(LoginManager.getInstance().getMessageSetting().isFree());
        }
        // The time row follows the quiet-hours switch as just rendered, so it is hidden whenever
        // notifications are off. The text joins the stored times, e.g. "22:00 - 08:00".
        if (prevent_disturb__togglebutton.isChecked()) {
            prevent_disturb_time.setVisibility(View.VISIBLE);
            prevent_disturb_time_to_time.setText(LoginManager.getInstance().getMessageSetting().getFreeTimeStart() + " - " + LoginManager.getInstance().getMessageSetting().getFreeTimeEnd());
        } else {
            prevent_disturb_time.setVisibility(View.GONE);
        }

        // SMS delivery does not depend on system notification permission, so these switches always
        // show the stored value.
        function_togglebutton05_sms.setChecked(LoginManager.getInstance().getMessageSetting().isSmsWealth());
        function_togglebutton02_sms_lsjieda.setChecked(LoginManager.getInstance().getMessageSetting().isSmsConsult());

        // Reattached only after all setChecked calls, including the SMS ones, so none of them
        // reached the listener.
        prevent_disturb__togglebutton.setOnCheckedChangeListener(checkedChangeListener);
            function_togglebutton01.setOnCheckedChangeListener(checkedChangeListener);
            function_togglebutton02_lsjieda.setOnCheckedChangeListener(checkedChangeListener);
            function_togglebutton03_zhishi.setOnCheckedChangeListener(checkedChangeListener);
            function_togglebutton04_im.setOnCheckedChangeListener(checkedChangeListener);
            function_togglebutton05.setOnCheckedChangeListener(checkedChangeListener);
            function_togglebutton02_sms_lsjieda.setOnCheckedChangeListener(checkedChangeListener);
            function_togglebutton05_sms.setOnCheckedChangeListener(checkedChangeListener);
            function_togglebutton_zhuiwen.setOnCheckedChangeListener(checkedChangeListener);
            function_togglebutton_xiadan.setOnCheckedChangeListener(checkedChangeListener);

    }

    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                // Closes an open panel back to the menu, as onKeyDown does, except that this
                // branch leaves notify_tips_layout as it is.
                case R.id.common_title_back_img:
                    if (appIsChecked || smsIsChecked) {
                        setTitleText("通知与提醒");
                        remind_type_layout.setVisibility(View.VISIBLE);
                        msg_app_function_item_ll.setVisibility(View.GONE);
                        msg_sms_function_item_ll.setVisibility(View.GONE);
                        appIsChecked = false;
                        smsIsChecked = false;
                    } else {
                        finish();
                    }
                    break;

                case R.id.msg_app_layout:
                    //APP推送选中
                    appIsChecked = true;
                    smsIsChecked = false;
                    remind_type_layout.setVisibility(View.GONE);
                    setTitleText("APP推送");
                    msg_app_function_item_ll.setVisibility(View.VISIBLE);
                    msg_sms_function_item_ll.setVisibility(View.GONE);
                    //检查是否第一次弹通知权鞠询问框
                    checkIsFirst();
                    break;


                case R.id.msg_sms_layout:
                    //短信提醒选中
                    appIsChecked = false;
                    smsIsChecked = true;
                    remind_type_layout.setVisibility(View.GONE);
                    setTitleText("短信提醒");
                    msg_app_function_item_ll.setVisibility(View.GONE);
                    msg_sms_function_item_ll.setVisibility(View.VISIBLE);
                    break;

                case R.id.prevent_disturb:
                    // Flipping the switch fires checkedChangeListener exactly as a tap on the
                    // switch would, including the save request.
                    prevent_disturb__togglebutton.setChecked(!prevent_disturb__togglebutton.isChecked());
                    break;
                case R.id.prevent_disturb_time:
                    // A new popup is built on every tap. The chosen times are written to the label
                    // at once, but they are saved (with quiet hours on) only when both start and
                    // end are non-empty.
                    popupWindowPreventDisturb = new PopupWindowPreventDisturb(MessageRemindActivity2.this, new PopupWindowPreventDisturb.GetSelectNum() {
                        @Override
                        public void getNum(String start, String end) {
                            prevent_disturb_time_to_time.setText(start + " - " + end);
                            if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                                //保存数值
                                savePreventDisturbTime(true,start, end);
                            }
                        }
                    });
                    // Anchored at the bottom centre of the screen's root layout.
                    popupWindowPreventDisturb.showAtLocation((View) findViewById(R.id.remind_root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    PopupWindowPreventDisturb.fitPopupWindowOverStatusBar(popupWindowPreventDisturb,true);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Holds the most recently built time picker.
     */
    PopupWindowPreventDisturb popupWindowPreventDisturb;
    private ToggleButton togglebutton01, togglebutton02, togglebutton03, togglebutton04;
    /**
     * Checks run in a fixed order: the two SMS switches, then quiet hours, and only then the push
     * switches that depend on the system permission. Each of the first three cases returns early,
     * so none of them reaches the permission check or the close-confirmation dialog.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            // The same UserMessageSetting instance is captured here and mutated by the request
            // callbacks when the server accepts a change.
            final UserMessageSetting message = LoginManager.getInstance().getMessageSetting();
            LDebug.o(MessageRemindActivity2.this, "onCheckedChanged 点击后的选中状态 = " + isChecked);

            if (buttonView.getId() == R.id.function_togglebutton05_sms) {
                //财富短信价格提醒 不做系统通知拦截
                setSmsWealthRemind(isChecked, message);
                return;
            }
            if (buttonView.getId() == R.id.function_togglebutton02_sms) {
                //客户咨询短信提醒 不做系统通知拦截
                setSmsConsultRemind(isChecked, message);
                return;
            }

            // Quiet hours are not tied to the notification permission. Turning them on saves the
            // window 22:00–08:00, whatever was picked before; turning them off sends empty times,
            // which savePreventDisturbTime leaves out of the request.
            if (buttonView.getId() == R.id.prevent_disturb__togglebutton){
                if(isChecked){
                    prevent_disturb_time.setVisibility(View.VISIBLE);

                    //保存数值
                    savePreventDisturbTime(true,"22:00","08:00");
                }else{
                    prevent_disturb_time.setVisibility(View.GONE);
                    savePreventDisturbTime(false,"","");
                }
                return;
            }

            // Turning a push switch on with notifications disabled only shows the permission
            // dialog, which sets the switch back off; with notifications enabled it goes straight
            // to the server.
            if (isChecked) {
                //开与关 状态相反 检查下系统通知权限
                //点击到打开按钮
                boolean enabled = NotificationUtil.isNotificationEnabled(MessageRemindActivity2.this);
                if (!enabled) {
                    //检查通知权限
                    showNotificationPermission(buttonView);
                } else {
                    //走后台开关
                    setButtonSwitch(buttonView, message, true);
                }

            } else {
                //由APP页面来控制开关
                String title = "关闭后，您将不再收到对该事项的APP推送提醒，是否确定关闭？";
                // Turning off needs confirmation: "确定关闭" sends the request, and "保持开启" re-checks
                // the switch with the listener detached so no second request or dialog follows.
                DialogUtil.showTwoBtnConfirm(MessageRemindActivity2.this, title, "保持开启", "确定关闭", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("确定关闭".equals(v.getTag())) {
                            //前端控制关闭 后端走开关请求
                            setButtonSwitch(buttonView, message, false);
                        }
                        if ("保持开启".equals(v.getTag())) {
                            //恢复为开启状态
                            buttonView.setOnCheckedChangeListener(null);
                            buttonView.setChecked(true);
                            buttonView.setOnCheckedChangeListener(checkedChangeListener);
                        }
                        DialogUtil.cancel();
                    }
                });
            }
        }
    };

    /***
     *
     * @param isChecked 将要设置的开关状态
     */
    private void setButtonSwitch(final CompoundButton buttonView, final UserMessageSetting message, final boolean isChecked) {
        // Dispatches on the view id. requestParams is filled only for the three switches that
        // share setRemindByParams, each adding its own key before the call; the other cases build
        // their own parameters.
        LDebug.o(this, "setButtonSwitch = " + isChecked);
        RequestParams requestParams = new RequestParams();
        switch (buttonView.getId()) {
            case R.id.function_togglebutton01://律师动态
                setSystemMailRemind(isChecked, message);
                break;
            case R.id.function_togglebutton02://律师接单
                requestParams.put("remindKehuConsult", isChecked);
                setRemindByParams(requestParams,isChecked,buttonView,message);
                break;
            case R.id.function_togglebutton03://律问动态
                setNewsRemind(isChecked, buttonView, message);
                break;
            case R.id.function_togglebutton04://im消息
                setImChatRemind(isChecked, buttonView, message);
                break;
            case R.id.function_togglebutton05://财富助手
                setWealthRemind(isChecked, message);
                break;

            case R.id.function_togglebutton_jiedan://律师接单
                requestParams.put("remindKehuOrder",isChecked);
                setRemindByParams(requestParams,isChecked,buttonView,message);
                break;

            case R.id.function_togglebutton_zhuiwen://律师追问
                requestParams.put("remindKehuAsk",isChecked);
                setRemindByParams(requestParams,isChecked,buttonView,message);
                break;
            default:
                break;
        }
    }

    /***
     * 设置短信提醒
     */
    private void setSmsWealthRemind(final boolean isChecked, final UserMessageSetting message) {
        // Loading stays up until either callback. The server message 'm' is shown whether or not
        // 's' is true. On s false the switch is put back silently; onError only shows the error
        // text and leaves the switch where the user left it.
        showLoading();
        RequestParams params = new RequestParams();
        params.put("userid", LoginManager.getInstance().getUserEntity().getId());
        params.put("smsWealthRemind", isChecked);
        MessageDao.setWealthSms(new UIHandler<String>() {
            @Override
            public void onError(Result<String> data) {
                cancelLoading();
                showToast(data.getMsg());

            }

            @Override
            public void onSuccess(Result<String> data) throws Exception {
                cancelLoading();
                JSONObject jsonObject = new JSONObject(data.getData());
                boolean isSuccess = jsonObject.optBoolean("s");
                String mes = jsonObject.optString("m");
                showToast(mes);
                if (isSuccess) {
                    //设置成功
                    message.setSmsWealth(isChecked);
                    LocalKeeperNew.writeUserMessageSetting(MessageRemindActivity2.this, message);
                } else {
                    //失败
                    function_togglebutton05_sms.setOnCheckedChangeListener(null);
                    function_togglebutton05_sms.setChecked(!isChecked);
                    function_togglebutton05_sms.setOnCheckedChangeListener(checkedChangeListener);
                }

            }
        }, params);

    }

    /***
     * 客户咨询短信提醒，与财富短信提醒同样处理
     */
    private void setSmsConsultRemind(final boolean isChecked, final UserMessageSetting message) {
        // Same flow as setSmsWealthRemind, but it sends smsConsultRemind, saves smsConsult and
        // reverts function_togglebutton02_sms_lsjieda.
        showLoading();
        RequestParams params = new RequestParams();
        params.put("userid", LoginManager.getInstance().getUserEntity().getId());
        params.put("smsConsultRemind", isChecked);
        MessageDao.setConsultSms(new UIHandler<String>() {
            @Override
            public void onError(Result<String> data) {
                cancelLoading();
                showToast(data.getMsg());

            }

            @Override
            public void onSuccess(Result<String> data) throws Exception {
                cancelLoading();
                JSONObject jsonObject = new JSONObject(data.getData());
                boolean isSuccess = jsonObject.optBoolean("s");
                String mes = jsonObject.optString("m");
                showToast(mes);
                if (isSuccess) {
                    //设置成功
                    message.setSmsConsult(isChecked);
                    LocalKeeperNew.writeUserMessageSetting(MessageRemindActivity2.this, message);
                } else {
                    //失败
                    function_togglebutton02_sms_lsjieda.setOnCheckedChangeListener(null);
                    function_togglebutton02_sms_lsjieda.setChecked(!isChecked);
                    function_togglebutton02_sms_lsjieda.setOnCheckedChangeListener(checkedChangeListener);
                }

            }
        }, params);

    }

    /***
     * 律游系统邮件提醒
     */
    private void setSystemMailRemind(final boolean isChecked, final UserMessageSetting message) {
        // Same success and revert flow as the SMS setters, saving remindHtlmail. After a
        // successful save, it re-runs MessageUtils' bindTag and addAlias when
        // SharedPreferenceManager holds a token.
        showLoading();
        RequestParams params = new RequestParams();
        params.put("userid", LoginManager.getInstance().getUserEntity().getId());
        params.put("remindHtlmail", isChecked);
        MessageDao.setLieYou(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> data) throws Exception {
                cancelLoading();
                JSONObject jsonObject = new JSONObject(data.getData());
                boolean isSuccess = jsonObject.optBoolean("s");
                String mes = jsonObject.optString("m");
                showToast(mes);
                if (isSuccess) {
                    //设置成功
                    message.setRemindHtlmail(isChecked);
                    LocalKeeperNew.writeUserMessageSetting(MessageRemindActivity2.this, message);
                    if (SharedPreferenceManager.getInstance().getToken() != null) {
                        String t = SharedPreferenceManager.getInstance().getToken().replace("-", "");
                        messageUtilsl.bindTag(getApplicationContext());
                        messageUtilsl.addAlias();
                    }
                } else {
                    //失败
                    function_togglebutton01.setOnCheckedChangeListener(null);
                    function_togglebutton01.setChecked(!isChecked);
                    function_togglebutton01.setOnCheckedChangeListener(checkedChangeListener);
                }
            }

            @Override
            public void onError(Result<String> data) {
                cancelLoading();
                showToast(data.getMsg());
            }
        }, params);
    }

    /***
     * IM聊天提醒
     */
    private void setImChatRemind(final boolean isChecked, final CompoundButton buttonView, final UserMessageSetting message) {
        // This request's user key is spelled "userId", like setRemindByParams, while the other
        // setters send "userid". After the server accepts the change, the RongIM quiet hours are
        // adjusted as well.
        showLoading();
        RequestParams params = new RequestParams();
        params.put("userId", LoginManager.getInstance().getUserEntity().getId());
        params.put("sealTalk", isChecked);
        MessageDao.setSealTalk(new UIHandler<String>() {
            @Override
            public void onError(Result<String> data) {
                cancelLoading();
                showToast(data.getMsg());

            }

            @Override
            public void onSuccess(Result<String> data) throws Exception {
                cancelLoading();
                JSONObject jsonObject = new JSONObject(data.getData());
                boolean isSuccess = jsonObject.optBoolean("s");
                String mes = jsonObject.optString("m");
                showToast(mes);
                if (isSuccess) {
                    //设置成功
                    message.setSealTalk(isChecked);
                    LocalKeeperNew.writeUserMessageSetting(MessageRemindActivity2.this, message);
                    if (isChecked) {
                        //打开
                        if (message.isFree()) {
                            String mFreeTimeStart = message.getFreeTimeStart();
                            String mFreeTimeEnd = message.getFreeTimeEnd();
                            // The window length in minutes comes from DateUtils.compareMin. A
                            // window that ends before it starts is counted across midnight, and
                            // setConversationTime rejects 0 and spans of a full day or more.
                            Date sta = DateUtils.stringToDate(mFreeTimeStart, mTimeFormat);
                            Date end = DateUtils.stringToDate(mFreeTimeEnd, mTimeFormat);
                            long compareMin = DateUtils.compareMin(sta, end);

                            // E.g. with a stored window of 22:00 to 08:00 and compareMin of
                            // magnitude 840, this calls setConversationTime("22:00", 600). That
                            // restores the quiet window that turning IM off had replaced with the
                            // whole-day one.
                            setConversationTime(mFreeTimeStart, quietSpanMins(sta, end, compareMin));
                        } else {
                            // With quiet hours off, turning IM back on clears any quiet window,
                            // including the whole-day one; both callbacks ignore the outcome.
                            RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {

                                }
                            });
                        }
                    } else {
                        //关闭IM提醒：将整天 0:00:00 - 23:59:00 设为融云免打扰
                        RongIM.getInstance().setNotificationQuietHours("00:00:00", 1439, new RongIMClient.OperationCallback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
                    }
                } else {
                    //失败
                    function_togglebutton04_im.setOnCheckedChangeListener(null);
                    // Reverts only on s false; onError leaves the switch as set and the RongIM
                    // state unchanged.
                    function_togglebutton04_im.setChecked(!isChecked);
                    function_togglebutton04_im.setOnCheckedChangeListener(checkedChangeListener);
                }
            }
        }, params);
    }

    /***
     * 律问动态
     */
    private void setNewsRemind(final boolean isChecked, final CompoundButton buttonView, final UserMessageSetting message) {
        // Same flow as setSystemMailRemind, but it saves remindNews and reverts
        // function_togglebutton03_zhishi.
        showLoading();
        RequestParams params = new RequestParams();
        params.put("userid", LoginManager.getInstance().getUserEntity().getId());
        params.put("remindNews", isChecked);
        MessageDao.setNews(new UIHandler<String>() {
            @Override
            public void onSuccess(Result<String> data) throws Exception {
                cancelLoading();
                JSONObject jsonObject = new JSONObject(data.getData());
                boolean isSuccess = jsonObject.optBoolean("s");
                String mes = jsonObject.optString("m");
                showToast(mes);
                if (isSuccess) {
                    //设置成功
                    message.setRemindNews(isChecked);
                    LocalKeeperNew.writeUserMessageSetting(MessageRemindActivity2.this, message);

                    if (SharedPreferenceManager.getInstance().getToken() != null) {
                        String t = SharedPreferenceManager.getInstance().getToken().replace("-", "");
                        messageUtilsl.bindTag(getApplicationContext());
                        messageUtilsl.addAlias();
                    }
                } else {
                    //失败
                    function_togglebutton03_zhishi.setOnCheckedChangeListener(null);
                    function_togglebutton03_zhishi.setChecked(!isChecked);
                    function_togglebutton03_zhishi.setOnCheckedChangeListener(checkedChangeListener);
                }
            }

            @Override
            public void onError(Result<String> data) {
                cancelLoading();
                showToast(data.getMsg());
            }
        }, params);
    }

    /***
     * 律师接单，律师追问且一起的接口
     */
    private void setRemindByParams(RequestParams requestParams, final boolean isChecked, final CompoundButton buttonView
            ,final UserMessageSetting message){
        // Shared by function_togglebutton02, function_togglebutton_zhuiwen and
        // function_togglebutton_jiedan. The caller has already put that switch's own boolean key;
        // only userId is added here.
        showLoading();
        requestParams.put("userId", LoginManager.getInstance().getUserEntity().getId());
        MessageDao.setAllNotifyByParams(new UIHandler<String>() {
            @Override
            public void onError(Result<String> data) {
                cancelLoading();
                showToast(data.getMsg());

            }

            @Override
            public void onSuccess(Result<String> data) throws Exception {
                cancelLoading();
                JSONObject jsonObject = new JSONObject(data.getData());
                boolean isSuccess = jsonObject.optBoolean("s");
                String mes = jsonObject.optString("m");
                showToast(mes);
                if (isSuccess) {
                    //设置成功
                    switch (buttonView.getId()) {
                        case R.id.function_togglebutton02://律师接单
                            message.setRemindKehuConsult(isChecked);
                            break;
                        case R.id.function_togglebutton_zhuiwen://律师追问
                            message.setRemindKehuAsk(isChecked);
                            break;
                        case R.id.function_togglebutton_jiedan://律师接单
                            message.setRemindKehuOrder(isChecked);

                            break;
                        default:
                            break;
                    }
                    LocalKeeperNew.writeUserMessageSetting(MessageRemindActivity2.this, message);

                } else {
                    //失败
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(!isChecked);
                    buttonView.setOnCheckedChangeListener(checkedChangeListener);
                }
            }
        }, requestParams);
    }

    //财富助手
    private void setWealthRemind(boolean isChecked, UserMessageSetting message) {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed: it closes an open panel (also hiding the banner) or
        // finishes the activity. Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (appIsChecked || smsIsChecked) {
                setTitleText("通知与提醒");
                remind_type_layout.setVisibility(View.VISIBLE);
                msg_app_function_item_ll.setVisibility(View.GONE);
                msg_sms_function_item_ll.setVisibility(View.GONE);
                notify_tips_layout.setVisibility(View.GONE);
                appIsChecked = false;
                smsIsChecked = false;

            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each switch gets its value before listener is attached, so filling them does not send
     * requests.
     */
    private void initToggleButton() {
        UserMessageSetting message = LoginManager.getInstance().getMessageSetting();
        //设置模式
        togglebutton01.setChecked(message.isOn());
        togglebutton02.setChecked(message.isSound());
        togglebutton03.setChecked(message.isQuake());
        togglebutton04.setChecked(message.isShowAlert());

        //设置状态改变监听
        togglebutton01.setOnCheckedChangeListener(listener);
        togglebutton02.setOnCheckedChangeListener(listener);
        togglebutton03.setOnCheckedChangeListener(listener);
        togglebutton04.setOnCheckedChangeListener(listener);
    }

    /**
     * Each of the four switches posts one boolean key to its own MessageDao call: "on", "isSound",
     * "isQuake" or "showAlert". None of them checks the notification permission or asks for
     * confirmation.
     */
    private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
            final UserMessageSetting message = LoginManager.getInstance().getMessageSetting();
            switch (buttonView.getId()) {
                case R.id.togglebutton01:
                    showLoading();
                    RequestParams params = new RequestParams();
                    params.put("userid", LoginManager.getInstance().getUserEntity().getId());
                    params.put("on", isChecked);
                    MessageDao.settingAll(new UIHandler<String>() {
                        @Override
                        public void onSuccess(Result<String> result) throws Exception {
                            cancelLoading();
                            JSONObject jsonObject = new JSONObject(result.getData());
                            boolean success = jsonObject.optBoolean("s");
                            String msg = jsonObject.optString("m");
                            // For togglebutton01–03, the message toast, local save and tag/alias
                            // rebind happen only on s true; on s false nothing is shown and the
                            // switch stays where the user left it.
                            if (success) {
                                showToast(msg);
                                message.setOn(isChecked);
                                LocalKeeperNew.writeUserMessageSetting(getApplicationContext(), message);
                                if (SharedPreferenceManager.getInstance().getToken() != null) {
                                    String t = SharedPreferenceManager.getInstance().getToken().replace("-", "");
                                    messageUtilsl.bindTag(getApplicationContext());
                                    messageUtilsl.addAlias();
                                }
                            }
                        }

                        @Override
                        public void onError(Result<String> data) {
                            cancelLoading();
                            showToast(data.getMsg());
                        }
                    }, params);
                    break;
                case R.id.togglebutton02:
                    showLoading();
                    RequestParams params2 = new RequestParams();
                    params2.put("userid", LoginManager.getInstance().getUserEntity().getId());
                    params2.put("isSound", isChecked);
                    MessageDao.settingSound(new UIHandler<String>() {
                        @Override
                        public void onSuccess(Result<String> result) throws Exception {
                            cancelLoading();
                            JSONObject jsonObject = new JSONObject(result.getData());
                            boolean success = jsonObject.optBoolean("s");
                            String msg = jsonObject.optString("m");
                            if (success) {
                                showToast(msg);

                                message.setSound(isChecked);
                                LocalKeeperNew.writeUserMessageSetting(getApplicationContext(), message);
                                if (SharedPreferenceManager.getInstance().getToken() != null) {
                                    String t = SharedPreferenceManager.getInstance().getToken().replace("-", "");
                                    messageUtilsl.bindTag(getApplicationContext());
                                    messageUtilsl.addAlias();
                                }
                            }
                        }

                        @Override
                        public void onError(Result<String> data) {
                            cancelLoading();
                            showToast(data.getMsg());
                        }
                    }, params2);
                    break;
                case R.id.togglebutton03:


                    showLoading();
                    RequestParams params3 = new RequestParams();
                    params3.put("userid", LoginManager.getInstance().getUserEntity().getId());
                    params3.put("isQuake", isChecked);
                    MessageDao.settingQuake(new UIHandler<String>() {
                        @Override
                        public void onSuccess(Result<String> result) throws Exception {
                            cancelLoading();
                            JSONObject jsonObject = new JSONObject(result.getData());
                            boolean success = jsonObject.optBoolean("s");
                            String msg = jsonObject.optString("m");
                            if (success) {
                                showToast(msg);

                                message.setQuake(isChecked);
                                LocalKeeperNew.writeUserMessageSetting(getApplicationContext(), message);
                                if (SharedPreferenceManager.getInstance().getToken() != null) {
                                    String t = SharedPreferenceManager.getInstance().getToken().replace("-", "");
                                    messageUtilsl.bindTag(getApplicationContext());
                                    messageUtilsl.addAlias();
                                }
                            }
                        }

                        @Override
                        public void onError(Result<String> data) {
                            cancelLoading();
                            showToast(data.getMsg());
                        }
                    }, params3);
                    break;
                case R.id.togglebutton04:
                    showLoading();
                    RequestParams params4 = new RequestParams();
                    params4.put("userid", LoginManager.getInstance().getUserEntity().getId());
                    params4.put("showAlert", isChecked);
                    MessageDao.settingShowAlert(new UIHandler<String>() {
                        @Override
                        public void onSuccess(Result<String> result) throws Exception {
                            cancelLoading();
                            JSONObject jsonObject = new JSONObject(result.getData());
                            boolean success = jsonObject.optBoolean("s");
                            String msg = jsonObject.optString("m");
                            // Unlike the other three cases, togglebutton04 shows the server
                            // message either way and puts the switch back on s false.
                            showToast(msg);
                            if (success) {
                                message.setShowAlert(isChecked);
                                LocalKeeperNew.writeUserMessageSetting(getApplicationContext(), message);
                                if (SharedPreferenceManager.getInstance().getToken() != null) {
                                    String t = SharedPreferenceManager.getInstance().getToken().replace("-", "");
                                    messageUtilsl.bindTag(getApplicationContext());
                                    messageUtilsl.addAlias();
                                }
                            } else {
                                togglebutton04.setOnCheckedChangeListener(null);
                                togglebutton04.setChecked(!isChecked);
                                togglebutton04.setOnCheckedChangeListener(listener);
                            }
                        }

                        @Override
                        public void onError(Result<String> data) {
                            cancelLoading();
                            showToast(data.getMsg());
                        }
                    }, params4);
                    break;


                default:
                    break;
            }
        }
    };

    //保存勿扰模式的时间点设置
    private void savePreventDisturbTime(final boolean isFree,final String startTime, final String endTime) {
        // Writes only the start and end times to local storage, before the request and whatever
        // its outcome. The isFree flag is sent to the server but not set locally here.
        UserMessageSetting us = LoginManager.getInstance().getMessageSetting();
        //保存到本地基础参数
        us.setFreeTimeStart(startTime);
        us.setFreeTimeEnd(endTime);
        LocalKeeperNew.writeUserMessageSetting(this, us);

        //保存到服务端
        RequestParams params = new RequestParams();
        showLoading();
        params.put("userid", LoginManager.getInstance().getUserEntity().getId());
        params.put("isFree",isFree);
        // Empty times (quiet hours switched off) are left out, so only userid and isFree=false are
        // sent.
        if(!TextUtils.isEmpty(startTime)){
            params.put("freeTimeStart",startTime);
        }
        if(!TextUtils.isEmpty(endTime)){
            params.put("freeTimeEnd",endTime);
        }
        LoginDao.commitDisturbTime2(params, new UIHandler<String>() {
            @Override
            public void onError(Result<String> data) {
                // A failed request only hides the loading; there is no toast.
                cancelLoading();
            }

            @Override
            public void onSuccess(Result<String> data) throws Exception {
                cancelLoading();
                JSONObject jsonObject = new JSONObject(data.getData());
                boolean success = jsonObject.optBoolean("s");
                if (success) {
                    // On success, RongIM gets the new window (then TagUtil.setAliYunPushTime runs)
                    // when quiet hours are on with a start time; otherwise
                    // MessageUtils.closeDoNotDisturb is called.
                    if(isFree){
                        if(!TextUtils.isEmpty(startTime)){
                            // 阿里云免打扰
                            Date sta = DateUtils.stringToDate(startTime, mTimeFormat);
                            Date end = DateUtils.stringToDate(endTime, mTimeFormat);
                            long compareMin = DateUtils.compareMin(sta, end);
                            // E.g. startTime "22:00", endTime "08:00": end parses earlier than
                            // start, so the span is 1440 minus the gap, and
                            // setConversationTime("22:00", 600) results if compareMin's magnitude
                            // is 840.
                            setConversationTime(startTime, quietSpanMins(sta, end, compareMin));
                            TagUtil.setAliYunPushTime();
                        }
                    }else{
                        //关闭免打扰模式
                        messageUtilsl.closeDoNotDisturb();

                    }
                    // The cancel callback is empty; it only satisfies the showToast overload.
                    showToast("保存成功", new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });

                } else {
                    showToast("保存失败");
                }
            }
        });
    }

    /**
     * Does nothing for an empty start time. Otherwise it posts the work to a Handler on the
     * calling thread's Looper, so it runs after the current callback returns.
     */
    private void setConversationTime(final String startTime, final int spanMins){
        if(TextUtils.isEmpty(startTime)){
            return;
        }
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // RongIM receives a start of "HH:mm:ss" and a span in minutes. Only 1 to 1439
                // minutes are passed on. A span of 0 (start equal to end) or of a full day or more
                // instead shows a toast, posted to the window's decor view.
                if (spanMins > 0 && spanMins < 1440) {
                    Log.e("MessageRemindActivity2", "----设置勿扰时间startTime :" + startTime + " spanMins:" + spanMins);
                    RongIM.getInstance().setNotificationQuietHours(startTime + ":00", spanMins, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            // Failures are only logged with the RongIM error code; neither the UI
                            // nor the saved settings are changed.
                            Log.e("MessageRemindActivity2", "--------设置会话通知周期- onError:" + errorCode .getValue());
                        }
                    });
                } else {
                    getWindow().getDecorView().post(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            NToast.shortToast(MessageRemindActivity2.this, "免打扰间隔时间必须大于0分");
                                                        }
                                                    }
                    );
                }
            }
        });
    }

    /**
     * Parse pattern for every stored quiet-hours time; it matches the "HH:mm" strings from the
     * picker and the 22:00/08:00 defaults.
     */
    private String mTimeFormat = "HH:mm";

    /**
     * Takes the magnitude of compareMin as the gap between the two times. If end falls before
     * start, the window wraps past midnight and the span is 1440 minus the gap. E.g. a gap of 840
     * gives 600 for 22:00→08:00 and 840 for 08:00→22:00; equal times give 0, which
     * setConversationTime rejects.
     */
    private int quietSpanMins(Date sta, Date end, long compareMin) {
        long mins = Math.abs(compareMin);
        return (int) (end.before(sta) ? 1440 - mins : mins);
    }

}
