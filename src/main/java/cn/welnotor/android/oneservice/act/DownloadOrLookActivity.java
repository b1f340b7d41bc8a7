/*
 * Shows one attached file's name and size, downloads it into a per-user local folder, and then
 * lets the user open, share or email it. The file bean comes from the intent extra "file", and
 * every path and label here is derived from it. The main button keeps its state in its own text:
 * it starts a download until the file exists locally, then offers to open it with another app. The
 * right title button opens a bottom popup whose items come back through onClick, and the share
 * item opens a second popup handled by itemsOnClick.
 */
package cn.welnotor.android.oneservice.act;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.app.update.DownloadTask;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.FileOpenUtil;
import cn.welnotor.android.lawyer.util.FileProviderUtils;
import cn.welnotor.android.lawyer.view.AlwaysMarqueeTextView;
import cn.welnotor.android.lawyer.view.OrderdistencePop;
import cn.welnotor.android.lawyer.view.SharePopView2;
import cn.welnotor.android.oneservice.entity.OneServiceDetialBean;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.File;
import java.util.ArrayList;

public class DownloadOrLookActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mCommonTitleBackImg;
    private AlwaysMarqueeTextView mCommonTitleTxt;
    private RelativeLayout mBtnRightImg;
    private TextView mDownName;
    private TextView mDownSize;
    private TextView mDownLoad;
    private TextView down_title;
    /**
     * Built in initView with this activity as its click listener, so its item ids (jindaoyuan,
     * yuandaojin, baocun, quxiao) arrive in onClick.
     */
    private OrderdistencePop distencepop;
    /**
     * A new instance is made on every showShare call; itemsOnClick dismisses it, so it relies on
     * showShare having run first.
     */
    SharePopView2 menuWindow = null;
    /**
     * Dismisses the share window first, then maps the tapped item id to the share SDK's platform
     * name.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.tv_friendnet://分享到朋友圈
                    share(WechatMoments.NAME);
                    break;
                case R.id.tv_weixin://分享到微信
                    share(Wechat.NAME);
                    break;
                case R.id.tv_sina: //分享到新浪微博
                    share(SinaWeibo.NAME);
                    break;
                case R.id.tv_qqzone: //分享到QQ空间
                    share(QZone.NAME);
                    break;
                case R.id.tv_qq:  //分享到QQ
                    share(QQ.NAME);
                    break;
                case R.id.tv_copylink: //复制链接
                    // The copied link is the same string share() uses: the upload base URL
                    // followed by the file's whole URL.
                    copy(UrlConstant.URL_UPLOADFILES_ONESERVICE_PHOTO + bean.getWholeUrl(), DownloadOrLookActivity.this);
                    menuWindow.dismiss();
                    break;
                case io.rong.callkit.R.id.bt_cancel:
                    menuWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    private View rootview;
    private String share_title = "";
    private String share_preview = "";
    /**
     * Read from the intent in onCreate; initView dereferences it at once, so the extra must be
     * present.
     */
    private OneServiceDetialBean.FileVoBean bean;
    /**
     * The download folder, file name and full local path are computed once in initView; download()
     * writes there and isFileHas() checks there.
     */
    private String dowloadDir;
    private String fileName;
    private String welnotorPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_or_look);
        // This must come before initView, which derives the paths and labels from the bean.
        bean = (OneServiceDetialBean.FileVoBean) getIntent().getSerializableExtra("file");
        initView();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back_img:
                finish();
                break;
            case R.id.btn_right_img:
                // The freshly inflated view is only the anchor passed to showAtLocation.
                View view = View.inflate(this, R.layout.popmarcher, null);
                distencepop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.jindaoyuan:
                // Sharing and emailing both require the file to exist at welnotorPath. Only its
                // existence is checked.
                if (isFileHas()) {
                    showShare();

                } else {
                    showToast("您需先保存文件，才能分享！");
                }
                distencepop.dismiss();

                break;
            case R.id.yuandaojin:
                if (isFileHas()) {
                    sendEmails();
                } else {
                    showToast("您需先保存文件，才能发送！");
                }
                distencepop.dismiss();

                break;
            // Saving starts a download whether or not the file already exists.
            case R.id.baocun:
                download();
                distencepop.dismiss();


                break;
            case R.id.quxiao:

                distencepop.dismiss();
                break;

            case R.id.down_load:
                // The text is the state flag: it reads "选择应用打开" only after initView found the file
                // or the download's onSuccess set it.
                if (mDownLoad.getText().equals("选择应用打开")) {
                    Intent intent = FileOpenUtil.openFile(welnotorPath);
                    // This check avoids starting an intent that no installed app can handle.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        showToast("您的手机不支持此功能");
                    }

                } else {
                    download();
                }


                break;

        }
    }

    private void download() {
        // The download URL carries the login token as k and the file id as fileId. The saved copy
        // goes to dowloadDir/fileName, which is the same welnotorPath that isFileHas checks.
        String url = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_ONESERVICE_OEDER,
                "/attach/downloadFile?k=") + LoginManager.getInstance().getUserEntity().getToken()
                + "&fileId=" + bean.getId();
        // The loader is shown before the task starts, and both onSuccess and onError cancel it.
        showLoading();
        new DownloadTask(this, url, dowloadDir, fileName, new DownloadTask.CallBack() {

            @Override
            public void onSuccess() {
                cancelLoading();

                showToast("已下载至：" + welnotorPath);
                // Switching the label here makes the next tap on the button open the file instead
                // of downloading it again.
                mDownLoad.setText("选择应用打开");
                down_title.setText("文件已下载完成请使用其他应用打开文件");


            }

            @Override
            public void onProgreeChanage(int currntProgree) {
                // A positive value shows a percentage, e.g. 42 gives "已下载：42%". Zero or less shows
                // the generic downloading message.
                if (currntProgree > 0) {
                    showLoading("已下载：" + currntProgree + "%");
                } else {
                    showLoading("下载中。。。");
                }

            }

            @Override
            public void onError(String error) {
                // The label is left unchanged, so tapping the button again retries the download.
                showToast("下载失败，请检查设置权限是否开启");
                cancelLoading();
            }
        }).start();

    }

    private void initView() {
        // The folder is SDPATH + "dowload/" + the current user name + "/oneservice/", so each user
        // gets a separate copy.
        dowloadDir = FileUtils.SDPATH + "dowload/"
                + LoginManager.getInstance().getCurrentName() + "/oneservice/";
        // The file name is the last path segment of the whole URL, e.g. "files/2/report.pdf" gives
        // "report.pdf". With no slash, lastIndexOf returns -1 and the whole string is used.
        fileName = bean.getWholeUrl().substring(bean.getWholeUrl().lastIndexOf("/") + 1);
        welnotorPath = dowloadDir + fileName;

        rootview = findViewById(R.id.root_view);
        mCommonTitleBackImg = (LinearLayout) findViewById(R.id.common_title_back_img);
        mCommonTitleBackImg.setOnClickListener(this);
        mCommonTitleTxt =(AlwaysMarqueeTextView) findViewById(R.id.common_title_txt);
        mBtnRightImg = (RelativeLayout) findViewById(R.id.btn_right_img);
        mBtnRightImg.setOnClickListener(this);
        mDownName = (TextView) findViewById(R.id.down_name);
        mDownSize = (TextView) findViewById(R.id.down_size);
        mDownLoad = (TextView) findViewById(R.id.down_load);
        down_title = (TextView) findViewById(R.id.down_title);
        mDownLoad.setOnClickListener(this);
        mCommonTitleTxt.setOnClickListener(this);
        mCommonTitleTxt.setText(bean.getName());
        mDownName.setText(bean.getName());
        mDownSize.setText(bean.getFileSize());

        distencepop = new OrderdistencePop(this, this, true);
        // A file kept from an earlier visit puts the screen straight into the open state.
        if (isFileHas()) {
            mDownLoad.setText("选择应用打开");
            down_title.setText("文件已下载完成请使用其他应用打开文件");
        }
    }

    /**
     * Only existence is tested; the file's size or completeness is not compared.
     */
    private boolean isFileHas() {
        File note = new File(welnotorPath);
        if (note.exists()) {
            return true;
        } else {

            return false;
        }
    }

    /**
     * Places the text on the primary clip as plain text labelled "copy".
     */
    public void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("copy", content);
        cmb.setPrimaryClip(clip);
        showToast("已复制到剪切板");
    }

    private void showShare() {

        menuWindow = new SharePopView2(this, itemsOnClick);
        //显示窗口
        View viewParent = View.inflate(this, R.layout.popmarcher, null);
        menuWindow.showWindow(viewParent);
    }

    /**
     * @param platform 要分享到的平台名称
     */
    private void share(String platform) {
        String shareUrl = UrlConstant.URL_UPLOADFILES_ONESERVICE_PHOTO + bean.getWholeUrl();
        Log.i("zg", "分享地址" + shareUrl);

        // Both fields start empty and are set nowhere else, so the defaults are filled in on the
        // first share and reused afterwards.
        if (TextUtils.isEmpty(share_title)) {
            share_title = "找律师，就上好律师网，云计算、人工智能、大数据律师服务平台！";
        }
        if (TextUtils.isEmpty(share_preview)) {
            share_preview = "好律师网为云计算、人工智能、大数据律师服务平台。好律师网立足10亿用户，提供全方位24小时律师服务。";
        }

        OnekeyShare onkey = new OnekeyShare();
        // 关闭sso授权
        onkey.setSilent(false);
        onkey.disableSSOWhenAuthorize();
        onkey.setTitle(share_title);
        onkey.setTitleUrl(shareUrl);

        // Every platform except SinaWeibo gets the fixed share image URL.
        if (!platform.equals(SinaWeibo.NAME)) {
            onkey.setImageUrl(UrlConstant.URL_SHARE_IMAGE);
        }
        onkey.setText(share_preview);
        onkey.setUrl(shareUrl);
        onkey.setComment("好律师网");
        onkey.setSite(getString(com.umeng.umzid.R.string.app_name));
        onkey.setSiteUrl(shareUrl);
        //指定分享的平台
        onkey.setPlatform(platform);
        onkey.show(this);

    }

    /**
     * Wraps the local file in a URI from FileProviderUtils and sends it as a one-item stream list
     * with a generic binary type through a chooser.
     */
    private void sendEmails() {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_TEXT, "body");
        intent.putExtra(Intent.EXTRA_SUBJECT, "subject");
        ArrayList<Uri> uris = new ArrayList<Uri>();
        File file = new File(welnotorPath);
        Uri u = FileProviderUtils.uriFromFile(this, file);


        uris.add(u);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.setType("application/octet-stream");
        startActivity(Intent.createChooser(intent, "选择邮件客户端"));
    }
}
