/*
 * Shows one service result (its request text, submission time and attached files) from the
 * LawyerServiceAchieveBean carried in the launching intent. Tapping a row previews image-named
 * files or opens DownloadOrLookActivity for the rest. Tapping a row's settings icon stores its
 * index in pos, relabels the shared OrderdistencePop and shows it. onClick then handles the ids
 * baocun (save), yuandaojin (mail) and jindaoyuan (share), and the last two need the file to
 * already exist in the per-user download folder. pos, fileName and welnotorPath are shared state
 * that the row icon and these handlers set and read in turn.
 */
package cn.welnotor.android.oneservice.act;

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
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.FileProviderUtils;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.view.HomeListView;
import cn.welnotor.android.lawyer.view.OrderdistencePop;
import cn.welnotor.android.lawyer.view.SharePopView2;
import cn.welnotor.android.oneservice.entity.OneServiceDetialBean;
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

/**
 * onClick dispatches by view id; xuqiu_ll is registered with it but has no case, so it falls to
 * default.
 */
public class ServiceResultsActivity extends BaseTitleActivity implements View.OnClickListener {

    private LinearLayout mXuqiuLl;
    private TextView mTvLayerXuqiu;
    private TextView mTvLayerTime;
    private LinearLayout mLvshiLl;
    private HomeListView mBargainlistview;
    /**
     * Read once in onCreate from the "laywerservice" extra, and initView dereferences it at once,
     * so the launching intent must carry that extra.
     */
    private OneServiceDetialBean.LawyerServiceAchieveBean detaild;
    /**
     * The same list object backs the adapter and every click handler; when it is null the list
     * view is hidden and the adapter is never set.
     */
    private List<OneServiceDetialBean.FileVoBean> files;
    private OrderdistencePop distencepop;
    /**
     * Index into files of the row whose settings icon was tapped last; it starts at 0 and is read
     * by onClick, isFileHas, share and the copy-link branch.
     */
    private int pos;
    private String dowloadDir;
    /**
     * Local target path, dowloadDir plus fileName, recomputed in the baocun branch and in
     * isFileHas, then read by download's success toast and by sendEmails.
     */
    private String welnotorPath;
    /**
     * Last URL segment of the selected file; download hands it to DownloadTask as the target name,
     * so it must be set before download runs.
     */
    String fileName;
    /**
     * Stays null until showShare creates it, and itemsOnClick dismisses it on every click, so
     * itemsOnClick is only reached after showShare has run.
     */
    SharePopView2 menuWindow = null;
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Dismissing first closes the window for every choice; the later dismiss calls in the
            // cancel and copy-link branches repeat this.
            menuWindow.dismiss();
            switch (v.getId()) {
                // bt_cancel comes from io.rong.callkit.R, while the other ids come from the lawyer
                // R class.
                case R.id.bt_cancel:
                    menuWindow.dismiss();
                    break;
                // Each platform branch passes the ShareSDK platform name to share, which builds
                // the link from files.get(pos).
                case cn.welnotor.android.lawyer.R.id.tv_weixin:
                    share(Wechat.NAME);
                    break;
                case cn.welnotor.android.lawyer.R.id.tv_qq:
                    share(QQ.NAME);
                    break;
                case cn.welnotor.android.lawyer.R.id.tv_friendnet:
                    share(WechatMoments.NAME);
                    break;
                case cn.welnotor.android.lawyer.R.id.tv_qqzone:
                    share(QZone.NAME);
                    break;
                case cn.welnotor.android.lawyer.R.id.tv_sina:
                    share(SinaWeibo.NAME);
                    break;
                case cn.welnotor.android.lawyer.R.id.tv_copylink:
                    // Copies the full remote URL, built the same way as in share, rather than a
                    // local path.
                    copy(UrlConstant.URL_UPLOADFILES_ONESERVICE_PHOTO + files.get(pos).getWholeUrl(), ServiceResultsActivity.this);
                    menuWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    private View rootview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(cn.welnotor.android.lawyer.R.layout.activity_service_results);
        detaild = (OneServiceDetialBean.LawyerServiceAchieveBean) getIntent().getSerializableExtra("laywerservice");
        initView();
    }

    private void initView() {
        // With a current name of "u1" this gives FileUtils.SDPATH + "dowload/u1/oneservice/"; the
        // trailing slash lets fileName be appended directly to form welnotorPath.
        dowloadDir = new StringBuilder().append(FileUtils.SDPATH).append("dowload/").append(LoginManager.getInstance().getCurrentName()).append("/").append("oneservice/").toString();
        setTitleText("服务成果");
        mTvLayerXuqiu = (TextView) findViewById(cn.welnotor.android.lawyer.R.id.tv_layer_xuqiu);
        mTvLayerTime = (TextView) findViewById(cn.welnotor.android.lawyer.R.id.tv_layer_time);
        mLvshiLl = (LinearLayout) findViewById(cn.welnotor.android.lawyer.R.id.lvshi_ll);
        mBargainlistview = (HomeListView) findViewById(cn.welnotor.android.lawyer.R.id.bargainlistview);
        mBargainlistview.setFocusable(false);
        mXuqiuLl = (LinearLayout) findViewById(cn.welnotor.android.lawyer.R.id.xuqiu_ll);
        mXuqiuLl.setOnClickListener(this);
        mTvLayerXuqiu.setText(detaild.getContent());
        String time = "";
        // A createTime of 0 leaves time empty, so the label shows only its prefix.
        if (detaild.getCreateTime() != 0) {
            time = DateUtil.parserTimeLongToString1(detaild.getCreateTime());
        }
        mTvLayerTime.setText("提交时间：" + time);
        files = detaild.getLawyerFileVoList();
        if (files != null) {
            ListFileAdapter adapter = new ListFileAdapter();
            mBargainlistview.setAdapter(adapter);
            mBargainlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The extension is checked with contains, so a name such as "x.png.doc" counts
                    // as an image. Images preview the remote URL; other files pass their bean to
                    // DownloadOrLookActivity.
                    if (files.get(position).getName().contains(".jpg") || files.get(position).getName().contains(".png") || files.get(position).getName().contains(".gif") || files.get(position).getName().contains(".jpeg") || files.get(position).getName().contains(".bmp")) {
                        Intent intent = new Intent(ServiceResultsActivity.this, ImageViewPreview.class);
                        intent.putExtra("imgPath", UrlConstant.URL_UPLOADFILES_ONESERVICE_PHOTO + files.get(position).getWholeUrl());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ServiceResultsActivity.this, DownloadOrLookActivity.class);
                        intent.putExtra("file", files.get(position));
                        startActivity(intent);
                    }
                }
            });
        } else {
            mBargainlistview.setVisibility(View.GONE);
        }
        // One popup is created here and reused for every row; the adapter only changes its baocun
        // label before showing it.
        distencepop = new OrderdistencePop(this, this, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case cn.welnotor.android.lawyer.R.id.baocun:
                // Same split as in isFileHas: "dir/a.jpg" gives "a.jpg", and welnotorPath becomes
                // dowloadDir + "a.jpg".
                fileName = files.get(pos).getWholeUrl().substring(files.get(pos).getWholeUrl().lastIndexOf("/") + 1);
                welnotorPath = dowloadDir + fileName;
                // Only image-named files are downloaded here; any other file is handed to
                // DownloadOrLookActivity, and fileName is not used for it.
                if (files.get(pos).getName().contains(".jpg") || files.get(pos).getName().contains(".png") || files.get(pos).getName().contains(".gif") || files.get(pos).getName().contains(".jpeg") || files.get(pos).getName().contains(".bmp")) {
                    download(files.get(pos).getWholeUrl());
                } else {
                    Intent intent = new Intent(this, DownloadOrLookActivity.class);
                    intent.putExtra("file", files.get(pos));
                    startActivity(intent);
                }
                // The popup closes whichever branch ran, including when the action was refused
                // with a toast.
                distencepop.dismiss();
                break;
            case cn.welnotor.android.lawyer.R.id.quxiao:
                distencepop.dismiss();
                break;
            case cn.welnotor.android.lawyer.R.id.yuandaojin:
                // isFileHas recomputes welnotorPath for the current pos, which sendEmails reads
                // next; if the file was never saved, only the toast appears.
                if (isFileHas()) {
                    sendEmails();
                } else {
                    showToast("您需先保存文件，才能发送！");
                }
                distencepop.dismiss();
                break;
            case cn.welnotor.android.lawyer.R.id.jindaoyuan:
                // The same existence check gates sharing, even though share sends the remote URL
                // and not the local file.
                if (isFileHas()) {
                    showShare();
                } else {
                    showToast("您需先保存文件，才能分享！");
                }
                distencepop.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the selected file already exists under dowloadDir.
     */
    private boolean isFileHas() {
        // Recomputes fileName and welnotorPath for the selected file, because sendEmails reads
        // welnotorPath right after this check. The name is the last URL segment: "a/b/c.pdf" gives
        // "c.pdf". A URL with no "/" gives lastIndexOf -1, so the whole URL becomes the name.
        fileName = files.get(pos).getWholeUrl().substring(files.get(pos).getWholeUrl().lastIndexOf("/") + 1);
        welnotorPath = dowloadDir + fileName;
        File file = new File(welnotorPath);
        if (file.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the loading state at once, then starts a DownloadTask that fetches the remote URL into
     * dowloadDir under the current fileName; its callbacks update or close the loading state.
     */
    private void download(String wholeUrl) {
        showLoading();
        String path = UrlConstant.URL_UPLOADFILES_ONESERVICE_PHOTO + wholeUrl;
        new DownloadTask(this, path, dowloadDir, fileName, new DownloadTask.CallBack() {
            @Override
            public void onSuccess() {
                cancelLoading();
                showToast("已下载至：" + welnotorPath);
            }

            @Override
            public void onProgreeChanage(int progress) {
                // A progress of 42 shows "已下载：42%", while 0 or less shows the generic in-progress
                // text.
                if (progress > 0)
                    showLoading("已下载：" + progress + "%");
                else
                    showLoading("下载中。。。");
            }

            @Override
            public void onError(String errMsg) {
                cancelLoading();
                // Every failure shows the same permission hint; errMsg is not displayed.
                showToast("下载失败，请检查设置权限是否开启");
            }
        }).start();

    }

    @Override
    public void copy(String string, Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("copy", string);
        cm.setPrimaryClip(clipData);
        showToast("已复制到剪切板");
    }

    private void showShare() {
        // A new SharePopView2 is built on each call with itemsOnClick as its click listener, which
        // replaces the previous menuWindow reference.
        menuWindow = new SharePopView2(ServiceResultsActivity.this, itemsOnClick);
        //显示窗口
        View view = View.inflate(this, cn.welnotor.android.lawyer.R.layout.popmarcher, null);
        // The freshly inflated popmarcher view is what gets passed to showWindow.
        menuWindow.showWindow(view);
    }

    /**
     * Both start empty, so the first share fills them with the default texts and later shares
     * reuse them.
     */
    private String share_title = "";
    private String share_preview = "";

    private void share(String platform) {
        // The share link is the remote file URL of files.get(pos), the same string the copy-link
        // branch puts on the clipboard.
        String shareUrl = UrlConstant.URL_UPLOADFILES_ONESERVICE_PHOTO + files.get(pos).getWholeUrl();
        Log.i("zg", "分享地址" + shareUrl);
        if (TextUtils.isEmpty(share_title)) {
            share_title = "找律师，就上好律师网，云计算、人工智能、大数据律师服务平台！";
        }
        if (TextUtils.isEmpty(share_preview)) {
            share_preview = "好律师网为云计算、人工智能、大数据律师服务平台。好律师网立足10亿用户，提供全方位24小时律师服务。";
        }
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.setSilent(false);
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(share_title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(shareUrl);
        // imageUrl 网络图片地址
        if (!platform.equals(SinaWeibo.NAME)) {
            // Every platform except SinaWeibo gets the fixed share image URL.
            oks.setImageUrl(UrlConstant.URL_SHARE_IMAGE);
        }
        // text是分享文本，所有平台都需要这个字段
        oks.setText(share_preview);
        // url是网友点进链接后，可以看到分享的详情
        oks.setUrl(shareUrl);
        // comment评论，仅在人人网使用
        oks.setComment("好律师网");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(com.umeng.umzid.R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(shareUrl);
        //指定分享平台
        oks.setPlatform(platform);
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Reads files directly; it is only attached when files is non-null, so getCount can call size
     * safely.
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
            // Rows have no own ids, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolderG holder;
            // A new row inflates the layout and caches its four views in a ViewHolderG tag;
            // recycled rows reuse that tag.
            if (convertView == null) {
                convertView = View.inflate(ServiceResultsActivity.this, cn.welnotor.android.lawyer.R.layout.one_service_lv_item1, null);
                holder = new ViewHolderG();
                holder.filename = (TextView) convertView.findViewById(cn.welnotor.android.lawyer.R.id.file_name);
                holder.file_set = (ImageView) convertView.findViewById(cn.welnotor.android.lawyer.R.id.file_set);
                holder.filesize = (TextView) convertView.findViewById(cn.welnotor.android.lawyer.R.id.file_size);
                holder.file_iv = (ImageView) convertView.findViewById(cn.welnotor.android.lawyer.R.id.file_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderG) convertView.getTag();
            }
            String size = files.get(position).getFileSize();
            // Size and name are set only when non-null.
            if (size != null) {
                holder.filesize.setText(size);
            }
            String name = files.get(position).getName();
            if (name != null) {
                holder.filename.setText(name);
                // Because contains is used, ".docx" names also get the Word icon. Names with
                // neither ".doc" nor ".rar" load the remote file as the icon through getMergedURL,
                // with tubiao_lv passed to the display options.
                if (name.contains(".doc")) {
                    holder.file_iv.setImageResource(cn.welnotor.android.lawyer.R.drawable.b_11_word);
                } else if (name.contains(".rar")) {
                    holder.file_iv.setImageResource(cn.welnotor.android.lawyer.R.drawable.b_12_rar);
                } else {
                    String url = files.get(position).getWholeUrl();
                    if (!TextUtils.isEmpty(url))
                        ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.URL_UPLOADFILES_ONESERVICE_PHOTO, url), holder.file_iv, ImageUtil.getDisplayImageOptions(cn.welnotor.android.lawyer.R.drawable.tubiao_lv));
                }
            }
            // A new listener is set on every bind, so the captured position always matches the row
            // currently shown.
            holder.file_set.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pos = position;
                    // ".doc" and ".rar" names label the baocun button "保存文件"; every other name
                    // gets "保存图片".
                    if (files.get(pos).getName().contains(".doc")) {
                        distencepop.getBaoCun().setText("保存文件");
                    } else if (files.get(pos).getName().contains(".rar")) {
                        distencepop.getBaoCun().setText("保存文件");
                    } else {
                        distencepop.getBaoCun().setText("保存图片");
                    }
                    // Dismissing before showing keeps a second tap from stacking the popup.
                    if (distencepop.isShowing()) {
                        distencepop.dismiss();
                    }
                    View view = View.inflate(ServiceResultsActivity.this, cn.welnotor.android.lawyer.R.layout.popmarcher, null);
                    // Shown at the bottom with zero offsets, using the inflated popmarcher view as
                    // the parent argument.
                    distencepop.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                }
            });
            return convertView;
        }

        /**
         * Holds the icon, name, size and settings views of one row.
         */
        class ViewHolderG {
            private ImageView file_iv;
            private TextView filename;
            private TextView filesize;
            private ImageView file_set;
        }
    }

    private void sendEmails() {
        // ACTION_SEND_MULTIPLE is used with a list that holds only the one saved file.
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.putExtra(Intent.EXTRA_TEXT, "body");
        intent.putExtra(Intent.EXTRA_SUBJECT, "subject");
        List<Uri> uri = new ArrayList<>();
        // welnotorPath was set by the isFileHas call that came just before, and FileProviderUtils
        // turns it into a shareable content Uri.
        uri.add(FileProviderUtils.uriFromFile(this, new File(welnotorPath)));

        // The cast works because uri was created as an ArrayList.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<? extends Parcelable>) uri);

        // The generic binary type keeps the chooser open to any app that accepts a stream, not
        // just mail clients.
        intent.setType("application/octet-stream");
        startActivity(Intent.createChooser(intent, "选择邮件客户端"));
    }
}
