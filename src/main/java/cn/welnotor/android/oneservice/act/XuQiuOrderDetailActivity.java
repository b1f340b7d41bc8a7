/*
 * Shows the details of a service order passed in the launching Intent under "oneservicedetail",
 * and lets the user preview, save, share or email the files attached to it. onCreate binds the
 * views first and then fills them from the order, with the ossVersion value choosing which
 * sections are visible and which title is set. Tapping a file row's settings button stores that
 * row's index in pos and opens a bottom popup. Every popup action, and the share, copy-link and
 * email paths, then read files.get(pos). Saving an image downloads it into dowloadDir. Sharing or
 * emailing works only when isFileHas finds the file already there, and isFileHas also sets
 * fileName and welnotorPath from pos.
 */
package cn.welnotor.android.oneservice.act;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.lawyer.view.HomeListView;
import cn.welnotor.android.lawyer.view.OrderdistencePop;
import cn.welnotor.android.lawyer.view.SharePopView2;
import cn.welnotor.android.oneservice.entity.OneServiceDetialBean;
import cn.welnotor.android.oneservice.view.RecordArticleView;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click listener: the header row and the options popup both send their
 * clicks to onClick, which tells them apart by view id.
 */
public class XuQiuOrderDetailActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * Set once in onCreate from the Intent extra. requestData calls getOrder on it without a null
     * check, so the launching Intent must carry this extra.
     */
    private OneServiceDetialBean detaild;
    private LinearLayout mXuqiuLl;
    private TextView mTvLayerXuqiu;
    private TextView mTvHetong;
    private TextView tv_liuyan,tv_qingkuang,tv_wenti;
    /**
     * Order part of the detail. When it is null, requestData returns before any text, file list or
     * voice view is filled.
     */
    private OneServiceDetialBean.OrderBean detaildOrder;
    private TextView mTvHexin;
    private View home_VIew;
    private TextView mTvXiaoguo;
    private LinearLayout mLvshiLl;
    private HomeListView mBargainlistview;
    private RecordArticleView yywls_rv;
    private OrderdistencePop distencepop;
    /**
     * Attachment list shared by the adapter, the row click handler and every popup action. When it
     * is null or empty, the list view is hidden and no adapter is set.
     */
    private List<OneServiceDetialBean.FileVoBean> files;
    private String dowloadDir;
    /**
     * Index of the row whose settings button was tapped last. It starts at 0 and is written only
     * in the adapter's button listener.
     */
    private int pos;
    SharePopView2 menuWindow = null;//分享的弹框
    private View rootview;
    /**
     * Full local path of the selected file. The save action and isFileHas both set it, and the
     * download toast and sendEmails read it.
     */
    private String welnotorPath;
    String fileName;
    private LinearLayout order_ll_vis2,order_ll_vis3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_xu_qiu_order_detail);
        detaild = (OneServiceDetialBean) getIntent().getSerializableExtra("oneservicedetail");
        // initView must run before requestData because requestData writes into the views that
        // initView looks up.
        initView();
        requestData();
    }

    private void requestData() {
        // Saved files go under a per-user folder, for example <external
        // storage>/welnotor/dowload/<current name>/oneservice/. isFileHas and sendEmails look for
        // saved files in this same folder.
        dowloadDir = Environment.getExternalStorageDirectory() + "/welnotor/dowload/" + LoginManager.getInstance().getCurrentName() + "/oneservice/";
        detaildOrder = detaild.getOrder();
        if (detaildOrder == null) {
            return;
        }
        mTvHetong.setText(detaildOrder.getSigner());
        mTvXiaoguo.setText(detaildOrder.getExpectEffect());
        mTvHexin.setText(detaildOrder.getCoreIssue());

        String description = detaildOrder.getDescription();
        if (TextUtils.isEmpty(description)) {
            description = "";
        }
        tv_qingkuang.setText(description);
        tv_wenti.setText(detaildOrder.getConcreteProblems());
        // An audio length of 0 means there is no voice message. In that case the voice view is
        // hidden, and when the description is also empty the message text and home_VIew are hidden
        // too.
        int audioLength = detaild.getAudioLength();
        Integer ossVersion = detaildOrder.getOssVersion();
        // A missing ossVersion is treated as 3, so older records get the heading-prefixed message
        // and the "需求描述" title.
        if (ossVersion == null) {
            ossVersion = 3;
        }
        // Version 3 shows the description under a "给律师留言：" heading followed by two line breaks,
        // and SpannUtil applies the #333333 color to that heading. All other versions show the
        // bare description, but version 0 hides this view further down anyway.
        if (ossVersion == 3) {
            tv_liuyan.setText(SpannUtil.indexOfColor("给律师留言：" + "\n\n" + description, "给律师留言：", "#333333"));
        } else {
            tv_liuyan.setText(description);
        }
        // Version 0 replaces the message view with the lawyer section. Drafting services ("文书起草"
        // or "合同起草") show order_ll_vis3, and any other service type shows order_ll_vis2; for
        // example "合同起草" shows vis3 and hides vis2.
        if (ossVersion == 0) {
            tv_liuyan.setVisibility(View.GONE);
            mLvshiLl.setVisibility(View.VISIBLE);
            setTitleText("需求描述");
            String serviceType = detaild.getServiceType();
            if (serviceType.equals("文书起草") || serviceType.equals("合同起草")) {
                order_ll_vis3.setVisibility(View.VISIBLE);
                order_ll_vis2.setVisibility(View.GONE);
            } else {
                order_ll_vis3.setVisibility(View.GONE);
                order_ll_vis2.setVisibility(View.VISIBLE);
            }
        } else  if (ossVersion == 1||ossVersion == 2) {
            mLvshiLl.setVisibility(View.GONE);
            tv_liuyan.setVisibility(View.VISIBLE);
            setTitleText("客户留言");
            if(TextUtils.isEmpty(description)&&audioLength==0){
                tv_liuyan.setVisibility(View.GONE);
                home_VIew.setVisibility(View.GONE);
            }
        }else  if (ossVersion == 3) {
            mLvshiLl.setVisibility(View.GONE);
            tv_liuyan.setVisibility(View.VISIBLE);
            setTitleText("需求描述");
            if(TextUtils.isEmpty(description)&&audioLength==0){
                tv_liuyan.setVisibility(View.GONE);
                home_VIew.setVisibility(View.GONE);
            }
        }
        files = detaild.getFiles();
        if (files != null && files.size() > 0) {
            ListFileAdapter adapter = new ListFileAdapter();
            mBargainlistview.setAdapter(adapter);
            mBargainlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Image detection is a substring test on the name, so "scan.png" opens
                    // ImageViewPreview with the base URL joined to wholeUrl. A name like
                    // "brief.pdf" instead passes the whole file bean to DownloadOrLookActivity.
                    if (files.get(position).getName().contains(".jpg") || files.get(position).getName().contains(".png") || files.get(position).getName().contains("gif") || files.get(position).getName().contains("jpeg") || files.get(position).getName().contains("bmp")) {
                        Intent intent = new Intent(XuQiuOrderDetailActivity.this, ImageViewPreview.class);
                        intent.putExtra("imgPath", "http://order.lawfiles.example/"+files.get(position).getWholeUrl());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(XuQiuOrderDetailActivity.this, DownloadOrLookActivity.class);
                        intent.putExtra("file", files.get(position));
                        startActivity(intent);
                    }
                }
            });
        } else {

            mBargainlistview.setVisibility(View.GONE);
        }
        if (audioLength != 0) {
            yywls_rv.setVisibility(View.VISIBLE);
            yywls_rv.setRecordArt(detaild.getAudioLength(), detaild.getRecordPath(), "语音留言", true, true, true);
        }else{
            yywls_rv.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.baocun://保存文件
                // The saved file name is the last path segment of the file URL, so "a/b/c.pdf"
                // gives "c.pdf". With no "/", lastIndexOf returns -1 and the whole URL is used.
                // Both fileName and welnotorPath must be set before download(), which passes fileName as the file
                // name and shows welnotorPath on success.
                fileName = files.get(pos).getWholeUrl().substring(files.get(pos).getWholeUrl().lastIndexOf("/") + 1);
                welnotorPath = dowloadDir + fileName;
                // Images are downloaded here directly, using the fileName set just above. Other
                // files are handed to DownloadOrLookActivity instead, so this path shows no
                // welnotorPath toast.
                if (files.get(pos).getName().contains(".jpg") || files.get(pos).getName().contains(".png") || files.get(pos).getName().contains("gif") || files.get(pos).getName().contains("jpeg") || files.get(pos).getName().contains("bmp")) {
                    download(files.get(pos).getWholeUrl());
                } else {
                    Intent intent = new Intent(this, DownloadOrLookActivity.class);
                    intent.putExtra("file", files.get(pos));
                    startActivity(intent);
                }
                // The popup closes after every action, including when a share or email is refused
                // because the file has not been saved.
                distencepop.dismiss();
                break;
            case R.id.quxiao://取消操作
                distencepop.dismiss();
                break;
            case R.id.jindaoyuan://分享已保存的文件
                // Sharing and emailing both require a local copy at the path derived from pos;
                // without one they only show a toast.
                if (isFileHas()) {
                    showShare();
                } else {

                    showToast("您需先保存文件，才能分享！");
                }
                distencepop.dismiss();
                break;
            case R.id.yuandaojin://通过邮件发送已保存的文件
                if (isFileHas()) {
                    sendEmails();
                } else {
                    showToast("您需先保存文件，才能发送！");
                }
                distencepop.dismiss();
                break;
        }
    }

    /**
     * Recomputes fileName and welnotorPath for the row in pos. sendEmails attaches welnotorPath, so it
     * relies on this having run first for the same row.
     */
    private boolean isFileHas() {
        // Same derivation as the save action, so a file saved from row N is found again whenever
        // pos is N.
        fileName = files.get(pos).getWholeUrl().substring(files.get(pos).getWholeUrl().lastIndexOf("/") + 1);
        welnotorPath = dowloadDir + fileName;
        File mFile = new File(welnotorPath);
        if (mFile.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Downloads the base URL joined to wholeUrl into dowloadDir under fileName. The caller must
     * set fileName first. The loading indicator stays up until onSuccess or onError cancels it.
     */
    private void download(String wholeUrl) {
        showLoading();
        String mergedURL = "http://order.lawfiles.example/" + wholeUrl;
        new DownloadTask(this, mergedURL, dowloadDir, fileName, new DownloadTask.CallBack() {
            @Override
            public void onSuccess() {
                cancelLoading();
                showToast("已下载至：" + welnotorPath);
            }

            @Override
            public void onProgreeChanage(int progree) {
                // A positive progress shows a percentage; for example 45 gives "已下载：45%". Zero or
                // less shows the generic "下载中。。。" text instead.
                if (progree > 0) {
                    showLoading("已下载：" + progree + "%");
                } else {
                    showLoading("下载中。。。");
                }
            }

            @Override
            public void onError(String msg) {
                showToast("下载失败，请检查设置权限是否开启");
                cancelLoading();
            }
        }).start();
    }

    /**
     * Puts the text on the system clipboard as plain text labelled "copy", then confirms with a
     * toast.
     */
    public void copy(String content, Context context) {
        // 得到剪贴板管理器
        android.content.ClipboardManager cmb = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("copy", content));
        showToast("已复制到剪切板");
    }

    private void share(String platform) {
        // The shared link is the base URL joined to the selected file's wholeUrl. It is used as
        // the title link, the content link and the site link.
        String shareWebPageUrl = "http://order.lawfiles.example/" + files.get(pos).getWholeUrl();
        Log.i("zg", "分享地址" + shareWebPageUrl);
        // share_title and share_preview start empty and are only assigned here, so the built-in
        // default title and preview text are what gets shared.
        if (TextUtils.isEmpty(share_title)) {
            share_title = "找法律服务，就上示例法务网！";
        }
        if (TextUtils.isEmpty(share_preview)) {
            share_preview = "示例法务网，构建客户和律师共赢的生态系统，让人人都能享受阳光下的法律服务！";
        }
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.setSilent(false);
        oks.disableSSOWhenAuthorize();
        oks.setTitle(share_title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareWebPageUrl);
        //新浪微博分享不加图片
        if (!platform.equals(SinaWeibo.NAME)) {
            oks.setImageUrl(UrlConstant.URL_SHARE_IMAGE);
        }
        // text是分享文本
        oks.setText(share_preview);
        // url是分享的链接
        oks.setUrl(shareWebPageUrl);
        // comment是我对这条分享的评论
        oks.setComment("示例法务网");
        // site是分享此内容的网站名称
        oks.setSite(getString(com.alivclivepuhser.R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(shareWebPageUrl);
        //设置分享的平台
        oks.setPlatform(platform);
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Click handler for the share menu. It dismisses the menu before acting, then maps each
     * platform button to share with that platform's name.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @SuppressLint("SimpleDateFormat")
        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.tv_sina:
                    share(SinaWeibo.NAME);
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
                case R.id.tv_weixin:
                    share(Wechat.NAME);
                    break;
                case R.id.tv_copylink:
                    // Copies the same link that share would send for the selected file.
                    copy("http://order.lawfiles.example/" + files.get(pos).getWholeUrl(), XuQiuOrderDetailActivity.this);
                    menuWindow.dismiss();
                    break;
                case R.id.bt_cancel:
                    menuWindow.dismiss();
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Declared after itemsOnClick but read only inside share, so their empty initial values are
     * always in place before first use.
     */
    private String share_title = "";
    private String share_preview = "";

    /**
     * A new SharePopView2 is built on every call and wired to itemsOnClick.
     */
    private void showShare() {//分享的按钮弹框操作
        menuWindow = new SharePopView2(this, itemsOnClick);
        //显示窗口
        menuWindow.showWindow(View.inflate(XuQiuOrderDetailActivity.this, R.layout.popmarcher, null));
    }

    private void sendEmails() {
        // Sends the one saved file at welnotorPath as an attachment. The generic binary type lets
        // any email app accept it.
        Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        String emailBody = "body";
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                emailBody);
        //邮件主题
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                "subject");
        ArrayList<Uri> uris = new ArrayList<>();

        // One file URI is built from welnotorPath, which isFileHas has just set for the current
        // pos.
        uris.add(Uri.fromFile(new File(welnotorPath)));
        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        sendIntent.setType("application/octet-stream");//有附件内容的

        // The chooser lets the user pick which app sends the message.
        startActivity(Intent.createChooser(sendIntent, "选择邮件客户端"));
    }

    private void initView() {

        mXuqiuLl = (LinearLayout) findViewById(R.id.xuqiu_ll);
        // Clicks on the header row go to onClick, the same dispatcher the popup buttons use.
        mXuqiuLl.setOnClickListener(this);
        mTvLayerXuqiu = (TextView) findViewById(R.id.tv_layer_xuqiu);
        mTvHetong = (TextView) findViewById(R.id.tv_hetong);
        tv_liuyan = (TextView) findViewById(R.id.tv_liuyan);
        tv_wenti = (TextView) findViewById(R.id.tv_wenti);
        tv_qingkuang = (TextView) findViewById(R.id.tv_qingkuang);
        home_VIew = findViewById(R.id.home_VIew);
        mTvHexin = (TextView) findViewById(R.id.tv_hexin);
        mTvXiaoguo = (TextView) findViewById(R.id.tv_xiaoguo);
        mLvshiLl = (LinearLayout) findViewById(R.id.lvshi_ll);
        order_ll_vis2 = (LinearLayout) findViewById(R.id.order_ll_vis2);
        order_ll_vis3 = (LinearLayout) findViewById(R.id.order_ll_vis3);
        mBargainlistview = (HomeListView) findViewById(R.id.bargainlistview);
        yywls_rv = (RecordArticleView) findViewById(R.id.yywls_rv);
        // The audio base URL must be set here, before requestData calls setRecordArt with the
        // relative recordPath.
        yywls_rv.setAudioUri("http://order.lawfiles.example/");
        // One popup is created and reused for every row, with this activity passed as its click
        // listener. Its button label is changed per row before it is shown.
        distencepop = new OrderdistencePop(this, this, true);
        mBargainlistview.setFocusable(false);


    }

    /**
     * Row adapter over the files field. It is created only when files is non-empty, and every
     * method reads the list at call time.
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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolderG viewHolder = null;
            // A new row is inflated only when no recycled view is offered. Its child views are
            // cached in a ViewHolderG stored as the view's tag, and recycled rows read that tag
            // back.
            if (convertView == null) {
                LayoutInflater inflate = LayoutInflater.from(XuQiuOrderDetailActivity.this);
                view = inflate.inflate(R.layout.one_service_lv_item1, null);
                viewHolder = new ViewHolderG();
                viewHolder.filename = (TextView) view.findViewById(R.id.file_name);
                viewHolder.filesize = (TextView) view.findViewById(R.id.file_size);
                viewHolder.file_set = (ImageView) view.findViewById(R.id.file_set);
                viewHolder.file_iv = (ImageView) view.findViewById(R.id.file_iv);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolderG) view.getTag();
            }
            String fileSize = files.get(position).getFileSize();
            if (fileSize != null) {
                viewHolder.filesize.setText(fileSize);
            }
            String name = files.get(position).getName();
            if (name != null) {
                viewHolder.filename.setText(name);
                // The icon is picked by substring: ".doc" gets the word icon (this also matches
                // ".docx"), ".rar" gets the archive icon, and anything else loads its own URL as a
                // thumbnail, with tubiao_lv as the placeholder. A blank wholeUrl loads nothing.
                if (name.contains(".doc")) {
                    viewHolder.file_iv.setImageResource(R.drawable.b_11_word);
                }else if(name.contains(".rar")){
                    viewHolder.file_iv.setImageResource(R.drawable.b_12_rar);
                } else {
                    String wholeUrl = files.get(position).getWholeUrl();
                    String mergedURL ="";
                    if(!TextUtils.isEmpty(wholeUrl)){
                        mergedURL = UrlConstant.getMergedURL("http://order.lawfiles.example/", wholeUrl);
                        ImageLoader.getInstance().displayImage(mergedURL, viewHolder.file_iv, ImageUtil.getDisplayImageOptions(R.drawable.tubiao_lv));
                    }
                }
            }
            // The listener is set again on every getView call, so a recycled row writes its
            // current position into pos.
            viewHolder.file_set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pos = position;
                    // doc and rar files label the popup's save button "保存文件", and everything else
                    // labels it "保存图片", matching the image-or-not branch in the save action.
                    if (files.get(pos).getName().contains(".doc")) {
                        distencepop.getBaoCun().setText("保存文件");
                    }else if(files.get(pos).getName().contains(".rar")){
                        distencepop.getBaoCun().setText("保存文件");
                    } else {
                        distencepop.getBaoCun().setText("保存图片");
                    }
                    // A popup that is already open is dismissed first, then shown again at the
                    // bottom of the screen.
                    if (distencepop.isShowing()) {
                        distencepop.dismiss();
                    }
                    View view2 = View.inflate(XuQiuOrderDetailActivity.this, R.layout.popmarcher, null);
                    distencepop.showAtLocation(view2,
                            Gravity.BOTTOM, 0, 0);
                }
            });


            return view;

        }


        /**
         * Holds one row's name and size texts, its settings button and its icon, so recycled rows
         * skip the findViewById lookups.
         */
        class ViewHolderG {
            private TextView filename, filesize;
            private ImageView file_set, file_iv;
        }

    }
}
