/*
 * Drives the lawyer workbench screen. The fragment inflates its layout and wires each tile to a
 * screen launch. When logged in, it starts balance and certification-profile requests through DAO
 * callbacks. Most tiles check LoginManager at click time and send a logged-out user to the login
 * screen instead. Fields filled by the asynchronous profile requests (shenheStatus, isOrg, name
 * and lawyertype) are read later by the yellow-page, QR-card and service-info tiles, so those
 * tiles see the defaults until a response has landed. The recharge tile builds a dialog that
 * accepts only a whole positive amount, and the live-stream tile picks its screen from the
 * server's application status.
 */
package cn.welnotor.android.lawyer.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.AccountActivity;
import cn.welnotor.android.lawyer.act.Lawyer2CodeActivity;
import cn.welnotor.android.lawyer.act.LawyerDetailActivity;
import cn.welnotor.android.lawyer.act.OwnTreasureActivity;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.act.WithdrawActivity;
import cn.welnotor.android.lawyer.act.alivclivepusher.AliLiveApplyActivity1;
import cn.welnotor.android.lawyer.act.alivclivepusher.AliLiveApplyActivity2;
import cn.welnotor.android.lawyer.act.alivclivepusher.AliLiveApplyActivity3;
import cn.welnotor.android.lawyer.act.alivclivepusher.AliLiveApplyActivity4;
import cn.welnotor.android.lawyer.act.alivclivepusher.AliLivePushActivity;
import cn.welnotor.android.lawyer.act.alivclivepusher.entity.LiveApply;
import cn.welnotor.android.lawyer.act.alivclivepusher.util.RecordUtil;
import cn.welnotor.android.lawyer.act.xin.BookDownloadActivity;
import cn.welnotor.android.lawyer.act.xin.FreeConsultActivity;
import cn.welnotor.android.lawyer.act.xin.FuWuFangMsgActivity;
import cn.welnotor.android.lawyer.act.xin.MessageRemindActivity;
import cn.welnotor.android.lawyer.act.xin.PaymentwayActivity3;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.base.BaseTitleFragment;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.AliLiveDao;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.dao.WealthDao;
import cn.welnotor.android.lawyer.entity.UserEntity;
import cn.welnotor.android.lawyer.entity.xin.LawyerInfo;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.LocalKeeperNew;
import cn.welnotor.android.lawyer.util.httputil.Result;
import cn.welnotor.android.lawyer.util.httputil.UIHandler;
import cn.welnotor.android.lawyer.view.ShenHeSkipPopw;
import cn.welnotor.android.lawyer.view.TitleLayout;
import cn.welnotor.android.oneservice.act.AllOrderListActivity;
import cn.welnotor.android.oneservice.aliVideo.MyVideoActivity;

import com.alibaba.fastjson.JSON;
import com.aliyun.common.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 律师工作台
 */
public class UserOrderListFragment extends BaseTitleFragment {


    /**
     * Root of the inflated layout; initView and OnClickInit find every child view through it, so
     * it must be assigned before either runs.
     */
    private View mLayout = null;
    private ImageView img_tixian, img_chongzhi, img_shoukuan;
    private TextView tv_number;
    /**
     * Recharge dialog and its amount field; both are replaced on every tap of the recharge button,
     * and the dialog's listeners read these fields rather than local copies.
     */
    private Dialog mDialog;
    private EditText et_money;
    private RelativeLayout rl_container;

    /**
     * The base class calls this to get the body view. The layout is stored in mLayout first
     * because initView looks every child up from it.
     */
    @Override
    protected View getContentView(LayoutInflater inflater) {
        mLayout = inflater.inflate(R.layout.fragment_user_order_list_fragment, null);
        initView();
        initAssetPath();
        return mLayout;
    }

    /**
     * Sets the title bar and binds the three money buttons to the shared click listener. It then
     * wires the remaining tiles through OnClickInit. For a logged-in user it also starts the
     * balance and profile requests and three LoginManager calls keyed by the user id. onResume
     * requests the balance again, so it is refreshed on every return to this screen.
     */
    private void initView() {
        setTitleTextB("工作台");
        setTitleBtnLeft(TitleLayout.BTN_ID_NONE);
        setNoLine();
        img_tixian = (ImageView) mLayout.findViewById(R.id.img_tixian);
        img_chongzhi = (ImageView) mLayout.findViewById(R.id.img_chongzhi);
        img_shoukuan = (ImageView) mLayout.findViewById(R.id.img_shoukuan);
        tv_number = (TextView) mLayout.findViewById(R.id.tv_number);
        img_chongzhi.setOnClickListener(click);
        img_shoukuan.setOnClickListener(click);
        img_tixian.setOnClickListener(click);
        OnClickInit();
        // The requests below read the user entity's token and id, so they are only issued after
        // login; otherwise name, lawyertype and isOrg keep their defaults.
        if (LoginManager.getInstance().isLogin()) {
            getLawyerWealth();
            getLawyerName();
            long userId = LoginManager.getInstance().getUserEntity().getId();
            LoginManager.getInstance().getZixunRemind(userId);
            LoginManager.getInstance().getUserMessageSetting(userId);
            LoginManager.getInstance().getOrderRemind(userId);
        }
    }

    /**
     * One listener serves the recharge, collection and withdraw buttons. Login is checked first
     * and a logged-out user is sent to the login screen. That call casts the host to BaseActivity,
     * so the fragment must live in such an activity.
     */
    private OnClickListener click = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (LoginManager.getInstance().isLogin()) {
                switch (v.getId()) {
                    // Each tap inflates a fresh dialog layout and reassigns et_money, so the
                    // watcher and OK listener below always act on the field of the newest dialog.
                    case R.id.img_chongzhi:
                        LayoutInflater inflater = LayoutInflater.from(getActivity());
                        View layout = inflater.inflate(R.layout.layout_chongzhi, null);
                        et_money = (EditText) layout.findViewById(R.id.et_money);
                        et_money.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Live filter that accepts a whole number starting with 1 to 9, or
                                // an empty or all-whitespace string so the user can clear the
                                // field. For example, "25" passes, while "0", "05" or "2.5" fail,
                                // show a toast and clear the field. Clearing calls this method
                                // again with "", which matches the blank branch, so the reset does
                                // not loop.
                                Pattern pattern = Pattern.compile("^([1-9][0-9]*)$|^\\s*$");
                                Matcher matcher = pattern.matcher(s.toString());
                                if (!matcher.matches()) {
                                    showToast("请输入正确金额");
                                    et_money.setText("");
                                    et_money.setFocusable(true);
                                    et_money.requestFocus();
                                    return;
                                }
                            }
                        });
                        TextView tv_ok = (TextView) layout.findViewById(R.id.tv_ok);
                        tv_ok.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Empty input only shows a toast; the dialog stays open so the
                                // user can type an amount.
                                if (TextUtils.isEmpty(et_money.getText().toString())) {

                                    showToast("请输入充值金额");
                                } else {
                                    // Stricter than the live filter because it has no blank
                                    // alternative. Input that is only spaces, such as " ", passes
                                    // the isEmpty test above but lands in the else branch and is
                                    // cleared.
                                    Pattern pattern = Pattern.compile("^([1-9][0-9]*)$");
                                    Matcher matcher = pattern.matcher(et_money.getText().toString());
                                    if (matcher.matches()) {
                                        int money;
                                        // The pattern guarantees digits but not their count.
                                        // "3000000000" exceeds Integer.MAX_VALUE (2147483647), so
                                        // parseInt throws, and that case is reported as a wrong
                                        // amount instead of crashing.
                                        try {
                                            money = Integer.parseInt(et_money.getText().toString());
                                        } catch (NumberFormatException e) {
                                            showToast("请输入正确金额");
                                            return;
                                        }
                                        // The dialog is closed before the payment screen starts.
                                        // The amount travels as an int under "money", with
                                        // "showyue" false and "type" "1".
                                        mDialog.dismiss();
                                        Intent intent = new Intent(getActivity(), PaymentwayActivity3.class);
                                        intent.putExtra("showyue", false);
                                        intent.putExtra("type", "1");
                                        intent.putExtra("money", money);
                                        startActivity(intent);
                                    } else {
                                        showToast("请输入正确金额");
                                        et_money.setText("");
                                        et_money.setFocusable(true);
                                        et_money.requestFocus();
                                        return;
                                    }
                                }
                            }
                        });
                        // The dialog is built after its listeners but is shown only after mDialog
                        // is assigned, so the OK handler's dismiss always finds it. A touch
                        // outside the dialog closes it.
                        mDialog = new Dialog(getActivity(), R.style.dialog_price_modify);
                        mDialog.setContentView(layout);
                        mDialog.setCanceledOnTouchOutside(true);
                        mDialog.show();
                        break;
                    case R.id.img_shoukuan:
                        // Collection and withdraw only open their screens and pass no extras.
                        Intent intent_a = new Intent(getActivity(), AccountActivity.class);
                        startActivity(intent_a);
                        break;
                    case R.id.img_tixian:
                        Intent intent_b = new Intent(getActivity(), WithdrawActivity.class);
                        startActivity(intent_b);
                        break;
                }
            } else {//用户没有登录
                IntentUtil.startLoginActivity((BaseActivity) getActivity());
            }
        }
    };


    /**
     * Lists the "filter" folder under the AliyunDemo cache directory. If the folder is missing,
     * File.list returns null; in that case, or when the folder is empty, the method returns and
     * mEffDirs stays null. Otherwise slot 0 is left null and each entry follows. For example,
     * entries a and b give length 3: [null, ".../filter/a", ".../filter/b"]. File.list guarantees
     * no ordering, so the slot order can vary.
     */
    private void initAssetPath() {
        String path = StorageUtils.getCacheDirectory(getContext()).getAbsolutePath() + File.separator + "AliyunDemo" + File.separator;
        File file = new File(new File(path), "filter");
        String[] files = file.list();
        if (files == null || files.length == 0) {
            return;
        }
        mEffDirs = new String[files.length + 1];
        mEffDirs[0] = null;
        for (int i = 0; i < files.length; i++) {
            mEffDirs[i + 1] = file.getPath() + "/" + files[i];
        }
    }

    /**
     * Wires every remaining tile. Login is tested inside each handler rather than at wiring time,
     * so logging in later takes effect without rebinding.
     */
    private void OnClickInit() {
        mLayout.findViewById(R.id.wsxz_tv).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), BookDownloadActivity.class);
                    startActivity(intent);
                } else {//用户没有登录
                    IntentUtil.startLoginActivity((BaseActivity) getActivity());
                }

            }
        });
        // This entry and yyxz_tv open the same consult screen, this one with isSound false for
        // the online consults and yyxz_tv with true for the voice consults.
        mLayout.findViewById(R.id.zxzx_tv).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), FreeConsultActivity.class);
                    intent.putExtra("isSound", false);
                    startActivity(intent);
                } else {//用户没有登录
                    IntentUtil.startLoginActivity((BaseActivity) getActivity());
                }

            }
        });
        // yyxz_tv opens the same consult screen as zxzx_tv and differs only in the isSound flag.
        mLayout.findViewById(R.id.yyxz_tv).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), FreeConsultActivity.class);
                    intent.putExtra("isSound", true);
                    startActivity(intent);
                } else {//用户没有登录
                    IntentUtil.startLoginActivity((BaseActivity) getActivity());
                }
            }
        });
        mLayout.findViewById(R.id.fwdd_tv).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), AllOrderListActivity.class);
                    startActivity(intent);
                } else {//用户没有登录
                    IntentUtil.startLoginActivity((BaseActivity) getActivity());
                }
            }
        });
        mLayout.findViewById(R.id.fwfzn_tv).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (LoginManager.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    // Both guide tiles open the web screen with a URL built from the mobile base
                    // domain plus a fixed page path, and a title of two spaces.
                    intent.putExtra("url", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_M, "/general/about_us/compass/index.html"));
                    intent.putExtra("titleType", "使用网页");
                    intent.putExtra("title", "  ");
                    startActivity(intent);
                } else {//用户没有登录
                    IntentUtil.startLoginActivity((BaseActivity) getActivity());
                }
            }
        });
        mLayout.findViewById(R.id.fwxz_tv).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_M,
                            "/general/about_us/regulation/transactionGuide.html"));
                    intent.putExtra("titleType", "使用网页");
                    intent.putExtra("title", "  ");
                    startActivity(intent);
                } else {//用户没有登录
                    IntentUtil.startLoginActivity((BaseActivity) getActivity());
                }
            }
        });
        mLayout.findViewById(R.id.jdtx_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), MessageRemindActivity.class);
                    startActivity(intent);
                } else {//用户没有登录
                    IntentUtil.startLoginActivity((BaseActivity) getActivity());
                }
            }
        });
        mLayout.findViewById(R.id.wdhy_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    // Only state 1 opens the detail screen. Any other value, including the initial
                    // 3 before getShenHeStatus answers, shows a ShenHeSkipPopw anchored at the
                    // bottom centre of R.id.main. A new popup replaces yellowpagePop on each tap,
                    // and its rl_know button closes it through itemsOnClick_yellow.
                    if (shenheStatus != 1) {
                        yellowpagePop = new ShenHeSkipPopw(getActivity(), itemsOnClick_yellow);
                        yellowpagePop.getTv_content().setText("您目前不具备服务方权限，无法查看黄页。");
                        yellowpagePop.showAtLocation((View) mLayout.findViewById(R.id.main),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        Intent intent = new Intent(getActivity(), LawyerDetailActivity.class);
                        startActivity(intent);
                    }
                } else {//用户没有登录
                    IntentUtil.startLoginActivity((BaseActivity) getActivity());
                }
            }
        });
        mLayout.findViewById(R.id.wsxx_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), FuWuFangMsgActivity.class);
                    // Status and firm flag are passed as they stand at click time, taken from the
                    // most recent getShenHeStatus or getLawyerName response.
                    intent.putExtra("status", shenheStatus);
                    intent.putExtra("isOrg", isOrg);
                    startActivity(intent);
                } else {//用户没有登录
                    IntentUtil.startLoginActivity((BaseActivity) getActivity());
                }

            }
        });
        mLayout.findViewById(R.id.ewmmp_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    // Same permission gate as the yellow-page tile, with its own message.
                    if (shenheStatus != 1) {
                        yellowpagePop = new ShenHeSkipPopw(getActivity(), itemsOnClick_yellow);
                        yellowpagePop.getTv_content().setText("您目前不具备服务方权限，无法查看二维码名片。");
                        yellowpagePop.showAtLocation((View) mLayout.findViewById(R.id.main),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    } else {
                        Intent intent = new Intent(getActivity(), Lawyer2CodeActivity.class);
                        // The QR card gets the user id, lawyertype and name from getLawyerName.
                        // Until that succeeds both strings are "", and lawyertype stays "" for a
                        // firm.
                        intent.putExtra("id", LoginManager.getInstance().getUserEntity().getId());
                        intent.putExtra("userType", lawyertype);
                        intent.putExtra("lawyername", name);
                        startActivity(intent);
                    }
                } else {//用户没有登录
                    IntentUtil.startLoginActivity((BaseActivity) getActivity());
                }
            }
        });

        mLayout.findViewById(R.id.my_caifu).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginManager.getInstance().isLogin()) {
                    Intent intent = new Intent(getActivity(), OwnTreasureActivity.class);
                    getActivity().startActivity(intent);
                } else {//用户没有登录
                    IntentUtil.startLoginActivity((BaseActivity) getActivity());
                }
            }
        });

        mLayout.findViewById(R.id.tvLivePush).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user goes to login and stops here; otherwise getApplyResult queries
                // the server and picks the live-stream screen.
                if (!LoginManager.getInstance().isLogin()) {
                    IntentUtil.startLoginActivity((BaseActivity) getActivity());
                    return;
                }
                getApplyResult();
            }
        });

        mLayout.findViewById(R.id.tvRecordVideo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record and my-video tiles run whether or not the user is logged in.
                RecordUtil.gotoAliyunVideoRecorde(getBaseActivity());
            }
        });

        mLayout.findViewById(R.id.tvMyVideo).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyVideoActivity.class));
            }
        });
    }

    /**
     * Filter directory paths filled only by initAssetPath; stays null when the cache folder has no
     * filter entries.
     */
    private String[] mEffDirs;
    //律师姓名、律师类型
    private String name = "";
    /**
     * Both strings start empty and change only on a successful getLawyerName response.
     */
    private String lawyertype = "";

    /**
     * 获取律师姓名，状态
     */
    private void getLawyerName() {
        // The user token is sent under "k", the same key the other requests in this class use.
        Map<String, String> map = new HashMap<String, String>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        LawyerDao.getLawyerInfo(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
                try {
                    JSONObject json = new JSONObject(result.getData());
                    // Response envelope: boolean "s" for success, payload under "d". When "s" is
                    // false, every field here is left as it was.
                    boolean success = json.optBoolean("s");
                    json.optString("m");
                    if (success) {
                        LawyerInfo info = JSON.parseObject(json.optString("d"), LawyerInfo.class);
                        // State 1 marks the user as a lawyer and persists the entity through
                        // LocalKeeperNew. Other states do not clear a flag that is already set.
                        if (info.getState() == 1) {//律师认证通过，保存到本地
                            UserEntity user = LoginManager.getInstance().getUserEntity();
                            user.setIsLawyer(true);
                            LocalKeeperNew.writeUserInfo(getActivity(), user);
                        }
                        // Certificate id 1 maps to "律师" and 6 to "法律执业者"; any other id leaves the
                        // previous value. The isOrg check runs after this mapping and blanks the
                        // type for firms, so the order of these steps matters.
                        if (info.getCertificateTypeId() == 1)
                            lawyertype = "律师";
                        if (info.getCertificateTypeId() == 6)
                            lawyertype = "法律执业者";
                        if (!TextUtils.isEmpty(info.getName()))
                            name = info.getName();
                        isOrg = info.isOrg();
                        if (isOrg) {
                            lawyertype = "";
                        }
                    }
                } catch (JSONException e) {
                    // Parse failures are only logged and written into the result message, which
                    // nothing here reads afterwards, so the screen keeps its old values.
                    e.printStackTrace();
                    result.setMsg("数据解析失败");
                } catch (Exception e) {
                    e.printStackTrace();
                    result.setMsg("数据解析失败");
                }
            }

            // Network errors from the profile request are dropped without a message, unlike the
            // balance request.
            @Override
            public void onError(Result<String> result) {
            }
        }, map);
    }

    /**
     * 是否为律所
     */
    private boolean isOrg;

    /**
     * 律师认证——审核状态
     */
    private int shenheStatus = 3;

    /**
     * Calls the same profile endpoint as getLawyerName but reads "d" as a plain JSONObject and
     * keeps only state and isOrg. The state is copied into shenheStatus, which starts at 3, so the
     * gated tiles stay locked until a response with state 1 arrives. onResume calls this each
     * time, so the gate follows the server after the user returns from another screen.
     */
    private void getShenHeStatus() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        LawyerDao.getLawyerInfo(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
                cancelLoading();
                try {
                    JSONObject json = new JSONObject(result.getData());
                    boolean success = json.optBoolean("s");
                    json.optString("m");
                    if (success) {
                        JSONObject info = json.optJSONObject("d");
                        int state = info.optInt("state");
                        if (state == 1) {//律师认证通过，保存到本地
                            UserEntity user = LoginManager.getInstance().getUserEntity();
                            user.setIsLawyer(true);
                            LocalKeeperNew.writeUserInfo(getActivity(), user);
                        }
                        isOrg = info.optBoolean("isOrg");
                        // Any returned state is stored as is; only the value 1 unlocks the
                        // yellow-page and QR-card tiles.
                        shenheStatus = state;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    result.setMsg("数据解析失败");
                }
            }

            @Override
            public void onError(Result<String> result) {
                cancelLoading();
            }
        }, map);
    }

    private ShenHeSkipPopw yellowpagePop;
    /**
     * Handles clicks inside the permission popup. Only rl_know is acted on, closing the popup most
     * recently stored in yellowpagePop; other ids do nothing.
     */
    private OnClickListener itemsOnClick_yellow = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_know:
                    yellowpagePop.dismiss();

                    break;
            }

        }
    };

    /**
     * Refreshes the certification status on every resume, and the balance only for a logged-in
     * user; super.onResume runs after both requests have been started.
     */
    @Override
    public void onResume() {
        getShenHeStatus();
        if (LoginManager.getInstance().isLogin()) {
            getLawyerWealth();
        }
        super.onResume();
    }

    /**
     * Shows the loading indicator and requests the balance. When "s" is true, the "d" value is
     * shown in tv_number exactly as sent, with no number formatting. The null check covers a
     * callback that arrives before the view is bound. On error, the loading indicator is cancelled
     * and the server message is shown as a toast.
     */
    private void getLawyerWealth() {
        showLoading();

        Map<String, String> map = new HashMap<String, String>();
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        WealthDao.getLawyerWealth(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {
                cancelLoading();

                try {
                    JSONObject json = new JSONObject(result.getData());
                    String wealth = json.optString("d");
                    boolean success = json.optBoolean("s");
                    json.optString("m");
                    if (success) {
                        if (tv_number != null)
                            tv_number.setText(wealth);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> result) {
                cancelLoading();
                showToast(result.getMsg());
            }
        }, map);
    }

    /**
     * 获取申请结果
     */
    public void getApplyResult() {
        // The loading indicator is cancelled in both callbacks. lawyerId is sent as a decimal
        // string built by concatenation.
        showLoading();
        Map params = new HashMap<String, String>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("lawyerId", "" + LoginManager.getInstance().getUserEntity().getId());
        AliLiveDao.getApplyLiveType(new UIHandler<LiveApply>() {
            @Override
            public void onError(Result<LiveApply> result) {
                cancelLoading();
                // Error code "-1" means no application yet (未申请), so the first apply screen opens
                // with an empty argument. Any other error code only shows the server message.
                if ("-1".equals(result.getC())) {//未申请
                    AliLiveApplyActivity1.invoke(getActivity(), "");
                    return;
                }
                showToast(result.getMsg());
            }

            @Override
            public void onSuccess(Result<LiveApply> result) throws Exception {
                // Status picks the screen: 0 opens AliLiveApplyActivity2, 1 AliLivePushActivity, 2
                // AliLiveApplyActivity3 and 3 AliLiveApplyActivity4, each receiving the LiveApply
                // under "data". Other values, or a null payload, open nothing. The launch goes
                // through the host activity with request code 0, so any result is delivered to the
                // activity's onActivityResult, not to this fragment.
                LiveApply apply = result.getData();
                if (apply != null) {
                    Intent intent = null;
                    switch (apply.getStatus()) {
                        case 0:
                            intent = new Intent(getActivity(), AliLiveApplyActivity2.class);
                            intent.putExtra("data", apply);
                            getActivity().startActivityForResult(intent, 0);
                            break;
                        case 1:
                            intent = new Intent(getActivity(), AliLivePushActivity.class);
                            intent.putExtra("data", apply);
                            getActivity().startActivityForResult(intent, 0);
                            break;
                        case 2:
                            intent = new Intent(getActivity(), AliLiveApplyActivity3.class);
                            intent.putExtra("data", apply);
                            getActivity().startActivityForResult(intent, 0);
                            break;
                        case 3:
                            intent = new Intent(getActivity(), AliLiveApplyActivity4.class);
                            intent.putExtra("data", apply);
                            getActivity().startActivityForResult(intent, 0);
                            break;
                        default:
                            break;
                    }
                }
                // Reached after routing, and also when the payload is null, so the loading
                // indicator closes in those cases too.
                cancelLoading();
            }
        }, params);
    }

}
