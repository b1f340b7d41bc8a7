/*
 * Shows the signed-in user's mobile number and email, lets each be edited and saved, and opens a
 * verification screen for either one. On every resume, loadData fetches a BaseInfo into
 * mPersonInfo and showInfo puts both rows into read mode. The mobile and email rows each have an
 * edit button that toggles its row: the first click unlocks the field and the second click calls
 * saveMobile or saveMail, which either send the new value or hand off to MobileAuthFragment.
 * setType must be called before the view is built, because init reads type only once to decide
 * whether the email row is shown.
 */
package cn.welnotor.android.lawyer.fragment;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleFragment;
import cn.welnotor.android.lawyer.dao.BaseInfoDao;
import cn.welnotor.android.lawyer.dialog.MobileMailSettingDialog;
import cn.welnotor.android.lawyer.entity.BaseInfo;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * <p/>
 * 类名称：MobileMailFragment
 * <p/>
 * 类描述：手机修改界面
 */
public class MobileMailFragment extends BaseTitleFragment {
    /**
     * 保存页面内容的容器
     */
    private View mLayout = null;

    /**
     * 编辑手机号码
     */
    private TextView tv_modify_mobile = null;

    /**
     * 手机验证状态
     */
    private TextView tv_mobile_auth = null;

    /**
     * 编辑邮箱
     */
    private TextView tv_modify_mail = null;

    /**
     * 邮箱验证状态
     */
    private TextView tv_mail_auth = null;

    /**
     * 手机号码
     */
    private EditText et_mobile = null;

    /**
     * 邮箱
     */
    private EditText et_mail = null;

    /**
     * 按钮监听器
     */
    private View.OnClickListener mClickListener = null;

    /**
     * 手机修改弹框
     */
    private MobileMailSettingDialog mMobileSettingDialog = null;

    /**
     * 邮箱修改弹框
     */
    private MobileMailSettingDialog mMailSettingDialog = null;

    /**
     * 手机邮箱实体
     */
    private BaseInfo mPersonInfo = null;

    /**
     * 手机验证界面
     */
    private MobileAuthFragment mMobileAuthFragment = null;

    /**
     * 用于设置padding
     */
    private RelativeLayout rl_mobile = null;

    private RelativeLayout rl_mail = null;

    /**
     * Pixel value of 10dp, computed in init. It is reapplied after every setBackgroundResource
     * call because changing a view's background can replace its padding with the drawable's own
     * padding.
     */
    private int padding = 0;

    /**
     * 邮箱验证界面
     */
    private MailAuthFragment mMailAuthFramgment = null;

    @Override
    protected View getContentView(LayoutInflater inflater) {
        // Inflated with no parent, so the layout's root layout params are not applied against a
        // container here.
        mLayout = inflater.inflate(R.layout.fragment_mobile_mail, null);
        init();
        return mLayout;
    }

    /**
     * Reads type, so a setType call made after the view is created has no effect on which rows or
     * title are shown.
     */
    private void init() {
        setTitleText("手机 邮箱");
        // For example, on a device with density 2.0 this gives about 20 pixels.
        padding = CommonUtil.dip2px(getActivity(), 10);
        mMobileAuthFragment = new MobileAuthFragment();
        mMailAuthFramgment = new MailAuthFragment();
        et_mobile = (EditText) mLayout.findViewById(R.id.et_mobile);
        et_mail = (EditText) mLayout.findViewById(R.id.et_mail);
        tv_modify_mobile = (TextView) mLayout.findViewById(R.id.tv_modify_mobile);
        tv_mobile_auth = (TextView) mLayout.findViewById(R.id.tv_mobile_auth);
        tv_modify_mail = (TextView) mLayout.findViewById(R.id.tv_modify_mail);
        tv_mail_auth = (TextView) mLayout.findViewById(R.id.tv_mail_auth);
        rl_mobile = (RelativeLayout) mLayout.findViewById(R.id.rl_mobile);
        rl_mail = (RelativeLayout) mLayout.findViewById(R.id.rl_mail);
        // A non-empty type turns this into a mobile-only screen: the email row is hidden and the
        // title is replaced.
        if (!TextUtils.isEmpty(type)) {
            rl_mail.setVisibility(View.GONE);
            setTitleText("手机验证");
        }
        // One listener serves all four buttons and dispatches on view id. The edit buttons use the
        // field's enabled flag as their mode, so the same button both enters edit mode and saves.
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_modify_mobile://编辑手机号码
                        // 编辑框可用代表处于编辑状态
                        if (et_mobile.isEnabled()) {
                            saveMobile();
                        } else {
                            et_mobile.setEnabled(true);
                            rl_mobile.setBackgroundResource(R.drawable.bg_white_with_blue_stroke);
                            rl_mobile.setPadding(padding, padding, padding, padding);
                            tv_modify_mobile.setText("保存");
                            tv_mobile_auth.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.tv_mobile_auth://手机验证
                        // 开始手机验证
                        mMobileAuthFragment.setData(mPersonInfo.getMobile(), 0);
                        replaceFragment(mMobileAuthFragment);
                        break;
                    case R.id.tv_modify_mail://编辑邮箱
                        // 编辑框可用代表处于编辑状态
                        if (et_mail.isEnabled()) {
                            saveMail();
                        } else {
                            et_mail.setEnabled(true);
                            rl_mail.setBackgroundResource(R.drawable.bg_white_with_blue_stroke);
                            rl_mail.setPadding(padding, padding, padding, padding);
                            tv_modify_mail.setText("保存");
                            tv_mail_auth.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.tv_mail_auth://邮箱认证
                        // Passes the cached email from the last load, not what is currently typed
                        // in et_mail.
                        mMailAuthFramgment.setData(mPersonInfo.getEmail());
                        replaceFragment(mMailAuthFramgment);
                        break;
                    default:
                        break;
                }
            }
        };
        tv_modify_mobile.setOnClickListener(mClickListener);
        tv_mobile_auth.setOnClickListener(mClickListener);
        tv_modify_mail.setOnClickListener(mClickListener);
        tv_mail_auth.setOnClickListener(mClickListener);

    }


    /**
     * 保存手机
     */
    private void saveMobile() {
        final String mobile = et_mobile.getText().toString();
        if (!CommonUtil.isRightMobileFormat(mobile)) {
            showToast("请输入正确的手机号");
            return;
        }
        // Returns silently while the user info has not loaded, leaving the field in edit mode.
        if (mPersonInfo == null) {
            return;
        }
        // 服务器未返回或者未验证通过
        if (TextUtils.isEmpty(mPersonInfo.getMobile()) || mPersonInfo.getMobileState().equals("0")) {
            if (isNetworkAvailable()) {
                showLoading();
                // The second argument is passed as null on this direct-save path.
                BaseInfoDao.saveMobile(mobile, null, new UIHandler<String>() {
                    @Override
                    public void onSuccess(Result<String> result) {
                        cancelLoading();
                        // Only a returned data value of "0" locks the field and shows the verify
                        // button. Any other value leaves the row editable and only shows the
                        // message.
                        if (result.getData().equals("0")) {
                            et_mobile.setEnabled(false);
                            tv_modify_mobile.setText("编辑");
                            mPersonInfo.setMobileState("1");
                            tv_mobile_auth.setVisibility(View.VISIBLE);
                            tv_mobile_auth.setText("验证");
                            tv_mobile_auth
                                    .setTextColor(getActivity().getResources().getColor(R.color.common_font_blue));
                            tv_mobile_auth.setClickable(true);
                            rl_mobile.setBackgroundResource(R.drawable.bg_white_with_top_bottom_stroke);
                            rl_mobile.setPadding(padding, padding, padding, padding);
                        }
                        showToast(result.getMsg());
                        // The cached number is overwritten even when the data value was not "0",
                        // so a later saveMobile compares against this new value.
                        mPersonInfo.setMobile(mobile);
                    }

                    @Override
                    public void onError(Result<String> result) {
                        cancelLoading();
                        showToast(result.getMsg());
                    }
                });
            }
        } else {
            // 服务器已经返回手机号而且验证通过了
            // 手机与之前是一样的
            if (mPersonInfo.getMobile().equals(mobile)) {
                tv_mobile_auth.setVisibility(View.VISIBLE);
                et_mobile.setEnabled(false);
                tv_modify_mobile.setText("编辑");
                rl_mobile.setBackgroundResource(R.drawable.bg_white_with_top_bottom_stroke);
                rl_mobile.setPadding(padding, padding, padding, padding);
            } else {
                // 与之前不一样，需要验证
                MobileAuthFragment fragment = new MobileAuthFragment();
                fragment.setData(mPersonInfo.getMobile(), mobile, 1);
                replaceFragment(fragment);
            }
        }
    }

    /**
     * 保存邮箱
     */
    private void saveMail() {
        final String mail = et_mail.getText().toString();
        if (mPersonInfo != null &&
                (TextUtils.isEmpty(mPersonInfo.getEmail()) || !mPersonInfo.getEmail().equals(mail))) {
            if (CommonUtil.isRightMail(mail)) {
                if (isNetworkAvailable()) {
                    showLoading();
                    //网络获取数据
                    BaseInfoDao.saveMail(mail, new UIHandler<String>() {
                        @Override
                        public void onSuccess(Result<String> result) {
                            cancelLoading();
                            // As with the mobile number, only a data value of "0" returns the row
                            // to read mode. The cached email below is replaced in either case.
                            if (result.getData().equals("0")) {
                                et_mail.setEnabled(false);
                                tv_modify_mail.setText("编辑");
                                mPersonInfo.setEmailStatus("1");
                                tv_mail_auth.setVisibility(View.VISIBLE);
                                tv_mail_auth.setText("验证");
                                tv_mail_auth
                                        .setTextColor(getActivity().getResources().getColor(R.color.common_font_blue));
                                tv_mail_auth.setClickable(true);
                                rl_mail.setBackgroundResource(R.drawable.bg_white_with_top_bottom_stroke);
                                rl_mail.setPadding(padding, padding, padding, padding);
                            }
                            showToast(result.getMsg());
                            mPersonInfo.setEmail(mail);
                        }

                        @Override
                        public void onError(Result<String> result) {
                            cancelLoading();
                            showToast(result.getMsg());
                        }
                    });
                }
            } else {
                showToast("请输入正确的邮箱");
            }
        } else {
            // Locks the row without a request. When mPersonInfo is null, this still shows
            // tv_mail_auth, even though no email has been loaded.
            et_mail.setEnabled(false);
            tv_mail_auth.setVisibility(View.VISIBLE);
            tv_modify_mail.setText("编辑");
            rl_mail.setBackgroundResource(R.drawable.bg_white_with_top_bottom_stroke);
            rl_mail.setPadding(padding, padding, padding, padding);
        }
    }


    /**
     * Reloading on every resume means returning from a verification fragment redraws both rows
     * with the server's current states.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * 加载资料数据
     */
    private void loadData() {
        // When offline, the toast's cancel listener finishes the hosting activity, so this screen
        // cannot stay open without data.
        if (!isNetworkAvailableNoToast()) {
            showToast("无法连接到网络，请您稍后再试。", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    getActivity().finish();
                }
            });
            return;
        }
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        // The request key "k" carries the current user id from LoginManager.
        params.put("k", LoginManager.getInstance().getCurrentUid());
        BaseInfoDao.getUserInfo(params, new UIHandler<BaseInfo>() {
            @Override
            public void onSuccess(Result<BaseInfo> result) {
                cancelLoading();
                // Replaces the whole cached entity, so any local state changes made by the save
                // callbacks are overwritten by the server's values.
                mPersonInfo = result.getData();
                showInfo();
            }

            @Override
            public void onError(Result<BaseInfo> result) {
                cancelLoading();
                // The error message is shown with the same cancel behaviour as the offline case:
                // dismissing it closes the activity.
                showToast(result.getMsg(), new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        getActivity().finish();
                    }
                });
            }
        });
    }

    /**
     * 显示手机邮箱
     */
    private void showInfo() {
        if (mPersonInfo != null) {
            // 手机号
            tv_modify_mobile.setText("编辑");
            et_mobile.setEnabled(false);
            rl_mobile.setBackgroundResource(R.drawable.bg_white_with_top_bottom_stroke);
            rl_mobile.setPadding(padding, padding, padding, padding);
            if (!TextUtils.isEmpty(mPersonInfo.getMobile())) {
                tv_mobile_auth.setVisibility(View.VISIBLE);
                et_mobile.setText(mPersonInfo.getMobile());
                // A state of "0" makes the verify button clickable and blue. Any other value shows
                // it as verified, not clickable, and black.
                if (mPersonInfo.getMobileState().equals("0")) {
                    // 手机未验证
                    tv_mobile_auth.setClickable(true);
                    tv_mobile_auth.setText("验证");
                    tv_mobile_auth.setTextColor(getResources().getColor(R.color.common_font_blue));
                } else {
                    // 手机已验证
                    tv_mobile_auth.setClickable(false);
                    tv_mobile_auth.setText("已验证");
                    tv_mobile_auth.setTextColor(getResources().getColor(R.color.common_font_black));
                }
            } else {
                // With no stored number, the verify button is hidden until a number has been
                // saved.
                et_mobile.setText("");
                tv_mobile_auth.setVisibility(View.GONE);
            }
            // 邮箱
            tv_modify_mail.setText("编辑");
            et_mail.setEnabled(false);
            rl_mail.setBackgroundResource(R.drawable.bg_white_with_top_bottom_stroke);
            rl_mail.setPadding(padding, padding, padding, padding);
            if (!TextUtils.isEmpty(mPersonInfo.getEmail())) {
                et_mail.setText(mPersonInfo.getEmail());
                tv_mail_auth.setVisibility(View.VISIBLE);
                // Uses the same rule as the mobile state: "0" means the button can be clicked to
                // start verification.
                if (mPersonInfo.getEmailStatus().equals("0")) {
                    // 邮箱未验证
                    tv_mail_auth.setClickable(true);
                    tv_mail_auth.setText("验证");
                    tv_mail_auth.setTextColor(getResources().getColor(R.color.common_font_blue));
                } else {
                    //邮箱已验证
                    tv_mail_auth.setClickable(false);
                    tv_mail_auth.setText("已验证");
                    tv_mail_auth.setTextColor(getResources().getColor(R.color.common_font_black));
                }
            } else {
                et_mail.setText("");
                tv_mail_auth.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 若不为空，则代表是手机验证
     */
    private String type = "";

    /**
     * Must be called before the fragment's view is created, because init reads type only once.
     */
    public void setType(String type) {
        this.type = type;
    }
}
