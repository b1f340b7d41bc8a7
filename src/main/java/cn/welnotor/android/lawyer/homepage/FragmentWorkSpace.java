/*
 * Builds the lawyer app's work-space screen. getContentView inflates the layout once and calls
 * initView, which wires every entry's click handler, fetches the wealth figure and registers a
 * local skin receiver. Most entries check LoginManager's login state first and send a logged-out
 * user to the login screen, and several also require the user entity's lawyer flag. initInfo
 * copies profile fields from the cached LawyerInfo on creation, on resume and in onResumePage, and
 * the wsxx_tv handler reads them. onDestroy removes the receiver that initView registered.
 */
package cn.welnotor.android.lawyer.homepage;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.AccountActivity;
import cn.welnotor.android.lawyer.act.FeedbackActivity2;
import cn.welnotor.android.lawyer.act.MyTreasureActivity;
import cn.welnotor.android.lawyer.act.OwnHuntlawmailSysboxActivity;
import cn.welnotor.android.lawyer.act.VideoEntranceActivity;
import cn.welnotor.android.lawyer.act.WebViewAct;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.act.WithdrawActivity;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.MyArticleActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.MyDynamicActivity;
import cn.welnotor.android.lawyer.act.price.PriceManageListActivity;
import cn.welnotor.android.lawyer.act.xin.BookDownloadActivity;
import cn.welnotor.android.lawyer.act.xin.FreeConsultActivity;
import cn.welnotor.android.lawyer.act.xin.FuWuFangMsgActivity;
import cn.welnotor.android.lawyer.act.xin.PaymentwayActivity3;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.WealthDao;
import cn.welnotor.android.lawyer.entity.HomeSkinEntity;
import cn.welnotor.android.lawyer.entity.xin.LawyerInfo;
import cn.welnotor.android.lawyer.ucenter.MessageRemindActivity2;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.PrefrenceUtil;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.act.FlfgkActivity;
import cn.welnotor.android.oneservice.utils.MLocalBroadcastManager;
import cn.welnotor.android.xorders.ui.MyOrderListActivity;

import com.aliyun.common.utils.StorageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment shown as the work-space page. Its state is the inflated root, the view references found
 * in it, the recharge dialog and the profile fields. Nearly all of it is set during
 * getContentView, so handlers and callbacks assume that step has already run.
 */
public class FragmentWorkSpace extends WelnotorBaseFragment {

    /**
     * Root of the inflated layout. Every findViewById in this class searches it, so initView,
     * refreshSkin and the wallet callback all depend on getContentView having set it first.
     */
    private View mLayout = null;
    /**
     * tv_mail is an ImageView used as the unread-mail badge. It is hidden in initView and shown or
     * hidden again only by onResumePage.
     */
    private ImageView img_tixian, img_chongzhi, img_shoukuan,tv_mail;
    /**
     * tv_number receives the wealth text from getLawyerWealth. onResume makes it visible when the
     * user is logged in and invisible otherwise.
     */
    private TextView tv_number, tvSSF, tvLSF,tvSystemMsg;
    private RelativeLayout rl_container;

    @Override
    protected View getContentView(LayoutInflater inflater) {

        // Inflation has to come before initView, because initView reads mLayout straight away to
        // look up every child view.
        mLayout = inflater.inflate(R.layout.fragment_user_order_list_fragment,
                null);
        initView();
        // Runs after initView, and only fills mEffDirs. The views do not depend on it.
        initAssetPath();
        return mLayout;
    }

    /**
     * Holds the recharge dialog built by the most recent tap on img_chongzhi. Each tap creates a
     * new dialog and replaces this reference, and the OK handler dismisses whichever dialog is
     * current.
     */
    private Dialog mDialog;
    /**
     * Points at the amount field of the latest recharge dialog. Both the text watcher and the OK
     * handler read this field rather than a local variable, so they always act on the newest
     * dialog's input.
     */
    private EditText et_money;
    /**
     * Local-broadcast receiver that reloads the skin images. It is set in initView and cleared in
     * onDestroy.
     */
    private BroadcastReceiver mSkinReceiver;

    @Override
    public void onDestroy() {
        // The null check lets onDestroy run even if the content view was never built. Clearing the
        // field afterwards means a repeated call does not unregister twice.
        if (mSkinReceiver != null) {
            MLocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mSkinReceiver);
            mSkinReceiver = null;
        }
        super.onDestroy();
    }

    /**
     * Shared by ptPriceManage and the three wallet images. Login is checked once, before
     * dispatching on the view id, so a logged-out tap on any of the four opens login and returns.
     */
    private View.OnClickListener click = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (!LoginManager.getInstance().isLogin()) {
                IntentUtil
                        .startLoginActivity((BaseActivity) getActivity());
                return;
            }

            switch (v.getId()) {
                case R.id.ptPriceManage:
                    if (LoginManager.getInstance().isLogin()) {
                        // A logged-in user without the lawyer flag gets the no-permission toast
                        // and stays on this screen.
                        if (!LoginManager.getInstance().getUserEntity()
                                .getIsLawyer()) {
                            showServeLimit("您目前不具备服务方权限");
                            return;
                        }

                        Intent intent = new Intent(getActivity(),
                                PriceManageListActivity.class);
                        startActivity(intent);

                    } else {
                        IntentUtil.startLoginActivity((BaseActivity) getActivity());
                    }

                    break;

                case R.id.img_chongzhi:

                    // The dialog content is inflated fresh on every tap, with no parent, so each
                    // dialog gets new listeners and a new et_money.
                    View view2 = LayoutInflater.from(getActivity()).inflate(
                            R.layout.layout_chongzhi, null);
                    et_money = (EditText) view2.findViewById(R.id.et_money);
                    et_money.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence arg0,
                                                      int arg1, int arg2, int arg3) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start,
                                                  int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // accept only a positive whole number or blank input
                            Pattern p = Pattern.compile("^([1-9][0-9]*)$|^\\s*$");
                            // With this pattern, "12" passes while "012", "1.5" and "-3" fail and
                            // clear the field. Blank input passes, so the setText("") below, which
                            // fires this watcher again with an empty string, stops there instead
                            // of repeating.
                            Matcher m = p.matcher(s.toString());

                            if (!m.matches()) {
                                showToast("请输入正确金额");
                                et_money.setText("");
                                et_money.setFocusable(true);
                                et_money.requestFocus();
                            }

                        }
                    });
                    TextView tv_ok = (TextView) view2.findViewById(R.id.tv_ok);
                    tv_ok.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Blank input is handled first with its own prompt to enter an amount,
                            // because the stricter pattern below would otherwise report it as a
                            // wrong amount.
                            if (TextUtils.isEmpty(et_money.getText().toString())) {
                                showToast("请输入充值金额");
                                return;
                            }
                            // Unlike the watcher's pattern, this one has no blank alternative, so
                            // only a positive whole number with no leading zero reaches parseInt.
                            Pattern p = Pattern.compile("^([1-9][0-9]*)$");
                            Matcher m = p.matcher(et_money.getText().toString());
                            if (m.matches()) {
                                int money;
                                // The pattern allows any number of digits. An 11-digit value like
                                // 99999999999 matches but exceeds Integer.MAX_VALUE (2147483647),
                                // so parseInt throws, and the field is cleared as for any wrong
                                // amount.
                                try {
                                    money = Integer.parseInt(et_money.getText()
                                            .toString());
                                } catch (NumberFormatException e) {
                                    showToast("请输入正确金额");
                                    et_money.setText("");
                                    et_money.setFocusable(true);
                                    et_money.requestFocus();
                                    return;
                                }
                                // The dialog closes only once an amount has parsed. Every rejected
                                // input leaves it open with the field emptied and focused.
                                mDialog.dismiss();
                                Intent intent = new Intent(getActivity(),
                                        PaymentwayActivity3.class);
                                // The payment screen receives three extras: showyue false, type
                                // "1", and the amount as an int under "money".
                                intent.putExtra("showyue",false);
                                intent.putExtra("type", "1");
                                intent.putExtra(
                                        "money",
                                        money);
                                startActivity(intent);
                            } else {
                                showToast("请输入正确金额");
                                et_money.setText("");
                                et_money.setFocusable(true);
                                et_money.requestFocus();
                            }
                        }
                    });

                    // The dialog is created after both listeners are attached to view2 but before
                    // it is shown. mDialog is therefore already set by the time tv_ok can be
                    // tapped.
                    mDialog = new Dialog(getActivity(),
                            R.style.dialog_price_modify);
                    mDialog.setContentView(view2);
                    // Touching outside cancels the dialog without starting a payment.
                    mDialog.setCanceledOnTouchOutside(true);
                    mDialog.show();

                    break;

                case R.id.img_shoukuan:

                    Intent intent2 = new Intent(getActivity(),
                            AccountActivity.class);
                    startActivity(intent2);

                    break;

                case R.id.img_tixian:
                    Intent intent3 = new Intent(getActivity(),
                            WithdrawActivity.class);
                    startActivity(intent3);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Called once, from getContentView. It finds the views, attaches every click handler, starts
     * the logged-in data requests, registers the skin receiver and finally loads the profile
     * fields.
     */
    private void initView() {
        img_tixian = mLayout.findViewById(R.id.img_tixian);
        img_chongzhi = mLayout.findViewById(R.id.img_chongzhi);
        img_shoukuan = mLayout.findViewById(R.id.img_shoukuan);
        tv_number = mLayout.findViewById(R.id.tv_number);
        tvSSF = mLayout.findViewById(R.id.tvSSF);
        tvLSF = mLayout.findViewById(R.id.tvLSF);
        tvSystemMsg=mLayout.findViewById(R.id.tvSystemMsg);
        tv_mail=mLayout.findViewById(R.id.own_welnotor_mail_inbox_number);

        // The badge starts hidden and appears only when onResumePage reports a positive count.
        tv_mail.setVisibility(View.GONE);
        mLayout.findViewById(R.id.ptPriceManage).setOnClickListener(click);
        img_chongzhi.setOnClickListener(click);
        img_shoukuan.setOnClickListener(click);
        img_tixian.setOnClickListener(click);
        OnClickInit();
        // When logged in, the wealth figure is requested here and again on each resume. The three
        // reminder and setting requests are keyed by the user's id, and their results are not
        // handled in this class.
        if (LoginManager.getInstance().isLogin()) {
            getLawyerWealth();
            long uid = LoginManager.getInstance().getUserEntity().getId();
            LoginManager.getInstance().getZixunRemind(uid);
            LoginManager.getInstance().getUserMessageSetting(uid);
            LoginManager.getInstance().getOrderRemind(uid);
        }

        // Every broadcast delivered to this receiver reloads both skin images. The content view is
        // built once per fragment, so the receiver is registered once and removed in onDestroy.
        mSkinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshSkin();
            }
        };
        // Registration pairs with the unregister in onDestroy.
        MLocalBroadcastManager.getInstance(getContext()).registerReceiver(mSkinReceiver);

        // Loading the profile here gives the wsxx_tv handler values before the first onResume also
        // calls initInfo.
        initInfo();
    }

    /**
     * Reads the cached HomeSkinEntity and loads two background images through Glide. Each URL is
     * merged from the skin's file root and a page2 image path. If there is no skin or no page2
     * part, nothing changes, and any exception is printed while the current images stay.
     */
    private void refreshSkin() {
        try {
            HomeSkinEntity homeSkinEntity = SharedPreferenceManager.getInstance().getHomeSkinEntity();
            if (homeSkinEntity != null && homeSkinEntity.getPage2() != null) {
                ImageView ivTopState = mLayout.findViewById(R.id.ivTopState);
                GlideApp.with(this).load(UrlConstant.getMergedURL(homeSkinEntity.getFileRoot(), homeSkinEntity.getPage2().getNotificationBg())).into(ivTopState);
                ImageView ivCaiFu = mLayout.findViewById(R.id.ivCaiFu);
                GlideApp.with(this).load(UrlConstant.getMergedURL(homeSkinEntity.getFileRoot(), homeSkinEntity.getPage2().getTreasureBg())).into(ivCaiFu);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stays null until initAssetPath finds a non-empty filter directory. After that its length is
     * one more than the number of entries.
     */
    private String[] mEffDirs;
    private void initAssetPath() {
        // The directory is built under the app's cache directory as reported by StorageUtils, with
        // a "filter" folder inside it.
        String assetDir = StorageUtils.getCacheDirectory(getContext()).getAbsolutePath() + File.separator + "AliyunDemo" + File.separator;
        File effectFileDir = new File(assetDir, "filter");
        // File.list returns null when the path is not a readable directory. That case and an empty
        // directory both leave mEffDirs untouched.
        String[] list = effectFileDir.list();
        if (list == null || list.length == 0) {
            return;
        }

        // slot 0 stays empty, the filter directories follow it
        mEffDirs = new String[list.length + 1];
        mEffDirs[0] = null;

        for (int i = 0; i < list.length; i++) {
            // For entries "a" and "b" the array becomes [null, <filter dir>/a, <filter dir>/b].
            // The order follows File.list, which does not promise sorting.
            mEffDirs[i + 1] = effectFileDir.getPath() + "/" + list[i];
        }
    }

    /**
     * Attaches handlers for the remaining entries. Most check login first and send a logged-out
     * user to login. tvSSF, tvLSF and tvFl open their screens without any check.
     */
    private void OnClickInit() {
        mLayout.findViewById(R.id.wsxz_tv).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (LoginManager.getInstance().isLogin()) {

                            Intent intent = new Intent(getActivity(),
                                    BookDownloadActivity.class);

                            startActivity(intent);

                        } else {
                            IntentUtil.startLoginActivity(
                                    (BaseActivity) getActivity());
                        }
                    }
                });
        mLayout.findViewById(R.id.zxzx_tv).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (LoginManager.getInstance().isLogin()) {

                            Intent intent = new Intent(getActivity(),
                                    FreeConsultActivity.class);
                            // This entry and yyxz_tv below open the same screen, this one with
                            // isSound false for the online consults.
                            intent.putExtra("isSound", false);
                            startActivity(intent);
                        } else {
                            IntentUtil.startLoginActivity(
                                    (BaseActivity) getActivity());
                        }
                    }
                });
        mLayout.findViewById(R.id.yyxz_tv).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (LoginManager.getInstance().isLogin()) {

                            Intent intent = new Intent(getActivity(),
                                    FreeConsultActivity.class);
                            intent.putExtra("isSound", true);

                            startActivity(intent);
                        } else {
                            IntentUtil.startLoginActivity(
                                    (BaseActivity) getActivity());
                        }
                    }
                });
        mLayout.findViewById(R.id.fwdd_tv).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (LoginManager.getInstance().isLogin()) {

                            startActivity(new Intent(getActivity(),
                                    MyOrderListActivity.class));
                        } else {
                            IntentUtil.startLoginActivity(
                                    (BaseActivity) getActivity());
                        }

                    }
                });
        // Opens WebViewActivity on a page whose URL is merged from
        // UrlConstant.BASE_DOMAIN_NAME_MAPP and a fixed path. The title is only spaces, and
        // titleType is passed alongside it.
        mLayout.findViewById(R.id.fwxz_tv).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (LoginManager.getInstance().isLogin()) {

                            Intent intent = new Intent(getActivity(),
                                    WebViewActivity.class);
                            intent.putExtra(
                                    "url",
                                    UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, "/general/about_us/regulation/transactionGuide.html"));
                            intent.putExtra("titleType", "使用网页");
                            intent.putExtra("title", "  ");

                            startActivity(intent);

                        } else {
                            IntentUtil.startLoginActivity(
                                    (BaseActivity) getActivity());
                        }
                    }
                });

        // Requires both login and the lawyer flag. The logged-out branch casts getContext(), which
        // for an attached fragment is its host activity.
        mLayout.findViewById(R.id.jdtx_tv).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (LoginManager.getInstance().isLogin()) {
                            if (LoginManager.getInstance().getUserEntity()
                                    .getIsLawyer()) {
                                Intent intent = new Intent(getActivity(),
                                        MessageRemindActivity2.class);
                                startActivity(intent);
                            } else {
                                showServeLimit("您目前不具备服务方权限。");
                            }
                        } else {
                            IntentUtil.startLoginActivity((BaseActivity) getContext());
                        }
                    }

                });

        mLayout.findViewById(R.id.tvOpinion).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (LoginManager.getInstance().isLogin()) {
                            Intent intent1 = new Intent(getActivity(),
                                    FeedbackActivity2.class);
                            getActivity().startActivity(intent1);
                        } else {
                            IntentUtil.startLoginActivity((BaseActivity) getContext());
                        }
                    }

                });

        // Passes shenheStatus and isOrg as initInfo last set them. Without LawyerInfo they keep
        // their defaults, status 1 and isOrg false.
        mLayout.findViewById(R.id.wsxx_tv).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (LoginManager.getInstance().isLogin()) {
                            Intent intent = new Intent(getActivity(),
                                    FuWuFangMsgActivity.class);
                            intent.putExtra("status",
                                    shenheStatus);
                            intent.putExtra("isOrg", isOrg);
                            startActivity(intent);

                        } else {
                            IntentUtil.startLoginActivity(
                                    (BaseActivity) getActivity());
                        }

                    }
                });

        mLayout.findViewById(R.id.my_caifu).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (LoginManager.getInstance().isLogin()) {
                            Intent intent = new Intent(getActivity(),
                                    MyTreasureActivity.class);
                            getActivity().startActivity(intent);
                        } else {
                            IntentUtil.startLoginActivity(
                                    (BaseActivity) getActivity());
                        }
                    }
                });

        // This entry and the next three (web page, articles, dynamics) share one gate: login
        // first, then the lawyer flag. Users without the flag get the no-permission toast.
        mLayout.findViewById(R.id.tvMyVideo).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LoginManager.getInstance().isLogin()) {

                            if (LoginManager.getInstance().getUserEntity()
                                    .getIsLawyer()) {
                                startActivity(new Intent(getActivity(), VideoEntranceActivity.class));
                            } else {
                                showServeLimit("您目前不具备服务方权限。");
                            }

                        } else {
                            IntentUtil.startLoginActivity(
                                    (BaseActivity) getActivity());
                        }
                    }
                });

        mLayout.findViewById(R.id.tvMyWeb).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LoginManager.getInstance().isLogin()) {

                            if (LoginManager.getInstance().getUserEntity()
                                    .getIsLawyer()) {

                                // Opens the user's own lawyer page through LawyerDetailActivity3's
                                // static invoke, passing the logged-in user's id.
                                LawyerDetailActivity3.invoke(getActivity(),LoginManager.getInstance().getUserEntity().getId());
                            } else {
                                showServeLimit("您目前不具备服务方权限。");
                            }
                        } else {
                            IntentUtil.startLoginActivity(
                                    (BaseActivity) getActivity());
                        }
                    }
                });

        mLayout.findViewById(R.id.tvMyCrticle).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (LoginManager.getInstance().isLogin()) {

                            if (LoginManager.getInstance().getUserEntity()
                                    .getIsLawyer()) {
                                startActivity(new Intent(getActivity(),
                                        MyArticleActivity.class));
                            } else {
                                showServeLimit("您目前不具备服务方权限。");
                            }

                        } else {
                            IntentUtil.startLoginActivity(
                                    (BaseActivity) getActivity());
                        }
                    }
                });

        mLayout.findViewById(R.id.tvMyDynamic).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (LoginManager.getInstance().isLogin()) {

                            if (LoginManager.getInstance().getUserEntity()
                                    .getIsLawyer()) {
                                startActivity(new Intent(getActivity(),
                                        MyDynamicActivity.class));
                            } else {
                                showServeLimit("您目前不具备服务方权限。");
                            }

                        } else {
                            IntentUtil.startLoginActivity(
                                    (BaseActivity) getActivity());
                        }
                    }
                });
        // Both calculators are local HTML files under the app's assets, loaded in WebViewAct with
        // a fixed title. Neither needs login.
        tvSSF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewAct.class);
                intent.putExtra("url", "file:///android_asset/www/calculator/lsssfjsq.html");
                intent.putExtra("title", "诉讼费计算器");
                getActivity().startActivity(intent);
            }
        });
        tvLSF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebViewAct.class);
                intent.putExtra("url", "file:///android_asset/www/calculator/lsfjsq.html");
                intent.putExtra("title", "律师费计算器");
                getActivity().startActivity(intent);
            }
        });
        // senBroad runs before the mailbox opens, so the read mark and broadcast go out even if
        // the new screen fails to start.
        tvSystemMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginManager.getInstance().isLogin()) {
                    IntentUtil.startLoginActivity(getBaseActivity());
                } else {
                    senBroad();
                    Intent intent = new Intent(
                            getActivity(), OwnHuntlawmailSysboxActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        mLayout.findViewById(R.id.tvFl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), FlfgkActivity.class));
            }
        });
    }

    /**
     * Marks "htlmail" as read in preferences, then sends an ACTION_MSG_UNREAD broadcast carrying
     * name 1 and type "htlmail". It goes through the activity's sendBroadcast, not
     * MLocalBroadcastManager, which the skin receiver uses.
     */
    private void senBroad() {

        Intent intent = new Intent();

        intent.putExtra("name", 1);

        intent.putExtra("type", "htlmail");

        intent.setAction("cn.welnotor.provider.ACTION_MSG_UNREAD");

        // The preference is written before the broadcast goes out, so a receiver that reads it on
        // delivery finds it already set.
        new PrefrenceUtil().setMsgRead("htlmail");

        getActivity().sendBroadcast(intent);

    }

    /**
     * On every resume, the wealth figure is fetched again when logged in, or tv_number is hidden
     * otherwise. initInfo runs after super.onResume so the profile fields reflect the current user
     * entity.
     */
    @Override
    public void onResume() {
        if (LoginManager.getInstance().isLogin()) {
            tv_number.setVisibility(View.VISIBLE);
            getLawyerWealth();
        } else {
            tv_number.setVisibility(View.INVISIBLE);
        }
        super.onResume();
        initInfo();
    }

    /**
     * Profile defaults apply until initInfo finds a LawyerInfo: isOrg false, status 1, and empty
     * name and type.
     */
    private boolean isOrg;
    private int shenheStatus = 1;
    private String name = "";
    private String lawyertype = "";

    /**
     * Shows the fixed no-permission toast used by the lawyer-only entries.
     */
    private void showServeLimit(String msg) {
        showToast("您目前不具备服务方权限");
    }

    /**
     * Refreshes the profile, then sets the unread-mail badge from the returned intent. With null
     * data the badge keeps its state. A missing "count" extra defaults to 0, which hides the
     * badge, and any count above 0 shows it.
     */
    @Override
    public void onResumePage(int requestCode, Intent data) {
        initInfo();
        if (LoginManager
                .getInstance().isLogin()) {
            if (data != null) {
                int count = data.getIntExtra("count", 0);
                if (count > 0) {
                    tv_mail.setVisibility(View.VISIBLE);
                } else {
                    tv_mail.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Copies fields from the cached LawyerInfo. If it is null, every field keeps its earlier
     * value.
     */
    private void initInfo() {
        LawyerInfo mLawyerInfo = LoginManager.getInstance().getUserEntity().getmLawyerInfo();
        if (mLawyerInfo != null) {
            // Certificate type 1 maps to the lawyer label and 2 to the other practitioner label.
            // Any other id keeps the previous lawyertype.
            if (mLawyerInfo.getCertificateTypeId() == 1) {
                lawyertype = "律师";
            } else if (mLawyerInfo.getCertificateTypeId() == 2) {
                lawyertype = "法律执业者";
            }

            // A blank name never overwrites one stored earlier.
            if (!TextUtils.isEmpty(mLawyerInfo.getName())) {
                name = mLawyerInfo.getName();
            }
            isOrg = mLawyerInfo.isOrg();
            // Organisations get an empty type label, whatever certificate type was set above.
            if (isOrg) {
                lawyertype = "";
            }
            shenheStatus = mLawyerInfo.getState();
        }
    }

    /**
     * Sends the user's token as "k" to WealthDao. On success the response is parsed as JSON whose
     * "d" string becomes tv_number's text. "m" is read and ignored. Errors are ignored, so the
     * previous figure stays.
     */
    private void getLawyerWealth() {
        Map<String, String> params = new HashMap<>();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        WealthDao.getLawyerWealth(new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> response) {
                try {
                    JSONObject result = new JSONObject(response.getData());
                    String data = result.optString("d");
                    boolean status = result.optBoolean("s");
                    result.optString("m");
                    // optBoolean returns false when "s" is missing, so the number changes only for
                    // an explicit true status. A malformed body is caught below and printed.
                    if (status && tv_number != null) {
                        tv_number.setText(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Result<String> response) {

            }
        }, params);
    }
}
