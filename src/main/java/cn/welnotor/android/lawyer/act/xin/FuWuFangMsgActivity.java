/*
 * Hosts a profile editing screen that swaps between two fragments, fragment_geren and
 * fragment_jigou, and sends each field change to the server through saveLawyerInfo, which calls
 * LawyerDao.saveOrUpdateLawyer. Editor screens return through onActivityResult, where the request
 * code picks which parameter is sent and which flag saveLawyerInfo uses to refresh a view once the
 * server answers "s" true. An avatar goes through two steps: the picked file is uploaded for
 * server processing, the image the server returns is downloaded into the files field and cropped,
 * and the crop result is uploaded again by uploadUserAvatar. Photo lists are uploaded as multipart
 * bodies, and the paths the server returns are joined with the fragment's mlist into one
 * comma-separated elegantPhotos value. The isOrg stored on the logged-in UserEntity decides which
 * fragment a save refreshes, while org_real and org_2 hold the requested and the applied type
 * during a switch.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.dao.LoginDao;
import cn.welnotor.android.lawyer.entity.UserEntity;
import cn.welnotor.android.lawyer.fragment.GeRenFuWuFangFragment;
import cn.welnotor.android.lawyer.fragment.JiGouFuWuFangFragment;
import cn.welnotor.android.lawyer.util.FilePathUtil2;
import cn.welnotor.android.lawyer.util.FileProviderUtils;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.ViewUtils;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.HttpRetrofitHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.AccountMsgManagerPopw;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.lawyer.view.FuwufangZhuPopw;
import cn.welnotor.android.oneservice.utils.ImageDownloadUtils;
import cn.welnotor.android.oneservice.utils.SystemProgramUtils;
import cn.welnotor.android.xxutils.BasisTimesUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.loopj.android.http.RequestParams;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.lasque.tusdkpulse.core.TuSdkResult;
import org.lasque.tusdkpulse.core.utils.sqllite.ImageSqlInfo;
import org.lasque.tusdkpulse.geev2.TuSdkGeeV2;
import org.lasque.tusdkpulse.geev2.impl.components.TuRichEditComponent;
import org.lasque.tusdkpulse.impl.activity.TuFragment;
import org.lasque.tusdkpulse.modules.components.TuSdkComponent;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Acts as the click listener for its own views. Both fragments are created once in initView and
 * kept for the activity's whole life, so the values read from them here (li, mlist, hasDelete,
 * checkInfo) are whatever those fragments hold at that moment.
 */
public class FuWuFangMsgActivity extends BaseActivity implements android.view.View.OnClickListener {
    private LinearLayout ll_backimg;
    private RelativeLayout rl_fuwufang_msg;
    private ImageView iv_arrow;
    private Button btn_zhu;
    private Button btn_submit;
    private TextView tv_fuwufang_type;
    private FuwufangZhuPopw zhuPop;
    /**
     * Status code from the "status" extra, 3 when the extra is absent. A tap on tvSee may
     * overwrite it with the state reported by the loaded fragment, which then also changes how a
     * later tap on rl_fuwufang_msg behaves.
     */
    private int shenheStatus;
    private String filesKey = "";
    private AccountMsgManagerPopw accountPop;
    private Uri fileUri;
    private View dialogView;
    private TextView appTitle;
    private TextView appContent;
    private Button appCancel;
    private Button appConfirm;
    private Dialog dialog;
    /**
     * Working directory for avatar images; initData creates it when it is missing. It is declared
     * before outputFile because that field's initializer builds its path from this one.
     */
    private File PHOTO_DIR = new File(FileUtils.SDPATH);
    private TextView tv_tishi_state;
    private String yanzheng_tishi = "";
    private GeRenFuWuFangFragment fragment_geren;
    private JiGouFuWuFangFragment fragment_jigou;
    /**
     * Starting type from the "isOrg" extra, false when the extra is absent; it is read only once,
     * to choose the first fragment.
     */
    private boolean getUpIsorg;
    /**
     * Never assigned in this class. The REQUEST_CODE_PAIZHAO result resolves the camera file from
     * it and skips the upload when it is null.
     */
    public Uri mCameraUri;
    /**
     * Checked before photo uploads; when it is true the upload stops and a size toast is shown.
     * This class never sets it.
     */
    public boolean isToLarge = false;
    /**
     * Result of checkAllNull on the fragment for the stored type, refreshed on each tap of the
     * type row. itemsOnClick reads it to decide whether a type switch needs the clearing dialog
     * first.
     */
    private boolean isAllnull = false;
    /**
     * Only the rl_know view closes the popup; other clicks inside it are ignored.
     */
    View.OnClickListener zhuOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.rl_know) {
                zhuPop.dismiss();
            }
        }
    };
    /**
     * Handles the type choice made in accountPop. org_real is set first because both the confirm
     * button and the "isOrg" branch of saveLawyerInfo read the requested type from it. When
     * nothing is filled in (isAllnull), the switch is saved at once with isCommit false; otherwise
     * the confirmation dialog clears the server data before the switch is saved.
     */
    View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            accountPop.dismiss();
            // Puts back the arrow icon that was replaced with icon_7 when the popup opened.
            iv_arrow.setImageDrawable(getResources().getDrawable(R.drawable.temp_home_arrow));
            switch (v.getId()) {
                case R.id.rl_geren:
                    org_real = false;
                    if (isAllnull) {
                        RequestParams params = new RequestParams();
                        params.put("isOrg", org_real);
                        params.put("isCommit", false);
                        saveLawyerInfo(params, "isOrg",null);
                    } else {
                        initDialog(org_real);
                        dialog.show();
                    }
                    break;
                case R.id.rl_qiye:
                    org_real = true;
                    if (isAllnull) {
                        RequestParams params = new RequestParams();
                        params.put("isOrg", org_real);
                        params.put("isCommit", false);
                        saveLawyerInfo(params, "isOrg",null);
                    } else {
                        initDialog(org_real);
                        dialog.show();
                    }
                    break;
            }
        }
    };
    /**
     * Type the user asked for. changeView and itemsOnClick set it, and saveLawyerInfo reads it for
     * the "isOrg" flag to pick the fragment once the server accepts.
     */
    private boolean org_real;
    /**
     * Type currently applied on screen, changed only by changeView or by a successful "isOrg"
     * save. While it is true, every save also sends certificateTypeId 3. It is also passed to
     * AccountMsgManagerPopw.
     */
    private boolean org_2;
    private String province;
    private String city;
    private String district;
    /**
     * Last visibility choice from request 12. The "mobile" branch of saveLawyerInfo reads it to
     * choose the label, so it has to be set before that save starts.
     */
    boolean isGongkai = true;
    /**
     * Coordinates from request 30; each is 0 when its extra is missing.
     */
    double latitude = 0;
    double longitude = 0;
    /**
     * Combined address from request 30. The "address" branch shows this field, not the value
     * argument, which is passed as an empty string for that flag.
     */
    String address;
    /**
     * Crop target for gallery and camera picks (requests 66 and 67), and the fallback file in the
     * REQUEST_CODE_CAIQIE case.
     */
    private File outputFile = new File(PHOTO_DIR + File.separator + "lawyer_user_out.jpg");
    /**
     * Local copy of the image the server returns in uploadUserAvatarReplaceBg; a background thread
     * writes it. The REQUEST_CODE_CAIQIE case uses it in place of outputFile whenever it is
     * non-null, and nothing here resets it, so once set it keeps that priority.
     */
    File files = null;
    int fromWhere;

    public ImageView getIv_arrow() {
        return iv_arrow;
    }

    /**
     * initView has to run before initData: initData reads shenheStatus and getUpIsorg, which
     * initView fills from the intent, and it uses the views that initView looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setupStatusBar(this);
        setContentView(R.layout.activity_account_message_fuwufang);
        initView();
        initData();
    }

    /**
     * Reads the launch extras and wires the click listeners. Both fragments are created here, but
     * only changeView attaches one.
     */
    private void initView() {
        shenheStatus = getIntent().getIntExtra("status", 3);
        getUpIsorg = getIntent().getBooleanExtra("isOrg", false);
        ll_backimg = (LinearLayout) findViewById(R.id.ll_backimg);
        btn_zhu = (Button) findViewById(R.id.btn_zhu);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        rl_fuwufang_msg = (RelativeLayout) findViewById(R.id.rl_fuwufang_msg);
        tv_fuwufang_type = (TextView) findViewById(R.id.tv_fuwufang_type);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        tv_tishi_state = (TextView) findViewById(R.id.tv_tishi_state);
        fragment_geren = new GeRenFuWuFangFragment();
        fragment_jigou = new JiGouFuWuFangFragment();

        ll_backimg.setOnClickListener(this);
        btn_zhu.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        rl_fuwufang_msg.setOnClickListener(this);
        findViewById(R.id.tvSee).setOnClickListener(this);
    }

    private void initData() {
        // Status 1 hides both the type row and the submit button; 2 and 3 disable and hide submit;
        // any other value, for example 0 or -1, shows submit.
        switch (shenheStatus) {
            case 1://已通过
                rl_fuwufang_msg.setVisibility(View.GONE);
                btn_submit.setVisibility(View.GONE);
                break;
            case 2://审核中
            case 3://审核数据获取异常
                btn_submit.setBackgroundColor(getResources().getColor(R.color.gray));
                btn_submit.setClickable(false);
                btn_submit.setVisibility(View.GONE);
                break;
            default:
                btn_submit.setVisibility(View.VISIBLE);
                break;
        }

        // Creates the avatar working directory before any crop can write outputFile into it.
        if (PHOTO_DIR != null && !PHOTO_DIR.exists()) {
            PHOTO_DIR.mkdirs();
        }
        // Attaches the first fragment and sets org_real and org_2 to the launch type.
        changeView(getUpIsorg);
    }

    /**
     * Sets org_real and org_2 to the same value, so the requested and applied types agree after a
     * direct switch, then shows the matching label and fragment.
     */
    private void changeView(boolean isOrg) {
        if (isOrg) {
            org_real = true;
            org_2 = true;
            tv_fuwufang_type.setText("我是机构");
            changeView(fragment_jigou);
        } else {
            org_real = false;
            org_2 = false;
            tv_fuwufang_type.setText("我是个人");
            changeView(fragment_geren);
        }
    }

    /**
     * Replaces whatever fragment is in fl_fuwufang_info. commit() runs the transaction later, so
     * the new fragment's views may not exist yet when this method returns.
     */
    private void changeView(Fragment mFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_fuwufang_info, mFragment);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_backimg:
                finish();
                break;
            case R.id.rl_fuwufang_msg:
                // Status 1 and 2 block type changes with a notice; any other status opens the type
                // popup.
                switch (shenheStatus) {
                    case 1://已通过
                    case 2://审核中
                        DialogUtil.showOneBtnConfirm(this,"正在审核状态时无法更改身份，在审核通过后如需修改服务方身份，须向示例法务平台提出申请。");
                        break;
                    default:
                        // checkAllNull is asked of the fragment that matches the stored isOrg, not
                        // of org_2.
                        if (LoginManager.getInstance().getUserEntity().getIsOrg()) {
                            isAllnull = fragment_jigou.checkAllNull();
                        } else {
                            isAllnull = fragment_geren.checkAllNull();
                        }
                        // The arrow icon changes while the popup is open; itemsOnClick and
                        // changeChooseState change it back.
                        iv_arrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_7));
                        // A new popup is built on each tap and kept in accountPop so that
                        // itemsOnClick can dismiss it.
                        accountPop = new AccountMsgManagerPopw(FuWuFangMsgActivity.this, itemsOnClick, org_2);
                        accountPop.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        break;
                }

                break;
            case R.id.tvSee:
                // time stays null unless the loaded fragment has a li whose getUserExtTime is
                // non-zero.
                String time=null;
                if (LoginManager.getInstance().getUserEntity().getIsOrg()) {
                    // Once the fragment has loaded its li, that state replaces shenheStatus, so
                    // this dialog and later taps on the type row both use the refreshed status.
                    if (fragment_jigou.li != null && fragment_jigou.li.getUserExtTime() != 0) {
                        time = BasisTimesUtils.getStringTimeOfYMD(fragment_jigou.li.getUserExtTime());
                    }
                    if (fragment_jigou.li != null) {
                        shenheStatus=fragment_jigou.li.getState();
                    }
                } else {
                    if (fragment_geren.li != null && fragment_geren.li.getUserExtTime() != 0) {
                        time = BasisTimesUtils.getStringTimeOfYMD(fragment_geren.li.getUserExtTime());
                    }
                    if (fragment_geren.li != null) {
                        shenheStatus=fragment_geren.li.getState();
                    }
                }
                String msg=null;
                // The message is chosen from the current shenheStatus; a value other than 0, 1, 2,
                // 3 or -1 leaves msg null.
                switch (shenheStatus) {
                    case 0://未通过
                        msg="您的服务方身份未通过审核，具体原因请您查看平台通知或咨询客服。";
                        break;
                    case 1://已通过
                        msg="您的服务方身份已顺利通过审核，您已取得服务方权限。("+time+")";
                        break;
                    case 2://审核中
                        msg="您的服务方身份尚在审核中，请您耐心等待。";
                        break;
                    case 3://审核数据获取异常
                        msg="您的服务方身份审核数据获取异常，请您联系客服。";
                        break;
                    case -1://未申请
                        msg="您尚未申请服务方身份审核，不具备服务方权限。";
                        break;
                }
                DialogUtil.showOneBtnDialogNewWithClose(this,
                        "身份审核状态", msg, null);
                break;
            case R.id.btn_zhu:
                // A new popup is built on each tap and kept in zhuPop so that zhuOnClick can
                // dismiss it.
                zhuPop = new FuwufangZhuPopw(FuWuFangMsgActivity.this, zhuOnClick);
                zhuPop.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.btn_submit:
                // The fragment for the stored type checks its own fields. Any non-empty text it
                // returns is shown as a toast, and nothing is submitted.
                if (LoginManager.getInstance().getUserEntity().getIsOrg()) {
                    yanzheng_tishi = fragment_jigou.checkInfo();
                } else {
                    yanzheng_tishi = fragment_geren.checkInfo();
                }
                LDebug.o(this, "btn_submit 必填验证信息提示 = " + yanzheng_tishi + " ;fragment_geren.hasDelete = " + fragment_geren.hasDelete + " ;fragment_jigou.hasDelete=" + fragment_jigou.hasDelete);
                if (TextUtils.isEmpty(yanzheng_tishi)) {
                    RequestParams params = new RequestParams();
                    // isCommit true marks the final submit; every other save in this class sends
                    // false. The "submit" flag makes saveLawyerInfo close the activity after
                    // success.
                    params.put("isCommit", true);
                    saveLawyerInfo(params, "submit",null);
                } else {
                    showToast(yanzheng_tishi);
                }
                break;
        }

    }

    /**
     * Public hook that restores the arrow icon, the same reset itemsOnClick does when a choice is
     * made.
     */
    public void changeChooseState() {
        iv_arrow.setImageDrawable(getResources().getDrawable(R.drawable.temp_home_arrow));

    }

    /**
     * 初始化弹层
     */
    private void initDialog(final boolean org_real) {
        // The dialog and its views are built again on each call and stored in fields, so dialog
        // always refers to the latest one. The org_real parameter hides the field of the same name
        // inside this method.
        dialogView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_app_update, null);

        appTitle = (TextView) dialogView
                .findViewById(R.id.app_update_title);
        appTitle.setText("提示");

        appContent = (TextView) dialogView
                .findViewById(R.id.app_update_content);
        appContent.setText("变更服务方类型后，您须重新填写服务方信息，此前信息将被清空。您是否确定变更？");

        appCancel = (Button) dialogView
                .findViewById(R.id.app_update_cancel);
        // Cancel only closes the dialog. org_real, already changed by itemsOnClick, stays changed,
        // while org_2 and the shown fragment keep the old type.
        appCancel.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        appConfirm = (Button) dialogView
                .findViewById(R.id.app_update_confirm);
        appConfirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteInfo is sent with only the token.
                RequestParams params = new RequestParams();
                params.put("k", LoginManager.getInstance().getUserEntity().getToken());
                FuWuFangMsgActivity.this.showLoading();
                // The type change is saved only after deleteInfo answers "s" true. On a false
                // answer the dialog closes with a toast, and the type is not changed.
                LawyerDao.deleteInfo(new UIHandler<String>() {
                    @Override
                    public void onError(Result<String> rs) {
                        cancelLoading();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(Result<String> rs) {
                        // cancelLoading comes after the try block, so loading is cleared even when
                        // the reply does not parse as JSON.
                        try {
                            JSONObject jsonObject = new JSONObject(rs.getData());
                            if (jsonObject.optBoolean("s")) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                RequestParams params = new RequestParams();
                                // This is the captured parameter, which matches the field because
                                // itemsOnClick passes the value it has just stored.
                                params.put("isOrg", org_real);
                                params.put("isCommit", false);
                                saveLawyerInfo(params, "isOrg",null);
                            } else {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                showToast("信息清空失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        cancelLoading();
                    }
                }, params);
            }
        });
        // Because setCanceledOnTouchOutside is false, a touch outside the dialog does not close
        // it; the buttons do.
        dialog = new Dialog(this, R.style.Activity_Dialog_Theme);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);

    }

    /**
     * Every profile edit goes through here. The token and isLawyer are always added, and the
     * stored isOrg too unless flag is "isOrg". flag chooses which view is refreshed after the
     * server reports "s" true, and value is
     * the text shown there.
     */
    public void saveLawyerInfo(final RequestParams params, final String flag, final String value) {
        // Each call adds the token itself, so callers only put the fields they are changing.
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("isLawyer", true);
        // Except for a type switch, this isOrg comes from the saved user entity, not from org_real.
        if (!"isOrg".equals(flag)) {
            params.put("isOrg", LoginManager.getInstance().getUserEntity().getIsOrg());
        }
        // For an "isOrg" save this is still the old type, because org_2 changes only after the
        // server accepts.
        if (org_2) {
            params.put("certificateTypeId", 3);
        }
        showLoading();
        // The reply is JSON, with "s" for success and "m" for the message; only "s" true updates
        // views.
        LawyerDao.saveOrUpdateLawyer(new UIHandler<String>() {
            @Override
            public void onError(Result<String> rs) {
                cancelLoading();
                // dialog stays null until a type switch has been confirmed once, so it is checked
                // before use.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                showToast("获取认证信息失败");
            }

            @Override
            public void onSuccess(Result<String> rs) {
                LDebug.o(FuWuFangMsgActivity.this, "saveLawyerInfo onSuccess = " + rs.getData());
                cancelLoading();
                try {
                    JSONObject jsonObject = new JSONObject(rs.getData());
                    String message = jsonObject.optString("m");
                    if (jsonObject.optBoolean("s")) {
                        FuWuFangMsgActivity.this.showToast(message);
                        // Each flag updates one view on the fragment for the stored type. The
                        // flags "company", "educationBackground" and "socialOccupation" always
                        // update fragment_geren, whatever the type.
                        if ("submit".equals(flag)) {
                            //如果是提交申请的接口返回的
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            finish();
                        } else if ("isOrg".equals(flag)) {
                            // Reads the field org_real, set earlier by itemsOnClick, to choose the
                            // fragment; org_2 follows it only at this point.
                            if (org_real) {
                                org_2 = true;
                                changeView(fragment_jigou);
                                tv_fuwufang_type.setText("我是机构");
                            } else {
                                org_2 = false;
                                changeView(fragment_geren);
                                tv_fuwufang_type.setText("我是个人");
                            }
                            // The stored entity is changed after the view switch, so the shared
                            // update call below already targets the new fragment, and later saves
                            // send the new isOrg.
                            UserEntity entity = LoginManager.getInstance().getUserEntity();
                            entity.setIsOrg(org_2);
                            LocalKeeperNew.writeUserInfo(FuWuFangMsgActivity.this, entity);
                        } else if ("name".equals(flag)) {
                            if (!LoginManager.getInstance().getUserEntity().getIsOrg()) {
                                fragment_geren.getTv_real_name().setText(value);
                            } else {
                                fragment_jigou.getTv_jigou_quancheng().setText(value);
                            }

                        } else if (TextUtils.equals("no", flag)) {
                            if (!LoginManager.getInstance().getUserEntity().getIsOrg()) {
                                fragment_geren.getTv_zhengjian_num().setText(value);
                            } else {
                                fragment_jigou.getTv_zhengjian_num().setText(value);
                            }

                        } else if ("company".equals(flag)) {
                            fragment_geren.getTv_congye_jigou().setText(value);
                        } else if ("serviceTypeIds".equals(flag)) {
                            if (!LoginManager.getInstance().getUserEntity().getIsOrg()) {
                                fragment_geren.getTv_yewuzhuanchang().setText(value);
                            } else {
                                fragment_jigou.getTv_yewuzhuanchang().setText(value);
                            }
                        } else if ("areaId".equals(flag)) {
                            if (!LoginManager.getInstance().getUserEntity().getIsOrg()) {
                                fragment_geren.getTv_main_work_space().setText(value);
                            } else {
                                fragment_jigou.getTv_main_work_space().setText(value);
                            }

                            fragment_geren.update();

                        } else if ("mobile".equals(flag)) {
                            // The label depends only on isGongkai, which request 12 sets just
                            // before this save; the number itself is not shown.
                            if (!LoginManager.getInstance().getUserEntity().getIsOrg()) {
                                if (isGongkai) {
                                    fragment_geren.getTv_phone().setText("对外公开展示");
                                } else {
                                    fragment_geren.getTv_phone().setText("不对外展示");
                                }

                            } else {
                                if (isGongkai) {
                                    fragment_jigou.getTv_phone().setText("对外公开展示");
                                } else {
                                    fragment_jigou.getTv_phone().setText("不对外展示");
                                }

                            }

                        } else if ("email".equals(flag)) {
                            // Email is the only text field that is also written into the stored
                            // UserEntity and persisted through LocalKeeperNew.
                            UserEntity entity = LoginManager.getInstance().getUserEntity();
                            entity.setEmail(value);
                            LocalKeeperNew.writeUserInfo(CustomApplication.getAppContext(), entity);
                            if (!LoginManager.getInstance().getUserEntity().getIsOrg()) {
                                fragment_geren.getTv_email().setText(value);
                            } else {
                                fragment_jigou.getTv_email().setText(value);
                            }
                        } else if ("description".equals(flag)) {
                            if (!LoginManager.getInstance().getUserEntity().getIsOrg()) {
                                fragment_geren.getTv_gerenjianjie().setText(value);
                            } else {
                                fragment_jigou.getTv_jigoujianjie().setText(value);
                            }
                        } else if ("workExperience".equals(flag)) {
                            // A non-empty value sets a fixed label on the row instead of the text
                            // itself; an empty value leaves the row unchanged.
                            if (!TextUtils.isEmpty(value)) {
                                if (!LoginManager.getInstance().getUserEntity().getIsOrg()) {
                                    fragment_geren.getTv_xiangmu_jingyan().setText("点击修改");
                                } else {
                                    fragment_jigou.getTv_xiangmu_jingyan().setText("点击修改");
                                }
                            }
                        } else if ("educationBackground".equals(flag)) {
                            fragment_geren.getTv_jiaoyu_beijing().setText("点击修改");
                        } else if ("socialOccupation".equals(flag)) {
                            fragment_geren.getTv_shehui_zhiwu().setText(value);
                        } else if ("otherCertificate".equals(flag)) {
                            // Same rule as workExperience: only a non-empty value changes the row,
                            // and it gets the fixed label.
                            if (!TextUtils.isEmpty(value)) {
                                if (!LoginManager.getInstance().getUserEntity().getIsOrg()) {
                                    fragment_geren.getTv_zizhi_jiangli().setText("点击修改");
                                } else {
                                    fragment_jigou.getTv_zizhi_jiangli().setText("点击修改");
                                }

                            }
                        } else if ("personalSignature".equals(flag)) {
                            if (!LoginManager.getInstance().getUserEntity().getIsOrg()) {
                                fragment_geren.getTv_gexingqianming().setText(value);
                            } else {
                                fragment_jigou.getTv_gexingqianming().setText(value);
                            }

                        } else if ("elegantPhotos".equals(flag)) {

                        } else if ("address".equals(flag)) {
                            // Shows the address field built by request 30, because value is empty
                            // for this flag.
                            if (!LoginManager.getInstance().getUserEntity().getIsOrg()) {
                                fragment_geren.tv_detail_work_space.setText(address);
                            } else {
                                fragment_jigou.tv_detail_work_space.setText(address);
                            }
                        }
                        // After any successful save, the fragment that matches the stored type is
                        // told to update, whichever flag was used.
                        if (!LoginManager.getInstance().getUserEntity().getIsOrg()) {
                            fragment_geren.update();
                        } else {
                            fragment_jigou.update();
                        }
                    } else {
                        // A failed save with no "m" text falls back to a fixed toast.
                        if (TextUtils.isEmpty(message)) {
                            message = "信息修改失败";
                        }
                        FuWuFangMsgActivity.this.showToast(message);
                    }
                } catch (Exception e) {
                    // A reply that is not JSON is only printed; loading was already cleared above.
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /**
     * 把图片路径列表组装成上传用的MultipartBody
     */
    public MultipartBody filesToMultipartBody(ArrayList<String> newImgsList) {
        // The token goes in as the "k" form field, before any file parts.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("k", LoginManager.getInstance().getUserEntity().getToken());

        //遍历所有图片路径加入builder，后台以“file”作为接收多张图片的key
        for (int i = 0; i < newImgsList.size(); i++) {
            try {
                String img_path = newImgsList.get(i).replace("file://", "");
                LDebug.o(this, "upload_files_ path = " + img_path);
                File file = new File(img_path);
                // Every file part is given the "multipart/form-data" media type, not an image
                // type.
                RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The part name is "upload_files_" + current millis + the extension from the last
                // ".", for example "upload_files_123.jpg". A name with no "." gets no extension.
                // Parts built in the same millisecond get the same name.
                builder.addFormDataPart("file", "upload_files_" + System.currentTimeMillis() + HttpRequestUtil.extensionOf(file.getName()), imgBody);
            } catch (Exception e) {
                // If building a part throws, that path is left out and the remaining paths are
                // still added.
                e.printStackTrace();
            }
        }
        // The FORM type makes the whole body multipart/form-data.
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    private void uploadFengcai() {
        ArrayList<String> newImgsList = new ArrayList<>();
        ArrayList<String> oldImgsList = null;
        if (!LoginManager.getInstance().getUserEntity().getIsOrg()) {
            oldImgsList = fragment_geren.mlist;
        } else {
            oldImgsList = fragment_jigou.mlist;
        }

        if (newImgsList.size() > 9) {
            showToast("您上传的图片总计不得超过9个");
            return;
        }

        if (isToLarge) {
            showToast("您选择的文件过大(图片应在20M以内)");
            return;
        }
        if (newImgsList != null && newImgsList.size() > 0) {//有选择新的图片
            uploadFengcaiHasNewImg(newImgsList);
        } else {//没有勾选选择新图片，那么就是删除了某个老图片
            RequestParams params = new RequestParams();
            params.put("isCommit", false);

            ArrayList<String> dataNew = new ArrayList<>();
            StringBuilder sbUrlNew = new StringBuilder();
            if (oldImgsList.size() > 0) {
                for (int i = 0; i < oldImgsList.size(); i++) {
                    if (!oldImgsList.get(i).startsWith("file://")) {
                        dataNew.add(oldImgsList.get(i));
                    }
                }
                if (dataNew.size() > 0) {
                    for (int i = 0; i < dataNew.size(); i++) {
                        if (i < dataNew.size() - 1) {
                            sbUrlNew.append(dataNew.get(i) + ",");
                        } else {
                            sbUrlNew.append(dataNew.get(i));
                        }
                    }
                    params.put("elegantPhotos", sbUrlNew.toString());
                }
            } else {
                sbUrlNew.append("");
                params.put("elegantPhotos", sbUrlNew);
            }
            LDebug.o(this, "upload fengcai modify old list string= " + sbUrlNew.toString());
            saveLawyerInfo(params, "elegantPhotos", sbUrlNew.toString());
        }
    }

    /**
     * Uploads the new files in one multipart request, then puts the paths returned in "d" after
     * the fragment's remote entries and saves the result as elegantPhotos through saveLawyerInfo.
     */
    private void uploadFengcaiHasNewImg(ArrayList<String> newImgsList) {
        showLoading();
        // The request runs on an io thread and results come back on the main thread; the true flag
        // makes an error wait until pending items have been delivered.
        HttpRetrofitHelper.getInstance().getApiServes().upLoadLawyerFengcai(UrlConstant.BASE_DOMAIN_NAME_U + "/uploadElegantPhotosNew", filesToMultipartBody(newImgsList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests all items up front so that onNext is never held back by
                        // backpressure.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String rs) {
                        // Loading is cleared as soon as the reply arrives; saveLawyerInfo below
                        // shows its own.
                        cancelLoading();
                        LDebug.o(FuWuFangMsgActivity.this, "uploadFengcaiHasNewImg.onNext = " + rs);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(rs.trim());
                            if (jsonObject.optBoolean("s")) {
                                ArrayList<String> dataNew = new ArrayList<>();
                                ArrayList<String> dataOld = new ArrayList<>();

                                // A missing or empty "d" array leaves dataNew empty, and the saved
                                // value is then just the kept old entries.
                                JSONArray arrayNew = jsonObject.optJSONArray("d");
                                if (arrayNew != null && arrayNew.length() > 0) {
                                    for (int i = 0; i < arrayNew.length(); i++) {
                                        dataNew.add(arrayNew.optString(i));
                                    }
                                }
                                //再拼接原始的url
                                StringBuilder sbUrlNew = new StringBuilder();
                                if (!LoginManager.getInstance().getUserEntity().getIsOrg()) {
                                    LDebug.o(FuWuFangMsgActivity.this, "uploadFengcaiHasNewImg.fragment_geren.mlist.size = " + fragment_geren.mlist.size());
                                    if (fragment_geren.mlist.size() > 0) {
                                        for (int i = 0; i < fragment_geren.mlist.size(); i++) {
                                            if (!fragment_geren.mlist.get(i).startsWith("file://")) {
                                                dataOld.add(fragment_geren.mlist.get(i));
                                            }
                                        }
                                    }
                                    LDebug.o(FuWuFangMsgActivity.this, "uploadFengcaiHasNewImg.fragment_geren.old.size = " + dataOld.size());
                                } else {
                                    LDebug.o(FuWuFangMsgActivity.this, "uploadFengcaiHasNewImg.fragment_jigou.mlist.size = " + fragment_jigou.mlist.size());
                                    if (fragment_jigou.mlist.size() > 0) {
                                        for (int i = 0; i < fragment_jigou.mlist.size(); i++) {
                                            if (!fragment_jigou.mlist.get(i).startsWith("file://")) {
                                                dataOld.add(fragment_jigou.mlist.get(i));
                                            }
                                        }
                                    }
                                    LDebug.o(FuWuFangMsgActivity.this, "uploadFengcaiHasNewImg.fragment_jigou.old.size = " + dataOld.size());
                                }
                                // Old entries are joined with commas, then the new ones are
                                // appended after a leading comma. Example: old [a, b] and new [x,
                                // y, z] give "a,b", then ",x,", "y,", "z", which makes
                                // "a,b,x,y,z"; with the single new path x the result is "a,b,x".
                                if (dataOld.size() > 0) {
                                    for (int i = 0; i < dataOld.size(); i++) {
                                        if (i < dataOld.size() - 1) {
                                            sbUrlNew.append(dataOld.get(i)).append(",");
                                        } else {
                                            sbUrlNew.append(dataOld.get(i));
                                        }
                                        LDebug.o(FuWuFangMsgActivity.this, "for old  sb i= " + i + " ;value = " + sbUrlNew.toString());
                                    }


                                    if (dataNew.size() > 0) {
                                        for (int i = 0; i < dataNew.size(); i++) {
                                            if (dataNew.size() == 1) {
                                                sbUrlNew.append("," + dataNew.get(i));
                                                LDebug.o(FuWuFangMsgActivity.this, "for new  sb i= " + i + " ;value = " + sbUrlNew.toString());
                                                break;
                                            } else if (i < dataNew.size() - 1) {
                                                if (i == 0) {
                                                    sbUrlNew.append("," + dataNew.get(i)).append(",");
                                                } else {
                                                    sbUrlNew.append(dataNew.get(i)).append(",");
                                                }
                                            } else {
                                                sbUrlNew.append(dataNew.get(i));
                                            }
                                            LDebug.o(FuWuFangMsgActivity.this, "for new  sb i= " + i + " ;value = " + sbUrlNew.toString());
                                        }
                                    }
                                } else {
                                    // With no old entries the new paths are joined on their own,
                                    // for example [x, y] gives "x,y".
                                    if (dataNew.size() > 0) {
                                        for (int i = 0; i < dataNew.size(); i++) {
                                            if (i < dataNew.size() - 1) {
                                                sbUrlNew.append(dataNew.get(i)).append(",");
                                            } else {
                                                sbUrlNew.append(dataNew.get(i));
                                            }
                                        }
                                    }
                                }

                                LDebug.o(FuWuFangMsgActivity.this, "upload fengcai image has new img list string= " + sbUrlNew.toString());
                                RequestParams params = new RequestParams();
                                params.put("isCommit", false);
                                params.put("elegantPhotos", sbUrlNew.toString());
                                saveLawyerInfo(params, "elegantPhotos", sbUrlNew.toString());
                            } else {
                                // When "s" is false the server message is shown and nothing is
                                // saved.
                                showToast(jsonObject.optString("m"));
                            }
                        } catch (JSONException e) {
                            // A reply that does not parse shows an upload failure toast.
                            showToast("文件上传失败");
                            cancelLoading();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A network error is only printed and loading is cleared; no toast is
                        // shown.
                        t.printStackTrace();
                        cancelLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Uploads one file through HttpRequestUtil.upLoadFiles under the part name "file", with the
     * token and the user id as form fields.
     */
    private void uploadFengcai(String fengcaiNew) {
        showLoading();
        final ArrayList<String> datas = new ArrayList<>();
        datas.add(fengcaiNew);
        Map<String, String> map = new HashMap<String, String>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("userId", LoginManager.getInstance().getUserEntity().getId() + "");
        HttpRequestUtil.upLoadFiles(UrlConstant.BASE_DOMAIN_NAME_U + "/uploadElegantPhotosForAPP", map, "file", datas,
                String.class, new UIHandler<String>() {
                    @Override
                    public void onSuccess(final Result<String> rs) throws Exception {
                        // Each result is posted with runOnUiThread before it touches the loading
                        // state or any view.
                        FuWuFangMsgActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cancelLoading();

                                // Non-null data is sent unchanged as elegantPhotos; null data
                                // shows the reply message instead.
                                if (rs.getData() != null) {
                                    RequestParams params = new RequestParams();
                                    params.put("isCommit", false);
                                    params.put("elegantPhotos", (Object) rs.getData());
                                    saveLawyerInfo(params, "elegantPhotos", rs.getData().toString());
                                } else {
                                    FuWuFangMsgActivity.this.showToast(rs.getMsg());
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(final Result rs) {
                        FuWuFangMsgActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                cancelLoading();
                                FuWuFangMsgActivity.this.showToast(rs.getMsg());
                            }
                        });
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LDebug.o(this, "onActivityResult requsetCode = " + requestCode + " ;resultCode = " + resultCode);
        // params is shared by every case and already holds isCommit false, so each case adds only
        // its own field.
        RequestParams params = new RequestParams();
        params.put("isCommit", false);
        String name = "";
        String company = "";
        String no = "";
        String mobile = "";
        String email = "";

        String description = "";
        String workExperience = "";
        String educationBackground = "";
        String socialOccupation = "";
        String otherCertificate = "";
        String personalSignature = "";

        // requestCode picks the edited field. Most cases skip when data is null, and resultCode is
        // checked only for the two crop results.
        switch (requestCode) {

            case 3:
                // Request 3 sends nothing to the server; it only refreshes the fragment for the
                // stored type.
                if (!LoginManager.getInstance().getUserEntity().getIsOrg()) {
                    fragment_geren.update();
                } else {
                    fragment_jigou.update();
                }
                break;
            case 4:
                if (data != null) {
                    no = data.getStringExtra("defaultText");
                    params.put("no", no);
                    saveLawyerInfo(params, "no",no);
                }
                break;
            // A gallery pick starts the avatar flow that first uploads the image for server
            // processing.
            case SystemProgramUtils.REQUEST_CODE_ZHAOPIAN:
                if (data == null || data.getData() == null) {
                    LDebug.o(this, "onActivityResult  requestCode is 5 , but data is null ");
                    // return ends the method here; nothing follows the switch, so it has the same
                    // effect as break.
                    return;
                }
                fileUri = data.getData();
                LDebug.o(this, "onActivityResult  requestCode is 5  ,data.getData = file uri = " + fileUri);
                try {
                    // A uri that cannot be resolved to a path makes uploadUserAvatarReplaceBg
                    // throw RuntimeException, which this catch prints.
                    uploadUserAvatarReplaceBg(fileUri, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SystemProgramUtils.REQUEST_CODE_CAIQIE:
                LDebug.o(this, "onActivityResult  requestCode 6  = " + requestCode);
                // Only RESULT_OK uploads, so a cancelled crop uploads nothing.
                if (resultCode == RESULT_OK) {
                    try {
                        //再放裁切图片上传的操作以及处理结果
                        Uri seeUri = Uri.parse(outputFile.getAbsolutePath());
                        // files is set once the server-processed image has been saved on the
                        // device; otherwise the crop read here is the one written to outputFile.
                        if (files != null) {
                            Bitmap bt = BitmapFactory.decodeFile(files.getAbsolutePath());//得到裁剪后的头像
                            uploadUserAvatar(files, bt);
                        } else {
                            Bitmap bt = BitmapFactory.decodeFile(outputFile.getAbsolutePath());//得到裁剪后的头像
                            uploadUserAvatar(outputFile, bt);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case SystemProgramUtils.REQUEST_CODE_PAIZHAO:
                //头像拍照
                LDebug.o(this, "onActivityResult  头像拍照 requestCode 7  = " + requestCode + " mCameraUri =" + mCameraUri);
                // A failed path lookup leaves fileTemp null, and then nothing is uploaded.
                File fileTemp = null;
                if (mCameraUri != null) {
                    try {
                        fileTemp = new File(FilePathUtil2.getPath(this, mCameraUri));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (fileTemp != null) {
                    uploadUserAvatarReplaceBg(null, fileTemp);
                }
                break;
            case 8:
                if (data != null) {
                    company = data.getStringExtra("defaultText");
                    params.put("company", company);
                    saveLawyerInfo(params, "company",company);
                }
                break;
            case 10:
                if (data != null) {
                    String serviceTypeIds = data.getStringExtra("ids");
                    // A leading comma is removed from the ids, for example ",3,7" becomes "3,7".
                    // The names are only shown in the view.
                    if (!TextUtils.isEmpty(serviceTypeIds)&&serviceTypeIds.startsWith(",")) {
                        serviceTypeIds=serviceTypeIds.substring(1);
                    }
                    String serviceTypeNames = data.getStringExtra("names");
                    params.put("serviceTypeIds", serviceTypeIds);
                    saveLawyerInfo(params, "serviceTypeIds",serviceTypeNames);
                }
                break;
            case 11:
                if (data != null) {
                    // getExtras() is assumed non-null here; a null province, city or district
                    // becomes an empty string.
                    String areaAddress = data.getExtras().getString("address");
                    province = data.getExtras().getString("province") == null ? "" : data.getExtras().getString("province");
                    city = data.getExtras().getString("city") == null ? "" : data.getExtras().getString("city");
                    district = data.getExtras().getString("district") == null ? "" : data.getExtras().getString("district");
                    // areaId takes the most specific level present: province when city is empty,
                    // city when there is a city but no district, otherwise district. Example:
                    // province "p", city "c" and district "" send "c".
                    if (TextUtils.isEmpty(city)) {
                        params.put("areaId", province);
                    }
                    if (!TextUtils.isEmpty(city) && TextUtils.isEmpty(district)) {
                        params.put("areaId", city);
                    }
                    if (!TextUtils.isEmpty(district)) {
                        params.put("areaId", district);
                    }
                    saveLawyerInfo(params, "areaId",areaAddress);
                }

                break;
            case 12:
                if (data != null) {
                    mobile = data.getStringExtra("defaultText");
                    // isGongkai is stored in the field before the save because the success branch
                    // reads it to choose the label.
                    isGongkai = data.getBooleanExtra("isGongkai", true);
                    params.put("mobile", mobile);
                    params.put("mobilePublic", isGongkai);
                    saveLawyerInfo(params, "mobile",mobile);
                }
                break;
            case 13:
                if (data != null) {
                    // The fragment is refreshed here before the save starts, and saveLawyerInfo
                    // refreshes it again once the save succeeds.
                    if (LoginManager.getInstance().getUserEntity().getIsOrg()) {
                        fragment_jigou.update();
                    } else {
                        fragment_geren.update();
                    }
                    email = data.getStringExtra("EmailModifyText");
                    params.put("email", email);
                    saveLawyerInfo(params, "email",email);
                }
                break;
            case 15:
                if (data != null) {//个人简介
                    description = data.getStringExtra("defaultText");
                    params.put("description", description);
                    saveLawyerInfo(params, "description",description);
                }
                break;
            case 16:
                if (data != null) {//项目经验
                    workExperience = data.getStringExtra("defaultText");
                    params.put("workExperience", workExperience);
                    saveLawyerInfo(params, "workExperience", workExperience);
                }
                break;
            case 17:
                if (data != null) {//教育背景
                    educationBackground = data.getStringExtra("defaultText");
                    params.put("educationBackground", educationBackground);
                    saveLawyerInfo(params, "educationBackground", educationBackground);
                }
                break;
            case 18:
                if (data != null) {//社会职务
                    socialOccupation = data.getStringExtra("defaultText");
                    params.put("socialOccupation", socialOccupation);
                    saveLawyerInfo(params, "socialOccupation", socialOccupation);
                }
                break;
            case 19:
                if (data != null) {//资质情况
                    otherCertificate = data.getStringExtra("defaultText");
                    params.put("otherCertificate", otherCertificate);
                    saveLawyerInfo(params, "otherCertificate", otherCertificate);
                }

                break;
            case 30:
                if (data != null) {//工作地
                    String id1 = data.getStringExtra("id1");
                    String address_text1 = data.getStringExtra("name1");
                    String id2 = data.getStringExtra("id2");
                    String address_text2 = data.getStringExtra("name2");
                    String id3 = data.getStringExtra("id3");
                    String address_text3 = data.getStringExtra("name3");
                    address = data.getStringExtra("address");
                    // The three level names are put in front of the detail text, for example "A" +
                    // "B" + "C" + "street", and the result is kept in the field that the address
                    // branch shows.
                    address = address_text1 + address_text2 + address_text3 + address;
                    // A missing coordinate extra defaults to 0.
                    latitude = data.getDoubleExtra("latitude", 0d);
                    longitude = data.getDoubleExtra("longitude", 0d);
                    params.put("latitude", latitude);
                    params.put("longitude", longitude);
                    params.put("address", address);
                    // value is passed empty because the address branch reads the address field set
                    // above.
                    saveLawyerInfo(params, "address", "");
                }

                break;
            case 31:
                if (data != null) {//个性签名
                    personalSignature = data.getStringExtra("defaultText");
                    params.put("personalSignature", personalSignature);
                    saveLawyerInfo(params, "personalSignature", personalSignature);
                }

                break;
            case 66:
                // A picked image goes to SystemProgramUtils.Caiqie with outputFile as the target;
                // without data the method returns.
                if (data != null && data.getData() != null) {//照片剪辑
                    fileUri = data.getData();
                    SystemProgramUtils.Caiqie(this, fileUri, outputFile, 68, 3, 4);
                } else {
                    return;
                }

                break;
            case 67:
                // The camera file lawyer_user.jpg is passed through ImageUtil.rotatoImgBySenser
                // before its content uri is built and handed to the crop.
                ImageUtil.rotatoImgBySenser(PHOTO_DIR + File.separator + "lawyer_user.jpg");
                fileUri = FileProviderUtils.uriFromFile(this, new File(PHOTO_DIR + File.separator + "lawyer_user.jpg"));
                SystemProgramUtils.Caiqie(this, fileUri, outputFile, 68, 3, 4);
                break;
            case 68:
                // Crop result for gallery and camera picks, written to outputFile.
                if (resultCode == RESULT_OK) {
                    uploadUserAvatar(outputFile, BitmapFactory.decodeFile(outputFile.getAbsolutePath()));
                }
                break;
            case 1://修改姓名
                if (data != null) {
                    name = data.getStringExtra("defaultText");
                    params.put("name", name);
                    // The same text is sent as both name and enterprise; the "name" branch shows
                    // it in the field of the fragment for the stored type.
                    params.put("enterprise", name);
                    saveLawyerInfo(params, "name",name);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传裁切后的头像图片
     */
    private void uploadUserAvatar(File avatarFile, final Bitmap newBitmap) {
        // Uploads the cropped file with the token; newBitmap is used only to update the image view
        // after success.
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        try {
            // RequestParams.put with a File throws FileNotFoundException when the file is missing.
            // The catch at the end handles it, so no request is sent and loading is never shown.
            params.put("file", avatarFile);
            showLoading();
            LoginDao.saveUserAvatar(params, new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> rs) {
                    LDebug.o(FuWuFangMsgActivity.this, "uploadUserAvatar 使用服务器抠图后的图片，裁切后上传最终图片的返回结果 onSuccess = " + rs.getData());
                    cancelLoading();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(rs.getData());
                        boolean success = jsonObject.optBoolean("s");
                        String data = jsonObject.optString("d");
                        if (success) {
                            if (!LoginManager.getInstance().getUserEntity().getIsOrg()) {
                                fragment_geren.getIv_zhengjianzhao().setImageBitmap(newBitmap);//设置到view上
                            } else {
                                fragment_jigou.getIv_jiogou_zhaopian().setImageBitmap(newBitmap);//设置到view上
                            }
                            // The returned "d" is stored on fragment_geren whatever the type, and
                            // it is also saved as the head portrait in the persisted user entity.
                            fragment_geren.zhengjianzhaonew = data;
                            UserEntity entity = LoginManager.getInstance().getUserEntity();
                            entity.setHeadPortrait(data);
                            LocalKeeperNew.writeUserInfo(FuWuFangMsgActivity.this, entity);
                            LDebug.o(FuWuFangMsgActivity.this, "uploadUserAvatar 裁切后上传最终图片的返回结果 writeUserInfo 证件照标识符 fragment_geren.zhengjianzhaonew = " + fragment_geren.zhengjianzhaonew);
                        } else {
                            showToast("头像修改失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Result<String> rs) {
                    cancelLoading();
                    showToast("头像修改失败");
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * First half of the avatar flow. It takes either a uri from a gallery pick or a file from the
     * camera and uploads it with forJson true. It then downloads the image path returned in "d",
     * saves it to files and the media store, and hands it to SystemProgramUtils.Caiqie with files
     * as the target.
     */
    private void uploadUserAvatarReplaceBg(Uri resultUri, File fileTemp) {
        // With no file given, the uri has to resolve to a path; a failed lookup is thrown again as
        // RuntimeException.
        if (fileTemp == null) {
            File file = null;
            try {
                file = new File(FilePathUtil2.getPath(this, resultUri));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            fileTemp = file;
        }

        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("forJson", true);
        try {
            params.put("file", fileTemp);
            showLoading();
            LoginDao.saveUserAvatarNew(params, new UIHandler<String>() {
                @Override
                public void onSuccess(Result<String> rs) {
                    LDebug.o(FuWuFangMsgActivity.this, "uploadUserAvatarReplaceBg 上传服务器处理抠图，返回后需要进一步裁切 再上传 onSuccess = " + rs.getData());
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(rs.getData());
                        boolean success = jsonObject.optBoolean("s");
                        String pathNewDefault = jsonObject.optString("d");
                        String message = jsonObject.optString("m");
                        if (success) {
                            // FutureTarget.get blocks until the download is done, so the download
                            // runs on a new thread rather than on the main thread.
                            new Thread(new Runnable() {//新线程
                                @Override
                                public void run() {
                                    // The URL is the static base address plus the returned path,
                                    // and submit(1080, 1920) gives Glide the size to decode to.
                                    FutureTarget<Bitmap> futureTarget = Glide.with(FuWuFangMsgActivity.this.getApplicationContext())
                                            .asBitmap()
                                            .load(UrlConstant.BASE_DOMAIN_NAME_U_STATIC + pathNewDefault)
                                            .submit(1080, 1920);
                                    Bitmap newBitmap = null;
                                    try {
                                        newBitmap = futureTarget.get();
                                    } catch (ExecutionException | InterruptedException e) {
                                        cancelLoading();
                                        showToast("网络连接不稳定，请重新上传");
                                        e.printStackTrace();
                                    }
                                    if (null != newBitmap) {
                                        //保存新图到手机本地缓存中（从网络上下载）
                                        try {
                                            // files is written on this background thread and read
                                            // later on the main thread, when the crop result is
                                            // handled.
                                            files = ImageDownloadUtils.saveFile(newBitmap, "huantlaw_file.jpg");
                                        } catch (IOException e) {
                                            cancelLoading();
                                            FuWuFangMsgActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showToast("网络连接不稳定，请重新上传");
                                                }
                                            });
                                            e.printStackTrace();
                                        }
                                        //file----->uri
                                        Uri uriText = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), newBitmap, null, null));
                                        //相册里发起扫描
                                        FuWuFangMsgActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriText));

                                        //回到主线程，--->裁切新图
                                        final Bitmap finalNewBitmap = newBitmap;
                                        // Loading ends and the crop starts on the main thread.
                                        FuWuFangMsgActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                cancelLoading();
                                                if (finalNewBitmap == null) {//失败
                                                    SystemProgramUtils.Caiqie(FuWuFangMsgActivity.this, fileUri, outputFile);
                                                } else {//成功
                                                    SystemProgramUtils.Caiqie(FuWuFangMsgActivity.this, uriText, files);
                                                }
                                            }
                                        });
                                    } else {//返回的图片，若造成下载失败
                                        cancelLoading();
                                        FuWuFangMsgActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showToast("网络连接不稳定，请重新上传");
                                            }
                                        });
                                    }
                                    // The Glide target is cleared once this thread finishes,
                                    // whether the download worked or not.
                                    Glide.with(FuWuFangMsgActivity.this.getApplicationContext()).clear(futureTarget);//清除
                                }
                            }).start();
                        } else {
                            // When "s" is false the server message is shown and no crop starts.
                            cancelLoading();
                            showToast(message);
                        }
                    } catch (JSONException e) {
                        cancelLoading();
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Result<String> rs) {
                    cancelLoading();
                    showToast(rs.getMsg());
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择图片tuSdk
     */
    TuSdkResult sdkResult;

    /**
     * Opens the multi-image edit component, with num as both the selection limit and the edit
     * limit. When it finishes with a result, the images are kept in sdkResult and uploaded at once
     * by uploadFengcaiNow. Camera shots are saved to the album, not to a temp location.
     */
    public void showTuSdk(int num, int fromWhere) {
        this.fromWhere = fromWhere;
        TuRichEditComponent richEditCommponent = TuSdkGeeV2.richEditCommponent(this, new TuSdkComponent.TuSdkComponentDelegate() {
            @Override
            public void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment) {
                if (result != null) {
                    sdkResult = result;
                    uploadFengcaiNow();
                } else {
                    LDebug.o(FuWuFangMsgActivity.this, "tuSdkResult == null");
                }
            }
        });
        richEditCommponent.componentOption().albumMultipleComponentOption().albumListOption().setMaxSelection(num);
        richEditCommponent.componentOption().editMultipleComponentOption().setMaxEditImageCount(num);
        richEditCommponent.componentOption().cameraOption().setSaveToAlbum(true);
        richEditCommponent.componentOption().cameraOption().setSaveToTemp(false);
        // 开启组件
        richEditCommponent.setAutoDismissWhenCompleted(true).showComponent();
    }

    private void uploadFengcaiNow() {
        ArrayList<String> newImgsList = new ArrayList<>();
        if (sdkResult != null) {
            for (ImageSqlInfo p : sdkResult.images) {
                LDebug.o(this, "uploadFengcaiNow new file path =" + p.path);
                newImgsList.add("file://" + p.path);
            }
        }
        ArrayList<String> oldImgsList = null;
        if (!LoginManager.getInstance().getUserEntity().getIsOrg()) {
            oldImgsList = fragment_geren.mlist;
        } else {
            oldImgsList = fragment_jigou.mlist;
        }
        // With no picked images the method does nothing.
        if (newImgsList.size() > 0) {
            // The limit counts new and existing photos together: 3 existing plus 7 picked makes
            // 10, so nothing is uploaded.
            if (newImgsList.size() + oldImgsList.size() > 9) {
                showToast("您上传的图片总计不得超过9个");
                return;
            }

            if (isToLarge) {
                showToast("您选择的文件过大(图片应在20M以内)");
                return;
            }
            if (newImgsList != null && newImgsList.size() > 0) {//有选择新的图片
                uploadFengcaiNowNewImg(newImgsList);
            }
        }
    }

    /**
     * Same upload and merge as uploadFengcaiHasNewImg, except that the old part is the fragment's
     * whole mlist, with no entries filtered out.
     */
    private void uploadFengcaiNowNewImg(ArrayList<String> newImgsList) {
        showLoading();
        HttpRetrofitHelper.getInstance().getApiServes().upLoadLawyerFengcai(UrlConstant.BASE_DOMAIN_NAME_U + "/uploadElegantPhotosNew", filesToMultipartBody(newImgsList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(String rs) {
                        cancelLoading();
                        LDebug.o(FuWuFangMsgActivity.this, "uploadFengcaiNowNewImg.onNext = " + rs);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(rs.trim());
                            if (jsonObject.optBoolean("s")) {
                                ArrayList<String> dataNew = new ArrayList<>();
                                ArrayList<String> dataOld = new ArrayList<>();
                                JSONArray arrayNew = jsonObject.optJSONArray("d");
                                if (arrayNew != null && arrayNew.length() > 0) {
                                    for (int i = 0; i < arrayNew.length(); i++) {
                                        dataNew.add(arrayNew.optString(i));
                                    }
                                }
                                //再拼接原始的url
                                StringBuilder sbUrlNew = new StringBuilder();
                                if (!LoginManager.getInstance().getUserEntity().getIsOrg()) {
                                    if (fragment_geren.mlist.size() > 0) {
                                        // dataOld now refers to the fragment's own list object,
                                        // not a copy; it is only read below.
                                        dataOld = fragment_geren.mlist;
                                    }
                                    LDebug.o(FuWuFangMsgActivity.this, "uploadFengcaiNowNewImg.fragment_geren.old.size = " + dataOld.size());
                                } else {
                                    if (fragment_jigou.mlist.size() > 0) {
                                        dataOld = fragment_jigou.mlist;
                                    }
                                    LDebug.o(FuWuFangMsgActivity.this, "uploadFengcaiNowNewImg.fragment_jigou.old.size = " + dataOld.size());
                                }
                                // Old entries go first, then new ones after a comma. Old [a] and
                                // new [x] give "a,x"; old [a] and new [x, y] give "a,x,y".
                                if (dataOld.size() > 0) {
                                    for (int i = 0; i < dataOld.size(); i++) {
                                        if (i < dataOld.size() - 1) {
                                            sbUrlNew.append(dataOld.get(i)).append(",");
                                        } else {
                                            sbUrlNew.append(dataOld.get(i));
                                        }
                                        LDebug.o(FuWuFangMsgActivity.this, "for old  sb i= " + i + " ;value = " + sbUrlNew.toString());
                                    }


                                    if (dataNew.size() > 0) {
                                        for (int i = 0; i < dataNew.size(); i++) {
                                            if (dataNew.size() == 1) {
                                                sbUrlNew.append("," + dataNew.get(i));
                                                LDebug.o(FuWuFangMsgActivity.this, "for new  sb i= " + i + " ;value = " + sbUrlNew.toString());
                                                break;
                                            } else if (i < dataNew.size() - 1) {
                                                if (i == 0) {
                                                    sbUrlNew.append("," + dataNew.get(i)).append(",");
                                                } else {
                                                    sbUrlNew.append(dataNew.get(i)).append(",");
                                                }
                                            } else {
                                                sbUrlNew.append(dataNew.get(i));
                                            }
                                            LDebug.o(FuWuFangMsgActivity.this, "for new  sb i= " + i + " ;value = " + sbUrlNew.toString());
                                        }
                                    }
                                } else {
                                    if (dataNew.size() > 0) {
                                        for (int i = 0; i < dataNew.size(); i++) {
                                            if (i < dataNew.size() - 1) {
                                                sbUrlNew.append(dataNew.get(i)).append(",");
                                            } else {
                                                sbUrlNew.append(dataNew.get(i));
                                            }
                                        }
                                    }
                                }

                                LDebug.o(FuWuFangMsgActivity.this, "upload fengcai image has new img list string= " + sbUrlNew.toString());
                                RequestParams params = new RequestParams();
                                params.put("isCommit", false);
                                params.put("elegantPhotos", sbUrlNew.toString());
                                saveLawyerInfo(params, "elegantPhotos", sbUrlNew.toString());
                            } else {
                                showToast(jsonObject.optString("m"));
                            }
                        } catch (JSONException e) {
                            showToast("文件上传失败");
                            cancelLoading();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        cancelLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Sends the fragment's current mlist, joined with commas, as elegantPhotos with isCommit
     * false, without uploading anything new. For example [a, b] gives "a,b", and an empty list
     * sends an empty string.
     */
    public void updateFengcaiNow() {
        RequestParams params = new RequestParams();
        ArrayList<String> newImgsList = new ArrayList<>();
        ArrayList<String> dataOld = new ArrayList<>();
        StringBuilder sbUrlNew = new StringBuilder();
        params.put("isCommit", false);
        //删除了某个老图片
        if (!LoginManager.getInstance().getUserEntity().getIsOrg()) {
            dataOld = fragment_geren.mlist;
            LDebug.o(this, "updateFengcaiNow.fragment_geren.old.size = " + dataOld.size());
        } else {
            dataOld = fragment_jigou.mlist;
            LDebug.o(this, "updateFengcaiNow.fragment_jigou.old.size = " + dataOld.size());
        }

        if (dataOld.size() > 0) {
            for (int i = 0; i < dataOld.size(); i++) {
                if (i < dataOld.size() - 1) {
                    sbUrlNew.append(dataOld.get(i)).append(",");
                } else {
                    sbUrlNew.append(dataOld.get(i));
                }
            }
            params.put("elegantPhotos", sbUrlNew.toString());
        } else {
            params.put("elegantPhotos", "");
        }

        LDebug.o(this, "updateFengcaiNow  modify old list string= " + sbUrlNew.toString());
        saveLawyerInfo(params, "elegantPhotos", sbUrlNew.toString());
    }

}
