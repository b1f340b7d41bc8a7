/*
 * Shows the details of one service order that arrives in the launching Intent as a serialized
 * OneServiceDetialBean. onCreate finds the views in initView, then requestData fills the text
 * fields, picks which sections to show from the order's ossVersion and service type, lists the
 * attached files and sets up the voice message view. Each file row's action button stores its
 * index in pos and opens distencepop. That popup's buttons come back to onClick, which saves,
 * sends or shares the file at pos through the shared fields fileName and welnotorPath. Sending and
 * sharing need a local copy under dowloadDir.
 */
package cn.welnotor.android.xorders.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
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

import cn.welnotor.android.lawyer.act.ImageViewPreview;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.app.update.DownloadTask;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.FileProviderUtils;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.view.HomeListView;
import cn.welnotor.android.lawyer.view.OrderdistencePop;
import cn.welnotor.android.lawyer.view.SharePopView2;
import cn.welnotor.android.oneservice.act.DownloadOrLookActivity;
import cn.welnotor.android.oneservice.entity.OneServiceDetialBean;
import cn.welnotor.android.oneservice.view.RecordArticleView;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.callkit.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class XuQiuOrderDetailActivity extends BaseTitleActivity implements View.OnClickListener {
    private LinearLayout mXuqiuLl;
    private TextView mTvLayerXuqiu;
    private TextView mTvHexin;
    private TextView mTvHetong;
    private TextView mTvXiaoguo;
    private LinearLayout mLvshiLl;
    private HomeListView mBargainlistview;
    /**
     * Read once in onCreate from the extra "oneservicedetail". requestData calls methods on it
     * directly, so the launching Intent must carry it.
     */
    private OneServiceDetialBean detaild;
    private OneServiceDetialBean.OrderBean detaildOrder;
    private TextView tv_qingkuang;
    private TextView tv_wenti;
    private TextView tv_liuyan;
    /**
     * Set in requestData. The adapter, the row click listener, the popup actions and share all
     * index into it, by row position or by pos.
     */
    private List<OneServiceDetialBean.FileVoBean> files;
    private OrderdistencePop distencepop;
    /**
     * Built in requestData from FileUtils.SDPATH, "dowload/", the current user name and
     * "/oneservice/", so each logged-in user saves into a separate folder; for user u1 the path
     * ends in dowload/u1/oneservice/.
     */
    private String dowloadDir;
    /**
     * Index into files of the row whose action button was tapped last. It stays 0 until a row
     * button is tapped, and every popup action and share call reads it.
     */
    private int pos;
    /**
     * dowloadDir plus fileName. It is recomputed by onClick and isFileHas before each save, send
     * or share; the download success toast and sendEmails read it.
     */
    private String welnotorPath;
    private LinearLayout order_ll_vis3;
    private LinearLayout order_ll_vis2;
    private View home_VIew;
    //-------------------分享内容---------------------
    SharePopView2 menuWindow = null;
    private TextView tv_service_address;
    private TextView tv_service_address_has;
    private TextView tv_service_content;

    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //关闭popWindow
            menuWindow.dismiss();

            switch (v.getId()) {
                case R.id.bt_cancel:	//操作1
                    menuWindow.dismiss();
                    break;
                case cn.welnotor.android.lawyer.R.id.tv_weixin:	//操作2
                    share(Wechat.NAME);
                    break;
                case cn.welnotor.android.lawyer.R.id.tv_friendnet:	//操作3
                    share(WechatMoments.NAME);
                    break;
                case cn.welnotor.android.lawyer.R.id.tv_sina:		//操作4
                    share(SinaWeibo.NAME);
                    break;
                case cn.welnotor.android.lawyer.R.id.tv_qq:		//操作5
                    share(QQ.NAME);
                    break;
                case cn.welnotor.android.lawyer.R.id.tv_qqzone:		//操作6
                    share(QZone.NAME);
                    break;
                case cn.welnotor.android.lawyer.R.id.tv_copylink:		//操作7
                    // The link is the upload base URL followed by the relative wholeUrl of the
                    // file at pos, the same value share uses as newurl.
                    copy(UrlConstant.URL_UPLOADFILES_ONESERVICE_PHOTO+files.get(pos).getWholeUrl(),XuQiuOrderDetailActivity.this);
                    menuWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    private View rootview;
    private RecordArticleView yywls_rv;
    /**
     * Empty until the first share call fills in a default; after that the same text is reused for
     * every later share.
     */
    private String share_title="";
    private String share_preview="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(cn.welnotor.android.lawyer.R.layout.activity_xu_qiu_order_detail);
        detaild = (OneServiceDetialBean) getIntent().getSerializableExtra("oneservicedetail");
        initView();
        // requestData writes into the views that initView looks up, so it must run second.
        requestData();

    }

    private void requestData() {
        dowloadDir = FileUtils.SDPATH + "dowload/" + LoginManager.getInstance().getCurrentName() + "/oneservice/";
        OneServiceDetialBean.OrderBean order = detaild.getOrder();
        detaildOrder = order;
        // With no order, nothing below runs: the address, file list and voice views keep their
        // layout defaults and files stays null.
        if (order == null) {
            return;
        }
        mTvHetong.setText(order.getSigner());
        mTvXiaoguo.setText(detaildOrder.getExpectEffect());
        mTvHexin.setText(detaildOrder.getCoreIssue());
        String description = detaildOrder.getDescription();

        // A null or empty description becomes "", so both text views that show it are blank rather
        // than showing the text "null".
        if (TextUtils.isEmpty(description))
            description = "";
        tv_qingkuang.setText(description);
        tv_wenti.setText(detaildOrder.getConcreteProblems());
        int audioLength = detaild.getAudioLength();
        Integer ossVersion = detaildOrder.getOssVersion();
        // An order without ossVersion is treated like version 3.
        if (null == ossVersion) {
            ossVersion = 3;
        }
        tv_liuyan.setText(description);
        // Version 0 shows the lawyer section and hides the message text. Versions 1 and 2 differ
        // from 3 only in the title text. Any other value matches no branch and leaves the views as
        // laid out.
        if (ossVersion == 0) {
            tv_liuyan.setVisibility(View.GONE);
            mLvshiLl.setVisibility(View.VISIBLE);
            setTitleText("需求信息");
            String serviceType = detaild.getServiceType();
            // Drafting-type services show the order_ll_vis3 block and every other type shows
            // order_ll_vis2. equals is called on serviceType, so it must be non-null for version-0
            // orders.
            if (serviceType.equals("文书起草") || serviceType.equals("合同起草")) {
                order_ll_vis3.setVisibility(View.VISIBLE);
                order_ll_vis2.setVisibility(View.GONE);
            } else {
                order_ll_vis3.setVisibility(View.GONE);
                order_ll_vis2.setVisibility(View.VISIBLE);
            }
        } else if (ossVersion == 1 || ossVersion == 2) {
            mLvshiLl.setVisibility(View.GONE);
            tv_liuyan.setVisibility(View.VISIBLE);
            setTitleText("客户留言");
            // The message view and home_VIew are hidden only when there is neither text nor
            // recorded audio; either one alone keeps them visible.
            if (TextUtils.isEmpty(description) && audioLength == 0) {
                tv_liuyan.setVisibility(View.GONE);
                home_VIew.setVisibility(View.GONE);
            }
        } else if (ossVersion == 3) {
            mLvshiLl.setVisibility(View.GONE);
            tv_liuyan.setVisibility(View.VISIBLE);
            setTitleText("需求信息");
            if (TextUtils.isEmpty(description) && audioLength == 0) {
                tv_liuyan.setVisibility(View.GONE);
                home_VIew.setVisibility(View.GONE);
            }
        }
        tv_service_content.setText("服务内容：" + detaild.getOrderTitle());
        // TextUtils.equals(null, x) is true only when x is null. An empty place string goes to the
        // else branch and shows the address label with nothing after it.
        if (TextUtils.equals(null, detaild.getTradingPlace())) {
            tv_service_address_has.setText("无需律师当面服务");
            tv_service_address.setVisibility(View.GONE);
        }else{
            tv_service_address_has.setText("需要律师当面服务");
            tv_service_address.setText("服务地点：" + detaild.getTradingPlace());
            tv_service_address.setVisibility(View.VISIBLE);
        }
        files = detaild.getFiles();
        // A null or empty list hides the list view. Otherwise the adapter reads the files field
        // directly, so it must not be cleared while the list is shown.
        if (files != null&&files.size()>0) {
            ListFileAdapter adapter = new ListFileAdapter();
            mBargainlistview.setAdapter(adapter);
            mBargainlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The image test is a substring match on the name: ".jpg" or ".png", or "gif",
                    // "jpeg" or "bmp" anywhere in it, so "photo.jpg.pdf" counts as an image.
                    // Images open the preview with the full URL; other files go to
                    // DownloadOrLookActivity with the bean itself.
                    if (files.get(position).getName().contains(".jpg") || files.get(position).getName().contains(".png")
                            || files.get(position).getName().contains("gif") || files.get(position).getName().contains("jpeg") ||
                            files.get(position).getName().contains("bmp")) {
                        Intent intent = new Intent(XuQiuOrderDetailActivity.this, ImageViewPreview.class);
                        intent.putExtra("imgPath", UrlConstant.URL_UPLOADFILES_ONESERVICE_PHOTO + files.get(position).getWholeUrl());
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

        // The voice block shows only for a non-zero length. setRecordArt gets the length and the
        // record path; initView has already given the view its audio base URI.
        if (audioLength != 0) {
            yywls_rv.setVisibility(View.VISIBLE);
            yywls_rv.setRecordArt(detaild.getAudioLength(), detaild.getRecordPath(), "语音留言", true, true, true);
        } else {
            yywls_rv.setVisibility(View.GONE);
        }

    }

    /**
     * Receives the clicks of distencepop's buttons, because initView passes this activity to it as
     * the listener. Every case acts on the file at pos.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case cn.welnotor.android.lawyer.R.id.quxiao:
                distencepop.dismiss();
                break;
            case cn.welnotor.android.lawyer.R.id.baocun:
                // Takes the part after the last '/': "a/b/c.pdf" gives "c.pdf". With no '/',
                // lastIndexOf returns -1, so substring(0) keeps the whole string.
                fileName = files.get(pos).getWholeUrl().substring(files.get(pos).getWholeUrl().lastIndexOf("/")+1);
                welnotorPath = dowloadDir + fileName;
                // Only images are downloaded here, using the same substring test as the row click.
                // Other types are handed to DownloadOrLookActivity, so welnotorPath is set but
                // nothing is written for them in this activity.
                if (files.get(pos).getName().contains(".jpg") || files.get(pos).getName().contains(".png")
                        || files.get(pos).getName().contains("gif") || files.get(pos).getName().contains("jpeg") ||
                        files.get(pos).getName().contains("bmp")) {
                    // download() reads the field fileName set just above as its target file name, so this
                    // order must be kept.
                    download(files.get(pos).getWholeUrl());
                } else {
                    Intent intent = new Intent(XuQiuOrderDetailActivity.this, DownloadOrLookActivity.class);
                    intent.putExtra("file", files.get(pos));
                    startActivity(intent);
                }
                // The popup closes whatever the outcome.
                distencepop.dismiss();
                break;
            case cn.welnotor.android.lawyer.R.id.yuandaojin:
                // Sending and sharing only work on a copy already saved locally. isFileHas also
                // refreshes welnotorPath, which sendEmails then reads.
                if (isFileHas()) {
                    sendEmails();

                } else {
                    showToast("您需先保存文件，才能发送！");
                }
                distencepop.dismiss();
                break;
            // Sharing goes through the share popup, whose handlers build links from pos rather
            // than the local path. The existence check only gates the action.
            case cn.welnotor.android.lawyer.R.id.jindaoyuan:
                if (isFileHas()) {
                    showShare();
                } else {
                    showToast("您需先保存文件，才能分享！");
                }
                distencepop.dismiss();
                break;
        }
    }

    /**
     * This has side effects: it recomputes fileName and welnotorPath for the file at pos before checking
     * whether that path exists.
     */
    private boolean isFileHas() {
        fileName = files.get(pos).getWholeUrl().substring(files.get(pos).getWholeUrl().lastIndexOf("/")+1);
        welnotorPath = dowloadDir + fileName;
        // Only existence is checked, so a partly written file at that path still counts as saved.
        if (new File(welnotorPath).exists()) {
            return true;
        } else {
            return false;
        }
    }

    //下载
    String fileName;

    /**
     * path is the relative wholeUrl, and the full URL is built by prefixing the upload base. The
     * task writes to dowloadDir under fileName.
     */
    private void download(String path) {
        showLoading();
        String fileurl = UrlConstant.URL_UPLOADFILES_ONESERVICE_PHOTO + path;

        // The task is given the same directory and name that make up welnotorPath, so the success
        // toast reports that path.
        DownloadTask task = new DownloadTask(XuQiuOrderDetailActivity.this, fileurl, dowloadDir, fileName, new DownloadTask.CallBack() {
            @Override
            public void onSuccess() {
                // The loading dialog is closed before the toast reports the saved path.
                cancelLoading();
                showToast("已下载至：" + welnotorPath);
            }

            @Override
            public void onProgreeChanage(int progree) {

                // A positive value shows a percentage; 42 shows "已下载：42%". Zero or less shows the
                // generic in-progress text.
                if (progree > 0) {
                    showLoading("已下载：" + progree + "%");
                } else {
                    showLoading("下载中。。。");
                }

            }

            @Override
            public void onError(String msg) {
                // Any failure shows the same permissions hint, whatever msg says.
                showToast("下载失败，请检查设置权限是否开启");
                cancelLoading();
            }
        });
        // The result arrives only through the callbacks above.
        task.start();
    }

    /**
     * Overrides the base class method. It puts content on the clipboard obtained from the given
     * context, under the label "copy", and confirms with a toast.
     */
    @Override
    public void copy(String content, Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("copy", content));
        showToast("已复制到剪切板");
    }

    /**
     * setPlatform names one target, so the share goes to that platform instead of offering a list.
     * The default title and preview are stored in the fields on the first call and reused
     * afterwards.
     */
    private void share(String platform) {
        String newurl = UrlConstant.URL_UPLOADFILES_ONESERVICE_PHOTO+files.get(pos).getWholeUrl();
        Log.i("zg","分享地址"+newurl);
        if (TextUtils.isEmpty(share_title)) {
            share_title = "找律师，就上好律师网，云计算、人工智能、大数据律师服务平台！";
        }
        if (TextUtils.isEmpty(share_preview)) {
            share_preview = "好律师网为云计算、人工智能、大数据律师服务平台。好律师网立足10亿用户，提供全方位24小时律师服务。";
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(false);


        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle(share_title);

        // titleUrl是标题的网络链接，仅在人人网和QQ空间使用
        oks.setTitleUrl(newurl);


        // 如果platform是新浪微博 则不显示 图片

        if (!platform.equals(SinaWeibo.NAME)) {
            oks.setImageUrl(UrlConstant.URL_SHARE_IMAGE);
        }

        // 表示内容
        oks.setText(share_preview);

        // The same file URL serves as the title link, the content link and the site link.
        oks.setUrl(newurl);
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("好律师网");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(this.getString(com.umeng.umzid.R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(newurl);

        oks.setPlatform(platform);

        // 启动分享GUI
        oks.show(this);
    }

    /**
     * A new SharePopView2 is created on each call and replaces menuWindow, so itemsOnClick always
     * dismisses the window shown last.
     */
    private void showShare() {
        View view = View.inflate(this, cn.welnotor.android.lawyer.R.layout.popmarcher, null);
        menuWindow = new SharePopView2(this, itemsOnClick);
        menuWindow.showWindow(view);
    }

    //直接用系统自带的分享来处理
    private void sendEmails() {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_TEXT, "body");//正文
        intent.putExtra(Intent.EXTRA_SUBJECT, "subject");//标题
        List<Uri> imageUris =new ArrayList<Uri>();
        imageUris.add(FileProviderUtils.uriFromFile(this,new File(welnotorPath)));
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,(ArrayList<? extends Parcelable>) imageUris);
        intent.setType("application/octet-stream");//此处可发送多种文件
        Intent.createChooser(intent, "选择邮件客户端");
        startActivity(intent);
    }

    /**
     * Apart from finding views, it gives the voice view its audio base URI and builds distencepop
     * with this activity as its click listener, which is how the popup buttons reach onClick.
     */
    private void initView() {
        tv_service_address_has = (TextView) findViewById(cn.welnotor.android.lawyer.R.id.tv_service_address_has);
        tv_service_address = (TextView) findViewById(cn.welnotor.android.lawyer.R.id.tv_service_address);
        tv_service_content = (TextView) findViewById(cn.welnotor.android.lawyer.R.id.tv_service_content);
        mXuqiuLl = (LinearLayout) findViewById(cn.welnotor.android.lawyer.R.id.xuqiu_ll);
        mXuqiuLl.setOnClickListener(this);
        mTvLayerXuqiu = (TextView) findViewById(cn.welnotor.android.lawyer.R.id.tv_layer_xuqiu);
        mTvHetong = (TextView) findViewById(cn.welnotor.android.lawyer.R.id.tv_hetong);
        tv_liuyan = (TextView) findViewById(cn.welnotor.android.lawyer.R.id.tv_liuyan);
        tv_wenti = (TextView) findViewById(cn.welnotor.android.lawyer.R.id.tv_wenti);
        tv_qingkuang = (TextView) findViewById(cn.welnotor.android.lawyer.R.id.tv_qingkuang);
        home_VIew = findViewById(cn.welnotor.android.lawyer.R.id.home_VIew);
        mTvHexin = (TextView) findViewById(cn.welnotor.android.lawyer.R.id.tv_hexin);
        mTvXiaoguo = (TextView) findViewById(cn.welnotor.android.lawyer.R.id.tv_xiaoguo);
        mLvshiLl = (LinearLayout) findViewById(cn.welnotor.android.lawyer.R.id.lvshi_ll);
        order_ll_vis2 = (LinearLayout) findViewById(cn.welnotor.android.lawyer.R.id.order_ll_vis2);
        order_ll_vis3 = (LinearLayout) findViewById(cn.welnotor.android.lawyer.R.id.order_ll_vis3);
        mBargainlistview = (HomeListView) findViewById(cn.welnotor.android.lawyer.R.id.bargainlistview);
        yywls_rv = (RecordArticleView) findViewById(cn.welnotor.android.lawyer.R.id.yywls_rv);
        yywls_rv.setAudioUri(UrlConstant.URL_AUDIO_OUT);
        distencepop = new OrderdistencePop(this, this, true);
        mBargainlistview.setFocusable(false);
    }


    /**
     * Reads the activity's files field on each call instead of holding its own copy. It is only
     * attached when that list is non-empty.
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
            ViewHolderG holder;
            // New rows are inflated once and cache their child views in a ViewHolderG tag;
            // recycled rows reuse that holder.
            if (convertView == null) {
                convertView = View.inflate(XuQiuOrderDetailActivity.this, cn.welnotor.android.lawyer.R.layout.one_service_lv_item1, null);
                holder = new ViewHolderG();
                holder.filename = (TextView) convertView.findViewById(cn.welnotor.android.lawyer.R.id.file_name);
                holder.filesize = (TextView) convertView.findViewById(cn.welnotor.android.lawyer.R.id.file_size);
                holder.file_set = (ImageView) convertView.findViewById(cn.welnotor.android.lawyer.R.id.file_set);
                holder.file_iv = (ImageView) convertView.findViewById(cn.welnotor.android.lawyer.R.id.file_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderG) convertView.getTag();
            }

            String filesizes = files.get(position).getFileSize();
            if (filesizes != null)
                holder.filesize.setText(filesizes);

            final String filenames = files.get(position).getName();
            if (filenames != null) {
            holder.filename.setText(filenames);
                // The icon is chosen by a substring of the name: ".doc" (which also matches
                // ".docx") gets the word icon, ".rar" the archive icon, and anything else loads a
                // thumbnail from the merged URL with a placeholder drawable.
                if (filenames.contains(".doc")) {
                    holder.file_iv.setImageResource(cn.welnotor.android.lawyer.R.drawable.b_11_word);
                } else if (filenames.contains(".rar")) {
                    holder.file_iv.setImageResource(cn.welnotor.android.lawyer.R.drawable.b_12_rar);
                } else {
                    String wholeUrl = files.get(position).getWholeUrl();
                    if (!TextUtils.isEmpty(wholeUrl)) {
                        ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.URL_UPLOADFILES_ONESERVICE_PHOTO, wholeUrl), holder.file_iv, ImageUtil.getDisplayImageOptions(cn.welnotor.android.lawyer.R.drawable.tubiao_lv));
                    }
                }
            }
            // A new listener is set on every bind, so a recycled row's button captures the
            // position it currently shows.
            holder.file_set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // pos is set before the popup opens, so the save, send and share actions that
                    // follow work on this row.
                    pos = position;
                    // Word and rar files get the file wording on the save button; all other names
                    // get the image wording.
                    if (files.get(pos).getName().contains(".doc")) {
                        distencepop.getBaoCun().setText("保存文件");
                    } else if (files.get(pos).getName().contains(".rar")) {
                        distencepop.getBaoCun().setText("保存文件");
                    } else {
                        distencepop.getBaoCun().setText("保存图片");
                    }
                    // A popup that is already open is closed first, so showAtLocation is never
                    // called on a window that is showing.
                    if (distencepop.isShowing()) {
                        distencepop.dismiss();
                    }
                    View view2 = View.inflate(XuQiuOrderDetailActivity.this, cn.welnotor.android.lawyer.R.layout.popmarcher, null);
                    distencepop.showAtLocation(view2, Gravity.BOTTOM, 0, 0);

                }
            });
            return convertView;
        }

        /**
         * Holds the four child views of one row so that getView avoids looking them up again.
         */
        class ViewHolderG {
            private TextView filesize;
            private TextView filename;
            private ImageView file_set;
            private ImageView file_iv;
        }
    }

}
