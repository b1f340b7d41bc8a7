/*
 * Closes out a finished broadcast. It reads the duration, chat room and cover image from the
 * launching intent, reports the end of the live through AliLiveDao.finishLive, and fills in
 * viewers, supporters and coin total from the reply. When a cover URL is given, the cover is
 * blurred first, and the server call starts only after that image load ends, whether it succeeds
 * or fails. An off-screen share card built by initShareView copies the on-screen figures.
 * showShare renders that card into a JPEG file and offers a popup of share targets, each of which
 * sends the file path through ShareUtils.
 */
package cn.welnotor.android.lawyer.act.alivclivepusher;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.alivclivepusher.entity.LiveFinish;
import cn.welnotor.android.lawyer.act.alivclivepusher.util.ImageFilter;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.AliLiveDao;
import cn.welnotor.android.lawyer.util.BitmapUtil;
import cn.welnotor.android.lawyer.util.ShareUtils;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.CircleImageView;
import cn.welnotor.android.oneservice.live.utils.LiveCount;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class AliLiveFinishedActivity extends BaseActivity {

    private ImageView ivCover;
    private ImageView ivClose;
    private TextView tvTimeDuration;
    private TextView tvSeeNum;
    private TextView tvSupportNum;
    private TextView tvLawCoin;
    private TextView textViewShare;
    /**
     * time is sent to the server as the live length, while strTime is the text shown to the user;
     * both come from the intent.
     */
    private int time;
    private String strTime;
    private long chatroomId;
    /**
     * Path of the rendered share image. loadBitmapFromView sets it before the popup appears, and
     * each share button reads it when clicked.
     */
    private String urlAPP = "---";
    final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .build();
    private View sharedView;
    /**
     * The blurred cover, used both on screen and on the share card. It stays null when no image
     * URL was given or the load failed.
     */
    Bitmap blurBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_live_finished);

        ivCover = findViewById(R.id.ivCover);
        ivClose = findViewById(R.id.ivClose);
        tvTimeDuration = findViewById(R.id.tvTimeDuration);
        tvSeeNum = findViewById(R.id.tvSeeNum);
        tvSupportNum = findViewById(R.id.tvSupportNum);
        tvLawCoin = findViewById(R.id.tvLawCoin);
        textViewShare = findViewById(R.id.textViewShare);
        // Missing extras fall back to 0 for time and chatroomId, and these zeros are what
        // finishChatroom then sends.
        time = getIntent().getIntExtra("time", 0);
        strTime = getIntent().getStringExtra("strTime");
        chatroomId = getIntent().getLongExtra("chatroomId", 0);
        String img = getIntent().getStringExtra("img");

        // The share card is built once here so sharedView exists even if the server call fails. At
        // this point it has no cover and no server figures.
        initShareView();

        String str = getIntent().getStringExtra("data");
        if(!TextUtils.isEmpty(str)){
            // A non-empty "data" extra is shown as a one-button notice. Closing it has no further
            // effect.
            showConfirmDialog(0, "", str, "知道了", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
        }

        if (!TextUtils.isEmpty(img)) {
            showLoading();
            ImageLoader.getInstance().loadImage(img, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // A failed cover load still finishes the live; the screen just has no blurred
                    // background.
                    finishChatroom();
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Blur radius 20. The blurred bitmap is kept so the share card rebuilt after
                    // the server reply can reuse it.
                    blurBitmap = ImageFilter.blurBitmap(AliLiveFinishedActivity.this, bitmap, 20f);
                    ivCover.setImageBitmap(blurBitmap);
                    finishChatroom();
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        } else {
            // Without a cover URL, the server is called straight away.
            showLoading();
            finishChatroom();
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShare();
            }
        });
    }

    /**
     * Reports the end of the live using the user's token, lawyer id, duration and chat room. Both
     * callbacks close the loading indicator opened in onCreate.
     */
    private void finishChatroom() {
        RequestParams params = new RequestParams();
        params.put("k", LoginManager.getInstance().getUserEntity().getToken());
        params.put("lawyerId", LoginManager.getInstance().getUserEntity().getId());
        params.put("time", time);
        params.put("chatroomId", chatroomId);
        AliLiveDao.finishLive(new UIHandler<LiveFinish>() {
            @Override
            public void onError(Result<LiveFinish> result) {
                cancelLoading();
                showToast(result.getMsg());
            }

            @Override
            public void onSuccess(Result<LiveFinish> result) throws Exception {
                cancelLoading();
                LiveFinish liveFinish = result.getData();

                tvTimeDuration.setText(strTime);
                // Viewer and supporter counts go through LiveCount.getUserSize before display. The
                // coin total is shown as it is.
                tvSeeNum.setText("" + LiveCount.getUserSize(liveFinish.getViewsNumbers()));
                tvSupportNum.setText("" + LiveCount.getUserSize(liveFinish.getSupportPeople()));
                tvLawCoin.setText("" + liveFinish.getBalanceTotal());

                // The share card is rebuilt so it copies the figures just set above. It also picks
                // up the cover, since the image load has already finished by now.
                initShareView();
            }
        }, params);
    }


    private void initShareView() {

        // A new card is inflated on every call, replacing the old one. It is never attached to a
        // window and is only drawn by loadBitmapFromView.
        sharedView = LayoutInflater.from(this).inflate(R.layout.activity_ali_live_finished_share, null, false);

        ImageView ivCover = sharedView.findViewById(R.id.ivCover);
        CircleImageView ivHeader = sharedView.findViewById(R.id.ivHeader);
        TextView tvName = sharedView.findViewById(R.id.tvName);
        TextView tvSerName = sharedView.findViewById(R.id.tvSerName);
        TextView tvTimeDuration = sharedView.findViewById(R.id.tvTimeDuration);
        TextView tvSeeNum = sharedView.findViewById(R.id.tvSeeNum);
        TextView tvSupportNum = sharedView.findViewById(R.id.tvSupportNum);
        TextView tvLawCoin = sharedView.findViewById(R.id.tvLawCoin);

        // Before the cover has loaded this is null, and the card's cover stays empty.
        ivCover.setImageBitmap(blurBitmap);
        ImageLoader.getInstance().displayImage(UrlConstant.IMAGE_URL + LoginManager.getInstance().getUserEntity().getHeadPortrait(), ivHeader, options);
        tvName.setText(LoginManager.getInstance().getUserEntity()
                .getNickName());
        // A null lawyer flag leaves the role label with its layout text; otherwise one of two role
        // labels is chosen.
        if (LoginManager.getInstance().getUserEntity().getIsLawyer() != null) {
            if (LoginManager.getInstance().getUserEntity().getIsLawyer()){
                tvSerName.setText("律师");
            }else{
                tvSerName.setText("法律执业者");
            }
        }

        tvTimeDuration.setText(strTime);
        // These copy the text currently shown in the activity's own views, which the local views
        // hide by name. The card only matches the screen if this runs after onSuccess fills them.
        tvSeeNum.setText("" + this.tvSeeNum.getText().toString());
        tvSupportNum.setText("" + this.tvSupportNum.getText().toString());
        tvLawCoin.setText("" + this.tvLawCoin.getText().toString());
    }


    /**
     * Renders the detached share card to a bitmap the size of the screen width and the card's
     * measured height, then saves it as liveShare.jpg and records its path.
     */
    private void loadBitmapFromView() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeigth = dm.heightPixels;

        layoutView(sharedView, screenWidth, screenHeigth);

        int width = sharedView.getWidth();
        int height = sharedView.getHeight();
        //根据view的宽度和高度来获取bitmap对象
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        //把bitmap对象包装到canvas中
        Canvas c = new Canvas(bitmap);

        // The canvas is filled white first, so transparent parts of the card come out white in the
        // saved image.
        c.drawColor(Color.WHITE);
        //把view中的内容绘制到canvas上，同时也会绘制到与之关联的bitmap上
        sharedView.layout(0, 0, width, height);
        sharedView.draw(c);

        // The file name is fixed, so each render overwrites the previous image at the same path.
        String path = FileUtils.SDPATH;
        BitmapUtil.saveImg(bitmap, path, "liveShare.jpg");

        urlAPP = path + "liveShare.jpg";
    }

    /**
     * 对view进行指定宽高的测量，并进行布局
     */
    private void layoutView(View v, int screenWidth, int screenHeigth) {
        // The card has no parent, so it must be measured and laid out by hand before it can be
        // drawn.
        v.layout(0, 0, screenWidth, screenHeigth);
        int widthSepc = View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.EXACTLY);
        // The width is forced to the screen width, and the height may be anything up to the screen
        // height. For example, on a 1080×1920 screen a card that wants 2400 pixels is measured
        // 1080×1920, while one that wants 1500 keeps 1500.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(screenHeigth, View.MeasureSpec.AT_MOST);
        v.measure(widthSepc, heightSpec);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    public void showShare() {
        // The image is rendered and saved before the popup opens, so urlAPP already points at the
        // current card when a target is tapped.
        loadBitmapFromView();

        View view = View.inflate(this, R.layout.layout_share_pop, null);
        // The favourites target is hidden but still gets the shared listener below.
        view.findViewById(R.id.tv_wx_shoucang).setVisibility(View.INVISIBLE);
        final PopupwindowUtil pu = new PopupwindowUtil();
        pu.setOnCancel(new PopupwindowUtil.CancelListener() {
            @Override
            public void onCancel() {

            }
        });
        // The two ids passed in belong to the popup layout just inflated, and the popup is
        // animated up from the bottom.
        pu.showPopupWindowAnimationFronBottom(this, view, R.id.rlBackground, R.id.ll_content);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path = urlAPP;
                switch (view.getId()) {
                    case R.id.tv_wx:
                        ShareUtils.shareImg(Wechat.NAME, path, AliLiveFinishedActivity.this);
                        break;
                    case R.id.tv_wx_shoucang:
                        ShareUtils.shareImg(WechatFavorite.NAME, path, AliLiveFinishedActivity.this);
                        break;
                    case R.id.tv_pengyouquan:
                        ShareUtils.shareImg(WechatMoments.NAME, path, AliLiveFinishedActivity.this);
                        break;
                    case R.id.tv_qq:
                        ShareUtils.shareImg(QQ.NAME, path, AliLiveFinishedActivity.this);
                        break;
                    case R.id.tv_qzone:
                        ShareUtils.shareImg(QZone.NAME, path, AliLiveFinishedActivity.this);
                        break;
                    case R.id.tv_wb:
                        ShareUtils.shareImg(SinaWeibo.NAME, path, AliLiveFinishedActivity.this);
                        break;
                    case R.id.bt_cancel:
                        pu.cancel();
                        break;
                    default:
                        pu.cancel();
                        break;
                }
                // This runs after every branch, so the popup closes after any tap, whether a share
                // target or cancel.
                pu.cancel();
            }
        };
        view.findViewById(R.id.tv_qq).setOnClickListener(listener);
        view.findViewById(R.id.tv_qzone).setOnClickListener(listener);
        view.findViewById(R.id.tv_wx).setOnClickListener(listener);
        view.findViewById(R.id.tv_wx_shoucang).setOnClickListener(listener);
        view.findViewById(R.id.tv_pengyouquan).setOnClickListener(listener);
        view.findViewById(R.id.tv_wb).setOnClickListener(listener);
        view.findViewById(R.id.bt_cancel).setOnClickListener(listener);
    }
}
