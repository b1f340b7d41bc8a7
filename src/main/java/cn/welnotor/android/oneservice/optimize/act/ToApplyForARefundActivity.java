/*
 * Shows one order's refund request and lets the user preview, save, share or mail its attachments.
 * Intent extras give the refund record, the order id and a VIP flag; the record fills the text
 * views, while a refund-detail request by order id loads the attachment list into refund_hlv. A
 * row tap previews images or opens DownloadOrLookActivity; a tap on a row's file_set icon stores
 * the row in pos and opens distencepop, whose button ids onClick handles. Callbacks share state:
 * files, pos, fileName, welnotorPath and distencepop are set by earlier events and read by later
 * clicks, so the response must arrive and a row be chosen before any popup action works.
 */
package cn.welnotor.android.oneservice.optimize.act;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ImageViewPreview;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.app.update.DownloadTask;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.HomeListView;
import cn.welnotor.android.lawyer.view.OrderdistencePop;
import cn.welnotor.android.lawyer.view.SharePopView2;
import cn.welnotor.android.oneservice.act.DownloadOrLookActivity;
import cn.welnotor.android.oneservice.entity.OneServiceDetialBean;
import cn.welnotor.android.oneservice.optimize.bean.RefundBean;
import cn.welnotor.android.oneservice.optimize.server.OrderRequest;
import cn.welnotor.android.oneservice.utils.BigDecimalUtils;
import cn.welnotor.android.oneservice.utils.CheckDecimalPointUtils;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ToApplyForARefundActivity extends BaseTitleActivity implements View.OnClickListener {

    private TextView refund_time_tv;
    private TextView refund_price_tv;
    private TextView refund_reason_tv;
    private TextView refund_juti_tv;
    private TextView refund_goutong_tv;
    private HomeListView refund_hlv;
    /**
     * Created only when the detail response holds a non-empty file list; file_set taps and onClick
     * dereference it.
     */
    private OrderdistencePop distencepop;
    /**
     * Read from the "orderNo" extra; when it is absent every refund text view keeps its layout
     * text, but the attachment request still runs.
     */
    private OneServiceDetialBean.OrderRefund data;
    private TextView tv_back_money;
    private LinearLayout refund_fujian_ll;
    /**
     * Filled by the detail response; the adapter, row taps and every popup action index into it.
     */
    private List<OneServiceDetialBean.FileVoBean> files;
    private View rootview;
    private String dowloadDir;// 文件在手机中的下载目录
    String fileName;
    private String welnotorPath;// 文件在手机中的精确路径。路径+文件名
    /**
     * Index of the row whose file_set icon was tapped last; share, copy-link, mail and save all
     * act on files.get(pos).
     */
    private int pos;
    /**
     * Sent as the request's orderId; defaults to 0 when the extra is missing.
     */
    private long orderId;
    /**
     * The only effect in this code is hiding tv_back_money for VIP orders; the refund text is the
     * same either way.
     */
    private boolean isVip;

    /**
     * Puts the text on the clipboard as plain text under the label "copy"; the copy-link share
     * item uses it for the selected file's URL.
     */
    @Override
    public void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // 为剪贴板设置文字内容
        ClipData clipData = ClipData.newPlainText("copy", content);
        cmb.setPrimaryClip(clipData);
        showToast("已复制到剪切板");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData and the response callback write into
        // the views it binds.
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_to_apply_for_arefund);
        setTitleText("申请退款信息");
        data = (OneServiceDetialBean.OrderRefund) getIntent().getSerializableExtra("orderNo");
        orderId = getIntent().getLongExtra("orderId", 0L);
        isVip = getIntent().getBooleanExtra("isVip", false);
        initView();
        initData();

    }

    /**
     * Indexed by data.getReason(), so the reason must be 0 to 6; index 0 shows an empty reason.
     */
    private String[] reasons = {"", "协商一致退款", "对服务质量不满", "对服务数量不满", "对服务方式不满",
            "对服务态度不满", "其他原因"};

    private void initData() {
        // Per-user download folder under FileUtils.SDPATH; isFileHas, download and the save action
        // all build paths from it.
        dowloadDir = FileUtils.SDPATH + "dowload/" + LoginManager.getInstance().getCurrentName() + "/oneservice/";
        requestData(data);
        if (data != null) {
            refund_time_tv.setText(DateUtil.parserTimeLongToString1(data
                    .getCreateTime()));
            refund_reason_tv.setText(reasons[data.getReason()]);

            refund_juti_tv.setText(data.getDescription());
            refund_goutong_tv.setText(data.getCommunication());
            if (isVip) {
                // prop is shown as a percentage and money is divided by 100, both through
                // checkPoint for their decimal text; e.g. prop 0.5 and money 15000 give 50 and 150
                // before that formatting, as in "退款 50% =150 元".
                refund_price_tv.setText("退款 "
                        + CheckDecimalPointUtils.checkPoint(""
                        + BigDecimalUtils.multiply(data
                        .getProp(), 100.0))
                        + "% ="
                        + CheckDecimalPointUtils.checkPoint(""
                        + BigDecimalUtils.divide(data
                        .getMoney(), 100.0)) + " 元");
                // This hiding is the only difference from the non-VIP branch.
                tv_back_money.setVisibility(View.GONE);
            } else {
                refund_price_tv.setText("退款 "
                        + CheckDecimalPointUtils.checkPoint(""
                        + BigDecimalUtils.multiply(data
                        .getProp(), 100.0))
                        + "% ="
                        + CheckDecimalPointUtils.checkPoint(""
                        + BigDecimalUtils.divide(data
                        .getMoney(), 100.0)) + " 元");
            }
        }

    }

    /**
     * Shows the loading dialog and sends the login token as "k" plus orderId; both callbacks
     * cancel loading, and only onSuccess with non-null data and files builds the attachment list.
     */
    private void requestData(OneServiceDetialBean.OrderRefund refund) {
        showLoading();
        RequestParams params = new RequestParams();
        String token = LoginManager.getInstance().getUserEntity().getToken();
        params.put("k", token);
        params.put("orderId", orderId);
        OrderRequest.orderRefundDetail(new UIHandler<RefundBean>() {
            @Override
            public void onSuccess(Result<RefundBean> result) throws Exception {
                cancelLoading();
                // This local shadows the refund field; it is the server's detail object, not the
                // intent extra.
                RefundBean data = result.getData();
                // A null payload leaves the attachment section untouched and distencepop unset.
                if (data == null) {
                    return;
                }
                files = data.getFiles();
                // With no files the section is not made visible and no popup is created.
                if (files != null && !files.isEmpty()) {
                    refund_fujian_ll.setVisibility(View.VISIBLE);
                    ListFileAdapter adapter = new ListFileAdapter();
                    refund_hlv.setAdapter(adapter);
                    refund_hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {

                            // Only ".jpg" and ".png" match anywhere in the name; "gif", "jpeg" and
                            // "bmp" match only a name equal to that word, so "a.gif" opens
                            // DownloadOrLookActivity instead of the preview.
                            if (files.get(position).getName().contains(".jpg")
                                    || files.get(position).getName()
                                    .contains(".png")
                                    || files.get(position).getName()
                                    .equals("gif")
                                    || files.get(position).getName()
                                    .equals("jpeg")
                                    || files.get(position).getName()
                                    .equals("bmp")) {

                                Intent intent = new Intent(ToApplyForARefundActivity.this,
                                        ImageViewPreview.class);
                                // The preview URL is the photo base URL with wholeUrl appended
                                // directly.
                                intent.putExtra("imgPath", UrlConstant.URL_UPLOADFILES_ONESERVICE_PHOTO + files.get(position).getWholeUrl());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(
                                        ToApplyForARefundActivity.this,
                                        DownloadOrLookActivity.class);
                                // Non-image files hand the whole bean to DownloadOrLookActivity
                                // under "file".
                                intent.putExtra("file", files.get(position));
                                startActivity(intent);
                            }

                        }
                    });

                    // Each successful response makes a new popup, replacing any earlier one.
                    distencepop = new OrderdistencePop(
                            ToApplyForARefundActivity.this,
                            ToApplyForARefundActivity.this, true);
                }
            }

            @Override
            public void onError(Result<RefundBean> result) {
                cancelLoading();
            }
        }, params);

    }

    private void initView() {
        refund_time_tv = (TextView) findViewById(R.id.refund_time_tv);
        refund_price_tv = (TextView) findViewById(R.id.refund_price_tv);
        refund_reason_tv = (TextView) findViewById(R.id.refund_reason_tv);
        refund_juti_tv = (TextView) findViewById(R.id.refund_juti_tv);
        refund_goutong_tv = (TextView) findViewById(R.id.refund_goutong_tv);
        refund_hlv = (HomeListView) findViewById(R.id.refund_hlv);
        refund_fujian_ll = (LinearLayout) findViewById(R.id.refund_fujian_ll);
        tv_back_money = (TextView) findViewById(R.id.tv_back_money);
    }

    /**
     * Reads the files field live, so it must only be attached once files is non-null.
     */
    private class ListFileAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position doubles as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolderG holderG;
            // New rows are inflated once and their child views cached in a ViewHolderG tag;
            // recycled rows reuse that holder.
            if (convertView == null) {
                convertView = View.inflate(ToApplyForARefundActivity.this,
                        R.layout.one_service_lv_item1, null);
                holderG = new ViewHolderG();
                holderG.filename = (TextView) convertView
                        .findViewById(R.id.file_name);
                holderG.filesize = (TextView) convertView
                        .findViewById(R.id.file_size);
                holderG.file_set = (ImageView) convertView
                        .findViewById(R.id.file_set);
                holderG.file_iv = (ImageView) convertView
                        .findViewById(R.id.file_iv);
                convertView.setTag(holderG);
            } else {
                holderG = (ViewHolderG) convertView.getTag();
            }
            // 文件大小
            String filesize = files.get(position).getFileSize();
            if (filesize != null) {
                holderG.filesize.setText(filesize);
            }
            // 文件名字
            String fname = files.get(position).getName();
            if (fname != null) {
                holderG.filename.setText(fname);

                // ".doc" also matches ".docx"; those and ".rar" get fixed icons, anything else
                // tries a thumbnail.
                if (fname.contains(".doc")) {
                    holderG.file_iv.setImageResource(R.drawable.b_11_word);
                } else if (fname.contains(".rar")) {
                    holderG.file_iv.setImageResource(R.drawable.b_12_rar);
                } else {
                    String wholeurl = files.get(position).getWholeUrl();
                    // An empty wholeUrl skips the thumbnail load and leaves whatever image the row
                    // already had.
                    if (!TextUtils.isEmpty(wholeurl)) {
                        // The thumbnail URL comes from getMergedURL of the photo base and
                        // wholeUrl, with tubiao_lv as the placeholder.
                        ImageLoader.getInstance()
                                .displayImage(
                                        UrlConstant
                                                .getMergedURL(
                                                        UrlConstant.URL_UPLOADFILES_ONESERVICE_PHOTO,
                                                        wholeurl),
                                        holderG.file_iv,
                                        ImageUtil
                                                .getDisplayImageOptions(R.drawable.tubiao_lv));
                    }

                }

            }
            // Rebound on every getView so the listener captures this binding's position, not that
            // of the row the view was recycled from.
            holderG.file_set.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Stored in the field because the popup's buttons reach onClick without a
                    // position.
                    pos = position;

                    // The label depends only on ".doc" and ".rar"; every other name is labelled as
                    // an image.
                    if (files.get(pos).getName().contains(".doc")) {
                        distencepop.getBaoCun().setText("保存文件");
                    } else if (files.get(pos).getName().contains(".rar")) {
                        distencepop.getBaoCun().setText("保存文件");
                    } else {
                        distencepop.getBaoCun().setText("保存图片");
                    }
                    // Dismissed first so a second tap re-shows the popup instead of stacking it.
                    if (distencepop.isShowing()) {
                        distencepop.dismiss();
                    }
                    // Shown at the bottom with no offset, anchored on a freshly inflated
                    // popmarcher view.
                    distencepop.showAtLocation(
                            View.inflate(ToApplyForARefundActivity.this,
                                    R.layout.popmarcher, null), Gravity.BOTTOM, 0, 0);
                }
            });

            return convertView;
        }

        class ViewHolderG {
            private TextView filename;
            private TextView filesize;
            private ImageView file_iv;
            private ImageView file_set;

        }
    }

    /**
     * Besides answering, this sets fileName and welnotorPath from the last path segment of
     * wholeUrl, e.g. "a/b/c.pdf" gives "c.pdf". A URL without "/" is used whole, and wholeUrl must
     * be non-null.
     */
    private boolean isFileHas() {
        fileName = files.get(pos).getWholeUrl()
                .substring(files.get(pos).getWholeUrl().lastIndexOf("/") + 1);// 获得文件名
        // Later read by sendEmails and by download's success toast.
        welnotorPath = dowloadDir + fileName;

        File f = new File(welnotorPath);
        if (f.exists()) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Saves to dowloadDir + fileName, the same place welnotorPath points to, so a later isFileHas
     * finds the file. The caller must set fileName first.
     */
    private void download(String file) {
        showLoading();
        // Download URL is the photo base URL followed by wholeUrl; the file lands at dowloadDir
        // plus fileName.
        String url2 = UrlConstant.URL_UPLOADFILES_ONESERVICE_PHOTO + file;
        // 开始带进度下载
        final DownloadTask task = new DownloadTask(
                ToApplyForARefundActivity.this, url2, dowloadDir, fileName,
                new DownloadTask.CallBack() {

                    @Override
                    public void onSuccess() {

                        cancelLoading();
                        // welnotorPath was set by the save action just before download ran.
                        showToast("已下载至：" + welnotorPath);
                    }

                    @Override
                    public void onProgreeChanage(int progress) {
                        // Zero or less shows a generic message; e.g. 37 shows "已下载：37%".
                        if (progress > 0) {
                            showLoading("已下载：" + progress + "%");
                        } else {
                            showLoading("下载中。。。");
                        }

                    }

                    @Override
                    public void onError(String error) {
                        cancelLoading();
                        showToast("下载失败，请检查设置权限是否开启");
                    }
                });

        task.start();
    }

    /**
     * Created by showShare; itemsOnClick dismisses it before acting, so it must exist before any
     * item tap.
     */
    SharePopView2 menuWindow = null;

    /**
     * Handles the share menu's items: each platform item calls share, copy-link copies the
     * selected file's URL, cancel only closes.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.tv_weixin:
                    share(Wechat.NAME);
                    break;
                case R.id.tv_friendnet:
                    share(WechatMoments.NAME);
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
                case R.id.tv_copylink:
                    // The copied link is the same URL that share sends for the row at pos.
                    copy(UrlConstant.URL_UPLOADFILES_ONESERVICE_PHOTO + files.get(pos).getWholeUrl(), ToApplyForARefundActivity.this);
                    menuWindow.dismiss();
                    break;
                // The cancel button's id comes from the io.rong.callkit resources, not this app's
                // R.
                case io.rong.callkit.R.id.bt_cancel:
                    menuWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    private void showShare() {
        // A new menu is built on each call, so the field always refers to the one last shown.
        menuWindow = new SharePopView2(this, itemsOnClick);
        menuWindow.showWindow(View.inflate(this, R.layout.popmarcher, null));

    }

    /**
     * Empty until the first share fills in a default; later shares keep that value.
     */
    private String share_title = "";// 分享标题
    private String share_preview = "";// 分享内容

    private void share(String platform) {
        // The shared link is the server URL of the row at pos, not the local copy that onClick
        // requires.
        String weburl = UrlConstant.URL_UPLOADFILES_ONESERVICE_PHOTO + files.get(pos).getWholeUrl();
        Log.i("zg", "分享地址" + weburl);
        if (TextUtils.isEmpty(share_title)) {
            share_title = "找律师，就上好律师网，云计算、人工智能、大数据律师服务平台！";
        }
        if (TextUtils.isEmpty(share_preview)) {
            share_preview = "好律师网为云计算、人工智能、大数据律师服务平台。好律师网立足10亿用户，提供全方位24小时律师服务。";
        }

        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);
        // disable SSO when authorizing, so that u can authorize in web page
        oks.disableSSOWhenAuthorize();
        oks.setTitle(share_title);
        oks.setTitleUrl(weburl);
        // Sina Weibo alone is shared without the image URL.
        if (!platform.equals(SinaWeibo.NAME)) {
            oks.setImageUrl(UrlConstant.URL_SHARE_IMAGE);
        }
        oks.setText(share_preview);
        oks.setUrl(weburl);
        oks.setComment("好律师网");
        oks.setSite(getString(com.umeng.umzid.R.string.app_name));
        // The file URL also serves as the title URL, link URL and site URL.
        oks.setSiteUrl(weburl);
        oks.setPlatform(platform);
        oks.show(this);
    }

    /**
     * Attaches the local file at welnotorPath, which isFileHas has just set for the current pos.
     */
    private void sendEmails() {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_TEXT, "body");
        intent.putExtra(Intent.EXTRA_SUBJECT, "subject");
        ArrayList<Uri> uriList = new ArrayList<Uri>();
        uriList.add(Uri.fromFile(new File(welnotorPath)));
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        // Generic binary type, so any app accepting octet-stream multi-sends may appear.
        intent.setType("application/octet-stream");
        Intent.createChooser(intent, "选择邮件客户端");
        startActivity(intent);
    }

    /**
     * Handles the popup's buttons; every case acts on the row at pos and closes distencepop.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jindaoyuan:
                // Sharing and mailing need the file saved locally first. isFileHas also refreshes
                // welnotorPath for the selected row.
                if (isFileHas()) {
                    showShare();
                } else {
                    showToast("您需先保存文件，才能分享！");
                }
                // Closed whether or not sharing started, so the user must reopen it after a
                // failure toast.
                distencepop.dismiss();
                break;
            case R.id.yuandaojin:
                // Mailing needs the saved copy too, since sendEmails attaches the local file.
                if (isFileHas()) {
                    sendEmails();
                } else {
                    showToast("您需先保存文件，才能发送！");
                }
                distencepop.dismiss();
                break;

            case R.id.baocun:
                // fileName and welnotorPath are recomputed for pos because download and its success
                // toast read them.
                fileName = files.get(pos).getWholeUrl()
                        .substring(files.get(pos).getWholeUrl().lastIndexOf("/") + 1);// 获得文件名
                welnotorPath = dowloadDir + fileName;
                // Same image test as a row tap: matching images are downloaded here, anything else
                // goes to DownloadOrLookActivity to save.
                if (files.get(pos).getName().contains(".jpg")
                        || files.get(pos).getName().contains(".png")
                        || files.get(pos).getName().equals("gif")
                        || files.get(pos).getName().equals("jpeg")
                        || files.get(pos).getName().equals("bmp")) {
                    download(files.get(pos).getWholeUrl());
                } else {
                    Intent intent = new Intent(this, DownloadOrLookActivity.class);
                    intent.putExtra("file", files.get(pos));
                    startActivity(intent);
                }
                distencepop.dismiss();
                break;
            // Cancel only closes the popup.
            case R.id.quxiao:
                distencepop.dismiss();
                break;
        }
    }

}
