/*
 * Shows the cover of a just-published video and lets the user share a playback link or copy it.
 * onCreate reads the "type", "video_path" and "bean" intent extras, builds the share URL and texts
 * from the bean and the logged-in user, and fills the cover views. With type 3 the path is loaded
 * as an image; otherwise the video's first frame is scaled to 240dp and shown both sharp and
 * blurred. Each share button passes the same URL, title, image and preview to ShareUtils for one
 * platform; the last button copies the URL instead.
 */
package cn.welnotor.android.oneservice.aliVideo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.ShareUtils;
import cn.welnotor.android.oneservice.aliVideo.bean.SubmitSuccessBean;
import cn.welnotor.android.oneservice.aliVideo.util.FastBlur;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 分享页面
 */

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    private TextView share_1;
    private TextView share_2;
    private TextView share_3;
    private TextView share_4;
    private TextView share_5;
    private TextView share_6;
    private ImageView img_back;
    private ImageView publish_cover_blur;
    private ImageView publish_cover_image;
    /**
     * From the "video_path" extra; loaded as an image when type is 3, otherwise read as a video
     * file by setimg.
     */
    private String mOutputPath;
    private String share_title;
    private String share_img;
    private String share_preview;
    private String shareUrl;
    private LinearLayout share_bottom;
    /**
     * From the "type" extra, defaulting to 0; only the value 3 changes behavior.
     */
    private int type;
    private SubmitSuccessBean.DBean dBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_layout);
        intview();
    }

    private void intview() {
        publish_cover_blur = (ImageView) findViewById(R.id.publish_cover_blur);
        publish_cover_image = (ImageView) findViewById(R.id.publish_cover_image);
        img_back = (ImageView) findViewById(R.id.img_back);
        share_bottom = (LinearLayout) findViewById(R.id.share_bottom);
        share_1 = (TextView) findViewById(R.id.share_1);
        share_2 = (TextView) findViewById(R.id.share_2);
        share_3 = (TextView) findViewById(R.id.share_3);
        share_4 = (TextView) findViewById(R.id.share_4);
        share_5 = (TextView) findViewById(R.id.share_5);
        share_6 = (TextView) findViewById(R.id.share_6);

        share_1.setOnClickListener(this);
        share_2.setOnClickListener(this);
        share_3.setOnClickListener(this);
        share_4.setOnClickListener(this);
        share_5.setOnClickListener(this);
        share_6.setOnClickListener(this);

        type = getIntent().getIntExtra("type", 0);
        mOutputPath = getIntent().getStringExtra("video_path");
        // dBean must be present, because its id, title and picture URL are read right below.
        dBean = (SubmitSuccessBean.DBean) getIntent().getSerializableExtra("bean");

        // Playback page URL built from BASE_DOMAIN_NAME_M, with the user id as lawyerId and the
        // video id as vId.
        shareUrl =  UrlConstant.BASE_DOMAIN_NAME_M+"/live/video-playback.html?lawyerId=" +LoginManager.getInstance().getUserEntity().getId()+ "&vId=" + dBean.getId();

        share_preview = "想涨姿势吗，快去TA的“【" + dBean.getTitle() + "】”视频看看吧。";
        share_title = "嗨，【" + LoginManager.getInstance().getUserEntity().getNickName() + "】发布了精彩视频，不要错过哦！";
        share_img = dBean.getPicurl();

        share_bottom.setBackgroundColor(getResources().getColor(R.color.tab_bg_color_50pct));
        // For type 3 the path fills both the cover and the background, and it also replaces the
        // bean's picture URL as the share image.
        if (type == 3) {
            ImageLoader.getInstance().displayImage(mOutputPath, publish_cover_image, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
            ImageLoader.getInstance().displayImage(mOutputPath, publish_cover_blur, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
            share_img = mOutputPath;
        } else {
            setimg();
        }

        img_back.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                onBackPressed ();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The activity finishes first; then an activity for the "com.duanqu.qupai.action.main"
        // action is started with FLAG_ACTIVITY_CLEAR_TOP. img_back also routes here.
        super.onBackPressed();
        Intent intent = new Intent();
        intent.setAction("com.duanqu.qupai.action.main");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void setimg() {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(mOutputPath);
        //获取到第一帧
        Bitmap bitmap = media.getFrameAtTime(0);
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();

        //240dp对应的像素值
        int scaleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,240, getResources().getDisplayMetrics());

        // Divides the longer side by the pixel size of 240dp. Example: a 1920x1080 frame at
        // density 3 gives 720px, a scale of 2.667 and a 720x405 result; a frame smaller than 240dp
        // gets a scale below 1 and is enlarged.
        float scale = width > height ? width / scaleHeight : height / scaleHeight;
        bitmap = scaleBitmap(bitmap, scale);
        publish_cover_image.setImageBitmap(bitmap);

        // The scaled frame is shown and then also blurred for the background.
        initThumbnail(bitmap);
    }

    /**
     * 图片进行比例缩小
     *
     * @param origin 原图
     * @param ratio  比例
     * @return 新的bitmap
     */
    private static Bitmap scaleBitmap(Bitmap origin, float ratio) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        // Scaling by 1/ratio on both axes keeps the aspect ratio.
        matrix.setScale(1 / ratio, 1 / ratio);
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // The source bitmap is recycled, so callers must use only the returned bitmap; setimg
        // reassigns its variable for this reason.
        origin.recycle();
        return newBM;
    }

    private void initThumbnail(Bitmap fristbitmap) {
        //得到虚化背景
        Bitmap newBitmap = FastBlur.doBlur(fristbitmap, 50, false);
        publish_cover_blur.setScaleType(ImageView.ScaleType.CENTER_CROP);
        publish_cover_blur.setImageBitmap(newBitmap);
    }

    @Override
    public void onClick(View v) {
        // share_1 to share_5 each pick one platform by its SDK NAME constant; share_6 copies the
        // URL.
        switch (v.getId()) {
            case R.id.share_1:
                share(Wechat.NAME);
                break;
            case R.id.share_2:
                share(WechatMoments.NAME);
                break;
            case R.id.share_3:
                share(QQ.NAME);
                break;
            case R.id.share_4:
                share(QZone.NAME);
                break;
            case R.id.share_5:
                share(SinaWeibo.NAME);
                break;
            case R.id.share_6:
                copy(shareUrl, this);
                break;
        }
    }

    public void copy(String s, Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is labeled "copy" and holds the plain text s.
        ClipData myClip = ClipData.newPlainText("copy", s);
        clipboardManager.setPrimaryClip(myClip);
        showToast("已复制到剪切板");
    }

    private void share(String platform_name) {
        // Every platform receives the same URL, title, image and preview built in intview.
        ShareUtils.share(platform_name,shareUrl,share_title,share_img,share_preview,this);
    }
}
