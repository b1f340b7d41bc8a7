/*
 * Renders one row of the contract download list from a BookDownloadItemBean and drives the share
 * and download actions for that contract. setData fills the row and wires the pay and menu
 * buttons. Tapping the menu button records the contract id in share_id and opens a bottom popup,
 * and the option choices are handled in onClick. The share and link-download choices first call
 * the free-download endpoint through getContractType, which builds share_url from the reply;
 * display then either opens the share popup or starts the download screen, and the share popup's
 * buttons copy share_url or hand it to the ShareSDK dialog.
 */
package cn.welnotor.android.lawyer.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.DownLoadContractFileActivyt;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.entity.xin.BookDownloadItemBean;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.ViewUtils;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合同下载列表子布局
 */
public class BookDownloadItemView extends LinearLayout implements View.OnClickListener {
    private CheckBox edit_choise;//显示编辑状态的按钮
    private ImageView contract_image;//头部图片
    /**
     * 显示名字
     */
    private TextView contract_name;//显示名字
    /**
     * 显示时间
     */
    private TextView contract_order_time;//显示下单时间

    private LayoutInflater inflater;
    private TextView pay_button;//跳转支付按钮
    private ImageView contract_menu_button;//菜单按钮

    private TextView contract_price;//显示价格
    private TextView contract_order_finish_or_not;//显示是否支付
    private BookDownloadItemBean data;//数据源
    private Context mContext;
    private View rootView;
    /**
     * Created once in init and reused for every menu tap; each option case in onClick dismisses it
     * after acting.
     */
    private OrderdistencePop distencepop;
    /**
     * Holds the contract id captured when the menu button is tapped. Every option action reads it,
     * so it stays 0 until the menu has been opened on this row.
     */
    private long share_id;
    /**
     * Built in init with itemsOnClick and shown only by display(1) after a link has been fetched.
     */
    private SharePopView2 menuWindow = null; // 自定义的弹出框类
    // 分享的标题
    private String share_title = "";
    // 分享的简介
    private String share_preview = "";
    // 分享的链接url
    private String share_url = "";


    public BookDownloadItemView(Context context) {
        super(context);
        init(context);
    }

    public BookDownloadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookDownloadItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from every constructor after the field initializers, so itemsOnClick and the share
     * strings are already assigned when SharePopView2 receives the listener here.
     */
    private void init(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        // With this as the root, the layout is attached and rootView is the row itself, which
        // display(1) later uses as the share popup anchor.
        rootView = inflater.inflate(R.layout.bd_list_item, this);
        distencepop = new OrderdistencePop(
                getContext(), BookDownloadItemView.this, true);
        menuWindow = new SharePopView2(
                getContext(), itemsOnClick);
        edit_choise = (CheckBox) rootView.findViewById(R.id.edit_choise);//显示编辑状态的按钮
        contract_image = (ImageView) rootView.findViewById(R.id.contract_image);//头部图片
        contract_menu_button = (ImageView) rootView.findViewById(R.id.contract_menu_button);//菜单按钮
        pay_button = (TextView) rootView.findViewById(R.id.pay_button);//跳转支付按钮
        contract_name = (TextView) rootView.findViewById(R.id.contract_name);//显示名字
        contract_price = (TextView) rootView.findViewById(R.id.contract_price);//显示价格
        contract_order_finish_or_not = (TextView) rootView.findViewById(R.id.contract_order_finish_or_not);//显示是否支付
        contract_order_time = (TextView) rootView.findViewById(R.id.contract_order_time);//显示下单时间

    }


    /**
     * Must run before any click, because onClick reads this.data. The edit checkbox shows only for
     * selected items. Unpaid rows show the pay button and hide the menu, and paid rows do the
     * reverse, so the share and download actions are reachable only on paid contracts.
     */
    public void setData(BookDownloadItemBean data) {
        this.data = data;
        //设置编辑按钮是否显示
        if (data.isSelected()) {
            edit_choise.setVisibility(View.VISIBLE);
        } else {
            edit_choise.setVisibility(View.GONE);
        }
        //是否支付
        if (!data.isPaid()) {
            //未支付
            contract_order_finish_or_not.setText("尚待付款");
            ViewUtils.visibility(pay_button, View.VISIBLE);
            //隐藏按钮
            ViewUtils.visibility(contract_menu_button, View.INVISIBLE);
        } else {
            contract_order_finish_or_not.setText("已支付");
            //隐藏按钮
            ViewUtils.visibility(pay_button, View.INVISIBLE);
            ViewUtils.visibility(contract_menu_button, View.VISIBLE);
        }
        //设置合同名称
        contract_name.setText(data.getTitle());
        contract_order_time.setText("下单时间：" + DateUtil.parserTimeLongToString1(data.getCreateTime()));
        // The pattern keeps at least one integer digit and exactly two decimals, e.g. cost 12.5
        // gives "总价：¥12.50" and 0.456 gives "0.46".
        contract_price.setText("总价：¥" + new DecimalFormat("######0.00").format(data.getCost()));
        // Passes the bean and this view, as listener, to ViewUtils for each button.
        ViewUtils.setClick(pay_button, data, this);
        ViewUtils.setClick(contract_menu_button, data, this);


    }

    /**
     * The menu-button case must run first because it alone sets share_id; the option cases then
     * act on that id.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.contract_menu_button:
                share_id = data.getContractId();
                // A fresh, unattached view is inflated only to serve as the anchor argument; with
                // Gravity.BOTTOM and zero offsets the popup sits at the bottom of the window.
                View parent = View.inflate(getContext(), R.layout.popmarcher,
                        null);
                distencepop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.jindaoyuan:
                // Type 1 fetches the link and then opens the share popup through display, whereas
                // saving below skips the network and opens the download screen directly with type
                // 3.
                getContractType(share_id + "", 1);
                distencepop.dismiss();
                break;
            case R.id.baocun://保存合同
                Intent intent = new Intent(getContext(),
                        DownLoadContractFileActivyt.class);
                intent.putExtra("id", share_id);
                intent.putExtra("type", 3);
                getContext().startActivity(intent);
                distencepop.dismiss();
                break;
            case R.id.yuandaojin:

                // Type 2 fetches the link and then opens the download screen with type 2 through
                // display.
                getContractType(share_id + "", 2);
                distencepop.dismiss();
                break;
            case R.id.quxiao://取消
                distencepop.dismiss();
                break;
            default:
                break;
        }
    }

    // 为弹出窗口实现监听类
    private OnClickListener itemsOnClick = new OnClickListener() {

        // Every tap dismisses the share popup before acting, including the platform buttons that
        // open the ShareSDK dialog.
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.bt_cancel:// 取消分享的按钮，隐藏窗口
                    menuWindow.dismiss();
                    break;
                case R.id.tv_copylink:// 复制链接
                    // share_url here is the link set by the last successful getContractType reply
                    // with code "1" or "2".
                    copy(share_url);
                    menuWindow.dismiss();
                    break;
                case R.id.tv_friendnet:
                    share(WechatMoments.NAME);
                    break;
                case R.id.tv_weixin:
                    share(Wechat.NAME);
                    break;
                case R.id.tv_qq:
                    share(QQ.NAME);
                    break;
                case R.id.tv_qqzone:
                    share(QZone.NAME);
                    break;
                case R.id.tv_sina:
                    share(SinaWeibo.NAME);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Puts the text on the system clipboard under the label "copy" and confirms with a short
     * toast.
     */
    public void copy(String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);

        ClipData mClipData = ClipData.newPlainText("copy", content);
        cmb.setPrimaryClip(mClipData);
        Toast.makeText(getContext(), "已复制到剪切板", Toast.LENGTH_SHORT).show();

    }


    /**
     * Posts the contract id and the logged-in user's token (key "k") to the free-download
     * endpoint, and shows the loading indicator until either callback cancels it. The hosting
     * context must be a BaseActivity, since it is cast here and in both callbacks. On success the
     * reply's "s" flag and "c" code decide the outcome, and type reaches display only when a link
     * was built.
     */
    public void getContractType(final String id_price, final int type) {

        RequestParams requestParams = new RequestParams();
        requestParams.put("id", id_price + "");
        requestParams.put("k", LoginManager.getInstance().getUserEntity()
                .getToken());
        ((BaseActivity) mContext).showLoading();

        HomeDao.contractFreeDownload(requestParams, new UIHandler<String>() {

            @Override
            public void onSuccess(Result<String> result) {

                ((BaseActivity) mContext).cancelLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result.getData());
                    boolean s = jsonObject.optBoolean("s");
                    String c = jsonObject.optString("c");
                    String m = jsonObject.optString("m");
                    // optLong yields 0 when "d" is absent. For example, d=57 gives the path
                    // "/contract/downloadFile?downId=57", which is merged onto the contract
                    // domain.
                    Long downloadId = jsonObject.optLong("d");
                    if (s == true) {
                        // Code "1" means the reply's "value" field is a path to append to the
                        // contract domain.
                        if (TextUtils.equals(c, "1")) {
                            String value = jsonObject.optString("value");
                            share_url = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_CONTRACT, value);
                            display(type);
                        } else if (TextUtils.equals(c, "2")) {
                            share_url = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_CONTRACT,
                                    "/contract/downloadFile?downId=" + downloadId);
                            display(type);
                        } else if (TextUtils.equals(c, "4")) {
                            Toast.makeText(getContext(), m, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), m, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On error only the loading indicator is cleared; no message is shown and share_url
            // keeps its earlier value.
            @Override
            public void onError(Result<String> result) {

                ((BaseActivity) mContext).cancelLoading();

            }
        });
    }

    /**
     * Called after share_url is set. Type 1 anchors the share popup on this row, type 2 opens the
     * download screen for share_id, and any other value is ignored.
     */
    public void display(int type) {
        switch (type) {
            case 1:
                menuWindow.showWindow(rootView);
                break;
            case 2:
                Intent intent1 = new Intent(getContext(),
                        DownLoadContractFileActivyt.class);
                intent1.putExtra("id", share_id);
                intent1.putExtra("type", 2);
                getContext().startActivity(intent1);
                break;
            default:
                break;
        }

    }


    /**
     * Falls back to built-in title and summary text when these are empty; the fallback is written
     * into the fields, so later shares reuse it. share_url serves as the title link, the page link
     * and the site link, and the image is set for every platform except Sina Weibo. string must be
     * a ShareSDK platform name such as Wechat.NAME.
     */
    private void share(final String string) {
        if (TextUtils.isEmpty(share_title)) {
            share_title = "找律师，就上好律师网，云计算、人工智能、大数据律师服务平台！";
        }
        if (TextUtils.isEmpty(share_preview)) {
            share_preview = "好律师网为云计算、人工智能、大数据律师服务平台。好律师网立足10亿用户，提供全方位24小时律师服务。";
        }
        final OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        oks.disableSSOWhenAuthorize();
        // 设置分享的主题
        oks.setTitle(share_title);
        // 设置分享的超链接url
        oks.setTitleUrl(share_url);
        // 设置分享的图片，新浪微博除外
        if (!string.equals(SinaWeibo.NAME)) {
            oks.setImageUrl(UrlConstant.URL_SHARE_IMAGE);
        }

        // 设置分享的简介
        oks.setText(share_preview);
        // 设置分享的URL
        oks.setUrl(share_url);
        oks.setComment("好律师网");
        oks.setSite(getContext().getString(R.string.app_name));
        oks.setSiteUrl(share_url);
        oks.setPlatform(string);
        oks.show(getContext());
    }
}
