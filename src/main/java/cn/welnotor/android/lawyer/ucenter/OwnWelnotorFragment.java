/*
 * Builds the user-center screen: it shows the logged-in lawyer's profile, four activity counters
 * and a set of menu and wallet entries, and turns taps on them into screen launches, login prompts
 * or permission requests. getContentView inflates and keeps the root, then onViewCreated runs init
 * to bind every view and listener before it registers a local broadcast receiver that re-applies
 * the stored skin. Each resume runs resetInfoView and then changeView, which copy profile data
 * from LoginManager into the views and switch the login-only entries; a sticky EventBus message
 * can also mark the user logged out and redraw. The fields name, lawyerType and shenheStatus are
 * written by resetInfoView and read later by the click handlers. Camera and contacts requests go
 * out with codes 255 and 253, and onRequestPermissionsResult either continues the action or points
 * the user to settings.
 */
package cn.welnotor.android.lawyer.ucenter;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.imkit.utils.PermissionXUtil;
import cn.welnotor.android.imkit.view.DialogBoxUtil;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.AccountActivity;
import cn.welnotor.android.lawyer.act.FeedbackActivity2;
import cn.welnotor.android.lawyer.act.WelnotorCoinActivity;
import cn.welnotor.android.lawyer.act.Lawyer2CodeActivity;
import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.act.MyTreasureActivity;
import cn.welnotor.android.lawyer.act.OwnCollectActivity;
import cn.welnotor.android.lawyer.act.OwnHuntlawmailSysboxActivity;
import cn.welnotor.android.lawyer.act.VideoEntranceActivity;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.MyArticleActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.MyDynamicActivity;
import cn.welnotor.android.lawyer.act.scanlogin.ScanLoginActivity;
import cn.welnotor.android.lawyer.act.xin.AccountMsgManagerActivity;
import cn.welnotor.android.lawyer.act.xin.HelpCenterActivity;
import cn.welnotor.android.lawyer.act.xin.MySettingActivity;
import cn.welnotor.android.lawyer.addresslist.AddressListActivity;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.chat.ContactsActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.consult.ConsultListActivity;
import cn.welnotor.android.lawyer.entity.EventBusMessage;
import cn.welnotor.android.lawyer.entity.HomeSkinEntity;
import cn.welnotor.android.lawyer.entity.xin.LawyerInfo;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.PrefrenceUtil;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.oneservice.act.LawyerRankinglist;
import cn.welnotor.android.oneservice.utils.MLocalBroadcastManager;
import cn.welnotor.android.xpromotion.PromotionPlatformAct;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:我的Fragment
 */

public class OwnWelnotorFragment extends WelnotorBaseFragment {

    private LinearLayout feed_back;

    private LinearLayout llMyShouCangJia;

    private LinearLayout ll_address;

    private LinearLayout ll_help;

    private ImageView bt_message;

    private ImageView iv_avatar;

    private TextView tv_realName;

    private TextView tvHuoYue;

    private TextView tvAnswerNum;

    private TextView tvDymArticleNum;

    private TextView tvVideoNum;

    private ImageView ivTopState;

    private TextView tv_job;

    private TextView tv_mail;

    private TextView tv_my_web_site;

    /**
     * Raw profile name from the last resetInfoView, which may be empty even when a nickname is
     * displayed; sent as the "name" and "lawyername" extras, and stays "" until a profile has
     * loaded.
     */
    private String name = "";

    /**
     * Label derived from the certificate type id in resetInfoView (1 and 2 each map to a label,
     * any other id gives ""); sent as the "lawyertype" and "userType" extras.
     */
    private String lawyerType = "";

    private LinearLayout ll_about_us;

    private LinearLayout scan_layout;

    private LinearLayout ll2Code;

    /**
     * Kept so init can look up all child views; init depends on getContentView having run first.
     */
    private View rootView;

    private LinearLayout ll_zhishu1;
    private LinearLayout ll_zhishu2;
    private LinearLayout ll_zhishu3;
    private LinearLayout ll_zhishu4;

    /**
     * Review state copied from the profile; the QR code entry opens only when it equals 1, so with
     * the default of 3 that entry shows a toast until a profile with state 1 has loaded.
     */
    private int shenheStatus = 3;

    /**
     * Created in onViewCreated and released and nulled in onDestroyView, so each view lifetime
     * holds at most one registered receiver.
     */
    private BroadcastReceiver skinReceiver;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Inflating with no parent means the root's own layout_ attributes are not resolved
        // against a container; the result is kept for init.
        rootView = inflater.inflate(R.layout.fragment_my_center, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The subscriber method is sticky, so registering here immediately delivers the latest
        // sticky EventBusMessage already posted, such as a logout flag sent while this screen was
        // not showing.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Both the event bus subscription and the skin receiver are released before the view goes
        // away, so neither callback touches views that no longer exist.
        EventBus.getDefault().unregister(this);
        if (skinReceiver != null) {
            MLocalBroadcastManager.getInstance(getContext()).unregisterReceiver(skinReceiver);
            skinReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Runs on the main thread because it changes views. Only a type 0 message whose payload is the
     * string "true" acts: it sets the shared user entity to logged out and redraws through
     * changeView. Other types and payloads are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(EventBusMessage<String> message) {
        if (message.getType() == 0){
            if ("true".equals(message.getObj())) {
                LoginManager.getInstance().getUserEntity().setLogin(false);
                changeView();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the receiver exists, because refreshSkin reads view fields that init
        // assigns.
        init();
        // The intent's content is ignored; any broadcast delivered to this receiver triggers a
        // full skin refresh.
        skinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshSkin();
            }
        };
        MLocalBroadcastManager.getInstance(getContext()).registerReceiver(skinReceiver);
    }


    /**
     * First resets the login-dependent views, then, if a stored skin with a page5 section exists,
     * loads the skin images. Each URL joins the skin's file root with a relative path. The login
     * state picks the background and decides whether the settings icon and name colours are
     * skinned. Any failure is printed and swallowed, so steps done before it stay applied.
     */
    private void refreshSkin() {
        try {
            changeView();
            HomeSkinEntity homeSkinEntity = SharedPreferenceManager.getInstance().getHomeSkinEntity();
            if (homeSkinEntity != null && homeSkinEntity.getPage5() != null) {
                // Looked up through getView() on each call; if the fragment has no view at that
                // moment, getView() returns null and the resulting exception ends in the catch
                // below.
                ImageView ivTopState = (ImageView) getView().findViewById(R.id.ivTopState);
                ImageView ivSet = (ImageView) getView().findViewById(R.id.ivSet);
                if (LoginManager.getInstance().isLogin()) {
                    GlideApp.
                            with(this).
                            load(UrlConstant.getMergedURL(homeSkinEntity.getFileRoot(), homeSkinEntity.getPage5().getNotificationBg())).
                            into( ivTopState);
                    GlideApp.
                            with(this).
                            load(UrlConstant.getMergedURL(homeSkinEntity.getFileRoot(), homeSkinEntity.getPage5().getBtnSet())).
                            into( ivSet);
                    // Color.parseColor throws IllegalArgumentException on a malformed colour
                    // string, which the catch absorbs, leaving the images already requested in
                    // place.
                    tv_realName.setTextColor(Color.parseColor(homeSkinEntity.getPage5().getLawName()));
                    tv_job.setTextColor(Color.parseColor(homeSkinEntity.getPage5().getLawIdentity()));
                } else {
                    GlideApp.
                            with(this).
                            load(UrlConstant.getMergedURL(homeSkinEntity.getFileRoot(), homeSkinEntity.getPage5().getNotificationUnLoginBg())).
                            into( ivTopState);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters: resetInfoView fills profile text only when logged in, then changeView
        // sets the avatar and, when logged out, overwrites the labels with placeholders.
        resetInfoView();
        changeView();
    }

    @Override
    public void onResumePage(int requestCode, Intent data) {
        resetInfoView();
        changeView();
    }

    /**
     * Does nothing when logged out or when the user entity has no lawyer info, leaving earlier
     * text in place. An exception part-way leaves the fields set before it updated.
     */
    private void resetInfoView() {
        if (LoginManager.getInstance().isLogin()){
            try {
                LawyerInfo info = LoginManager.getInstance().getUserEntity().getmLawyerInfo();
                if (info != null) {
                    shenheStatus = info.getState();
                    // Shown first so that a profile that moves from an unknown certificate type
                    // back to type 1 or 2 shows the label again; only the else branch hides it.
                    tv_job.setVisibility(View.VISIBLE);
                    if (info.getCertificateTypeId() == 1) {
                        lawyerType = "律师";

                    }else if (info.getCertificateTypeId() == 2){
                        lawyerType = "法律执业者";
                    }else {
                        lawyerType = "";
                        tv_job.setVisibility(View.GONE);
                    }
                    // Falls back to the account nickname when the profile name is empty, while the
                    // name field below still keeps the raw, possibly empty, value.
                    tv_realName.setText(TextUtils.isEmpty(info.getName())?LoginManager.getInstance().getUserEntity().getNickName():info.getName());
                    name = info.getName();
                    isorg = info.isOrg();
                    tv_job.setText(lawyerType);
                    // Appending an empty string turns each count into text for setText.
                    tvHuoYue.setText(info.getActive() + "");
                    tvAnswerNum.setText(info.getConsultCount() + "");
                    // Dynamics and articles share one counter, for example 3 dynamics and 5
                    // articles show "8".
                    tvDymArticleNum.setText((info.getDynamicCount() + info.getArticleCount()) + "");
                    tvVideoNum.setText(info.getVideoCount() + "");



                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    /**
     * Binds every view from rootView and attaches one of two shared listeners: click for profile
     * and menu entries, clickCaiFu for the four wallet entries. Both listeners dispatch on the
     * view id.
     */
    private void init() {
        ll_about_us = (LinearLayout) rootView.findViewById(R.id.ll_about_us);
        ll_about_us.setOnClickListener(click);
        iv_avatar = (ImageView) rootView.findViewById(R.id.iv_avatar);
        tv_realName = (TextView) rootView.findViewById(R.id.tv_realname);
        tv_job = (TextView) rootView.findViewById(R.id.tv_job);
        llMyShouCangJia = (LinearLayout) rootView.findViewById(R.id.ll_my_shoucangjia);
        tv_mail = (TextView) rootView.findViewById(R.id.own_welnotor_mail_inbox_number);
        scan_layout = (LinearLayout) rootView.findViewById(R.id.fragment_my_center_scan);
        ll_help = (LinearLayout) rootView.findViewById(R.id.ll_help);
        feed_back = (LinearLayout) rootView.findViewById(R.id.feed_back);
        tvAnswerNum = rootView.findViewById(R.id.tvPingXing);
        tvDymArticleNum = rootView.findViewById(R.id.tvDianZan);
        tvVideoNum = rootView.findViewById(R.id.tvGuanKan);
        ivTopState = rootView.findViewById(R.id.ivTopState);

        bt_message = rootView.findViewById(R.id.bt_message);
        tvHuoYue = rootView.findViewById(R.id.tvHuoYue);
        ll_zhishu1 = rootView.findViewById(R.id.ll_zhishu1);
        ll_zhishu2 = rootView.findViewById(R.id.ll_zhishu2);
        ll_zhishu3 = rootView.findViewById(R.id.ll_zhishu3);
        ll_zhishu4 = rootView.findViewById(R.id.ll_zhishu4);
        ll_zhishu1.setOnClickListener(click);
        ll_zhishu2.setOnClickListener(click);
        ll_zhishu3.setOnClickListener(click);
        ll_zhishu4.setOnClickListener(click);
        bt_message.setOnClickListener(click);
        // These views get listeners without being kept in fields; click tells them apart by their
        // ids alone.
        rootView.findViewById(R.id.llContacts).setOnClickListener(click);
        rootView.findViewById(R.id.ivSet).setOnClickListener(click);
        rootView.findViewById(R.id.iv_avatar).setOnClickListener(click);
        rootView.findViewById(R.id.tv_realname).setOnClickListener(click);
        rootView.findViewById(R.id.tv_job).setOnClickListener(click);
        rootView.findViewById(R.id.tv_my_web_site);
        tv_my_web_site = rootView.findViewById(R.id.tv_my_web_site);

        ll2Code = rootView.findViewById(R.id.ll2Code);
        ll2Code.setOnClickListener(click);
        tv_my_web_site.setOnClickListener(click);
        ll_address = (LinearLayout) rootView.findViewById(R.id.ll_address);
        llMyShouCangJia.setOnClickListener(click);
        ll_address.setOnClickListener(click);
        ll_help.setOnClickListener(click);
        feed_back.setOnClickListener(click);
        scan_layout.setOnClickListener(click);
        // Wallet row entries go to the separate listener below.
        rootView.findViewById(R.id.tvYE).setOnClickListener(clickCaiFu);
        rootView.findViewById(R.id.tvLB).setOnClickListener(clickCaiFu);
        rootView.findViewById(R.id.tvZH).setOnClickListener(clickCaiFu);
        rootView.findViewById(R.id.tvTGPT).setOnClickListener(clickCaiFu);

    }
    /**
     * Each case either builds an Intent that the shared block at the end starts, or starts a
     * screen, shows a dialog or redirects to login itself and leaves intent null. Most entries
     * require login, and for those the logged-out path only opens the login screen.
     */
    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()){
                case R.id.bt_message:
                    if (LoginManager.getInstance().isLogin()){
                        intent = new Intent(getActivity(), OwnHuntlawmailSysboxActivity.class);
                    }else {
                        IntentUtil.startLoginActivity(getBaseActivity());
                    }
                    break;
                // Avatar and job label share one target and pass the name and label captured by
                // the last resetInfoView.
                case R.id.iv_avatar:
                case R.id.tv_job:
                    if (LoginManager.getInstance().isLogin()){
                        intent = new Intent(getActivity(),AccountMsgManagerActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("lawyertype", lawyerType);
                    }else {
                        IntentUtil.startLoginActivity(getBaseActivity());
                    }
                    break;
                case R.id.llContacts://通讯录
                    if (!LoginManager.getInstance().isLogin()) {
                        IntentUtil.startLoginActivity(getBaseActivity());
                        break;
                    }
                    intent = new Intent(getActivity(), ContactsActivity.class);
                    break;

                case R.id.ivSet:
                    if (!LoginManager.getInstance().isLogin()) {
                        IntentUtil.startLoginActivity(getBaseActivity());
                        break;
                    }
                    intent = new Intent(getActivity(), MySettingActivity.class);
                    break;

                // No login check here; changeView hides this entry whenever the user is logged
                // out.
                case R.id.tv_my_web_site://我的网站
                    if (LoginManager.getInstance().getUserEntity().getIsLawyer()) {
                        LawyerDetailActivity3.invoke(getActivity(), LoginManager.getInstance().getUserEntity().getId());
                    }else {
                        showToast("您目前不具备服务方权限");
                    }
                    break;
                case R.id.feed_back:
                    if (!LoginManager.getInstance().isLogin()) {
                        IntentUtil.startLoginActivity(getBaseActivity());
                        break;
                    }
                    // Started directly rather than through the shared intent.
                    getActivity().startActivity(new Intent(getActivity(), FeedbackActivity2.class));
                    break;
                // Unlike the avatar, a logged-out tap builds an Intent to LoginActivity, which the
                // shared block at the end starts.
                case R.id.tv_realname:
                    if (LoginManager.getInstance().isLogin()){
                        intent = new Intent(getActivity(),AccountMsgManagerActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("lawyertype", lawyerType);
                    }else {
                        intent = new Intent(getActivity(), LoginActivity.class);
                    }
                    break;
                // Requires login. The rationale flag is captured before any request into
                // onClickValue, so onRequestPermissionsResult can later tell whether the system
                // dialog was likely suppressed. If the camera is already granted the scanner opens
                // at once; otherwise isScan is set, an explanatory tip is shown and code 255 is
                // requested.
                case R.id.fragment_my_center_scan://扫一扫
                    if (!LoginManager.getInstance().isLogin()) {
                        IntentUtil.startLoginActivity(getBaseActivity());
                        break;
                    }
                    String[] permissions = new String[]{Manifest.permission.CAMERA};
                    onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]);
                    LDebug.o(OwnWelnotorFragment.this, " onClick ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onClickValue);
                    if (PermissionXUtil.checkPermissions(getActivity(), permissions)) {
                        ScanLoginActivity.invoke(getActivity());
                        break;
                    } else {
                        isScan = true;
                        DialogBoxUtil.showTipsTopside(getContext(), "相机权限说明：扫一扫使用相机可以扫描PC端登录二维码，用于免密码登录PC端。");
                        PermissionXUtil.requestPermissions(OwnWelnotorFragment.this, permissions, 255);
                    }
                    break;
                // Help and about entries open without a login check.
                case R.id.ll_help://帮助中心
                    intent = new Intent(getActivity(), HelpCenterActivity.class);
                    break;
                case R.id.ll_about_us://关于我们
                    intent = new Intent(getActivity(), AboutUsActivity.class);
                    break;

                // Requires login. When contacts access is missing, a confirm dialog comes before
                // the system request, and only the button whose tag equals the confirm label sends
                // request code 253; the dialog is dismissed for either button.
                case R.id.ll_address:
                    if (!LoginManager.getInstance().isLogin()) {
                        IntentUtil.startLoginActivity((BaseActivity) getActivity());
                        break;
                    }
                    final String[] permission = new String[]{Manifest.permission.READ_CONTACTS};
                    onClickValue = ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permission[0]);
                    LDebug.o(OwnWelnotorFragment.this, " onClick ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permission[0] + " = " + onClickValue);
                    if (PermissionXUtil.checkPermissions(getActivity(), permission)) {
                        startActivity(new Intent(getBaseActivity(), AddressListActivity.class));
                    } else {
                        DialogBoxUtil.showTwoBtnConfirm(getContext(), "申请权限提示", "与手机通讯录好友在好律师APP沟通聊天需要打开通讯录读取权限", "取消", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DialogBoxUtil.cancel();
                                if ("确定".equals(v.getTag())) {
                                    PermissionXUtil.requestPermissions(OwnWelnotorFragment.this, permission, 253);
                                }
                            }
                        });
                    }
                    break;
                case R.id.ll_my_shoucangjia:
                    if (LoginManager.getInstance().isLogin()){
                        intent = new Intent(getActivity(), OwnCollectActivity.class);
                    }else {
                        IntentUtil.startLoginActivity(getBaseActivity());
                    }
                    break;

                // Needs both login and shenheStatus 1. It starts the QR code screen directly,
                // passing the user id, lawyerType as "userType" and the profile name as
                // "lawyername".
                case R.id.ll2Code:
                    if (!LoginManager.getInstance().isLogin()){
                        IntentUtil.startLoginActivity((BaseActivity) getActivity());
                        break;
                    }
                    if (shenheStatus != 1) {//当前用户没有服务方权限
                        showToast("您目前不具备服务方权限");
                        break;
                    }
                    Intent intent1 = new Intent(getActivity(), Lawyer2CodeActivity.class);
                    intent1.putExtra("id",LoginManager.getInstance().getUserEntity().getId());
                    intent1.putExtra("userType",lawyerType);
                    intent1.putExtra("lawyername",name);
                    startActivity(intent1);
                    break;
                // The four index entries each open an explanation dialog. A button is identified
                // by comparing its tag with its label text, and each handler dismisses the dialog
                // after acting. This one opens the ranking list only from its second button.
                case R.id.ll_zhishu1:
                    DialogUtil.showTwoBtnBottom(getActivity(), "提示", "代表您最近7日的活跃度，该指数综合考虑了近期在线时长、问律师解答数量、接单数量、发布动态、文章、视频作品的数量等；每日更新一次。", "取消", "查看排行榜", false, view -> {
                        if ("查看排行榜".equals(view.getTag())) {//排行榜
                            getActivity().startActivity(new Intent(getActivity(), LawyerRankinglist.class));
                        }
                        DialogUtil.cancel();
                    });
                    break;
                case R.id.ll_zhishu2:
                    DialogUtil.showTwoBtnBottom(getActivity(), "提示", "代表您最近7日解答问律师的数量。", "查看排行榜", "解答咨询", false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The ranking list opens at position 1; any other tag, meaning the
                            // other button, opens the consultation list.
                            if ("查看排行榜".equals(v.getTag())) {//排行榜
                                Intent i = new Intent(getActivity(), LawyerRankinglist.class);
                                i.putExtra("position", 1);
                                getActivity().startActivity(i);
                            } else {
                                getActivity().startActivity(new Intent(getActivity(), ConsultListActivity.class));
                            }
                            DialogUtil.cancel();
                        }
                    });
                    break;
                case R.id.ll_zhishu3:
                    DialogUtil.showTwoBtnBottom(getActivity(), "提示", "代表您最近7日发布的文章和动态数量。", "发布文章", "发布动态", true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both buttons need login and lawyer status; the article button opens
                            // MyArticleActivity and every other tag opens MyDynamicActivity.
                            if ("发布文章".equals(v.getTag())) {
                                if (LoginManager.getInstance().isLogin()) {
                                    if (!LoginManager.getInstance().getUserEntity().getIsLawyer()) {
                                        showToast("您目前不具备服务方权限。");
                                    } else {
                                        startActivity(new Intent(getActivity(), MyArticleActivity.class));
                                    }
                                } else {
                                    IntentUtil.startLoginActivity((BaseActivity) getActivity());
                                }
                            } else {
                                if (LoginManager.getInstance().isLogin()) {
                                    if (!LoginManager.getInstance().getUserEntity().getIsLawyer()) {
                                        showToast("您目前不具备服务方权限。");
                                    } else {
                                        startActivity(new Intent(getActivity(), MyDynamicActivity.class));
                                    }
                                } else {
                                    IntentUtil.startLoginActivity((BaseActivity) getActivity());
                                }
                            }
                            DialogUtil.cancel();
                        }
                    });
                    break;
                case R.id.ll_zhishu4:
                    DialogUtil.showTwoBtnBottom(getActivity(), "提示", "代表您最近7日发布的视频数量。", "取消", "发布视频", false, view -> {
                        // Only the publish-video button acts, and it needs login and lawyer
                        // status.
                        if ("发布视频".equals(view.getTag())) {
                            if (LoginManager.getInstance().isLogin()) {
                                if (!LoginManager.getInstance().getUserEntity().getIsLawyer()) {
                                    showToast("您目前不具备服务方权限。");
                                } else {
                                    startActivity(new Intent(getActivity(), VideoEntranceActivity.class));
                                }
                            } else {
                                IntentUtil.startLoginActivity((BaseActivity) getActivity());
                            }
                        }
                        DialogUtil.cancel();
                    });
                    break;
                default:
                    break;
            }
            // Starts whichever Intent a case built; cases that started something themselves or
            // redirected to login left it null.
            if (intent != null){
                getActivity().startActivity(intent);
            }
        }
    };

    /**
     * All four wallet entries need login and otherwise only open the login screen. There is no
     * default case, so an id not listed here leaves intent null and nothing starts.
     */
    private View.OnClickListener clickCaiFu = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = null;
            switch (v.getId()){

                case R.id.tvYE://余额
                    if (!LoginManager.getInstance().isLogin()) {
                        IntentUtil.startLoginActivity(getBaseActivity());
                        break;
                    }
                    intent = new Intent(getActivity(), MyTreasureActivity.class);
                    break;
                case R.id.tvLB:
                    if (!LoginManager.getInstance().isLogin()) {
                        IntentUtil.startLoginActivity(getBaseActivity());
                        break;
                    }
                    intent = new Intent(getActivity(), WelnotorCoinActivity.class);
                    break;
                case R.id.tvZH://账户
                    if (!LoginManager.getInstance().isLogin()) {
                        IntentUtil.startLoginActivity(getBaseActivity());
                        break;
                    }
                    intent = new Intent(getActivity(), AccountActivity.class);
                    break;
                case R.id.tvTGPT://推广平台
                    if (!LoginManager.getInstance().isLogin()) {
                        IntentUtil.startLoginActivity(getBaseActivity());
                        break;
                    }
                    intent = new Intent(getActivity(), PromotionPlatformAct.class);
                    break;
            }
            if (intent != null){
                startActivity(intent);
            }
        }
    };



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Switches the entries that only make sense for a logged-in user and sets the avatar. Logged
     * in, the avatar URL joins the static base domain with the user's image path, the default
     * drawable serves as placeholder and error image, and circleCrop rounds it. Logged out, the
     * job label is hidden, the name becomes a login prompt and the counters show "--". tv_job is
     * never made visible here; resetInfoView does that.
     */
    public void changeView() {
        if (LoginManager.getInstance().isLogin()) {
            tv_my_web_site.setVisibility(View.VISIBLE);
            ll2Code.setVisibility(View.VISIBLE);
            scan_layout.setVisibility(View.VISIBLE);

            GlideApp.
                    with(this).
                    load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, LoginManager.getInstance().getImageUrl())).
                    placeholder(R.drawable.x_uc_grzx_mrtx).
                    error(R.drawable.x_uc_grzx_mrtx).
                    circleCrop().
                    into(iv_avatar);
        } else {
            tv_my_web_site.setVisibility(View.GONE);
            ll2Code.setVisibility(View.GONE);
            scan_layout.setVisibility(View.GONE);
            tv_job.setVisibility(View.GONE);
            tv_realName.setText("登录/注册");
            tvHuoYue.setText("--");
            tvAnswerNum.setText("--");
            tvDymArticleNum.setText("--");
            tvVideoNum.setText("--");
            GlideApp.with(this).asDrawable().
                    load(R.drawable.x_uc_grzx_mrtx).
                    placeholder(R.drawable.x_uc_grzx_mrtx).
                    error(R.drawable.x_uc_grzx_mrtx).
                    circleCrop().
                    into(iv_avatar);
        }
    }

    /***
     * 发送邮箱未读消息广播，并将邮箱消息标记为已读
     */
    private  void senBroad() {
        // Builds a broadcast with the unread-message action and the extras name=1 and type
        // "htlmail", records "htlmail" as read in PrefrenceUtil and then sends it through the host
        // activity.
        Intent intent = new Intent();
        intent.putExtra("name", 1);
        intent.putExtra("type", "htlmail");
        intent.setAction("cn.welnotor.provider.ACTION_MSG_UNREAD");
        new PrefrenceUtil().setMsgRead("htlmail");
        getActivity().sendBroadcast(intent);
    }

    /**
     * Copied from the profile by resetInfoView.
     */
    private boolean isorg;

    /**
     * Set when the scan entry issues its camera request; result code 255 opens the scanner only
     * when it is true.
     */
    boolean isScan = false;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            onRequestValue = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]);
            LDebug.o(this, " onRequestPermissionsResult ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0]) = " + permissions[0] + " = " + onRequestValue);
            if (PermissionXUtil.checkPermissions(getActivity(), permissions)) {
                switch (requestCode) {
                    case 255:
                        if (isScan) {
                            ScanLoginActivity.invoke(getActivity());
                        }
                        break;
                    case 254:
                        break;
                    case 253:
                        startActivity(new Intent(getBaseActivity(), AddressListActivity.class));
                        break;
                }
            } else if ((!onClickValue || onRequestValue) && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[0])) {
                // Generic text, replaced by the matching string resource for codes 255, 254 and
                // 253.
                String msg = "您需要在设置中打开权限才能使用该功能";
                if (requestCode == 255) {
                    msg = getResources().getString(R.string.tips_permission_CAMERA);
                } else if (requestCode == 254) {
                    msg = getResources().getString(R.string.tips_permission_STORAGE);
                } else if (requestCode == 253) {
                    msg = getResources().getString(R.string.tips_permission_READ_CONTACTS);
                }
                PermissionXUtil.showRequestPermissionFailedAlter(getContext(), msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rationale flag captured on a click just before a request; it starts true until the first
     * click.
     */
    boolean onClickValue = true;
    /**
     * Rationale flag captured when a result arrives; it starts true and is overwritten on each
     * result.
     */
    boolean onRequestValue = true;
}
