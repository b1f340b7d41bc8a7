/*
 * Shows one entry of a dynamic feed as a list-row view that inflates item_dynamic_view2 into
 * itself and binds one DynamicDetailEntity's author, text, counts and state onto the child views.
 * Both constructors call init, which looks up the child views and stores them in fields. setData
 * then fills those fields, so it needs init to have run first. setData also hides the three image
 * rows and both video areas, then checks 300 ms later whether the text was cut off, to toggle the
 * full-text label. resetImgView sizes an image as a square one third of its parent's width,
 * waiting for a layout pass if the parent has no width yet.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

import android.content.Context;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.DynamicDetailEntity;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.DensityUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.oneservice.live.utils.LiveCount;
import cn.welnotor.android.oneservice.view.PhotoAndVideoShowView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Random;

/**
 * A FrameLayout whose only direct child is the inflated item layout; the public view fields are
 * exposed so callers can attach listeners or change views beyond what setData does.
 */
public class DynamicItem2 extends FrameLayout {
    public ImageView ivHeader;
    public LinearLayout llName;
    public TextView tvNameDynamic;
    public TextView tvLawyer;
    public TextView tvTime;
    public LinearLayout llContent;
    public RelativeLayout rlContent;
    public TextView tvContent;
    public TextView tvAllArticle;
    public LinearLayout addTypeLayout;
    public LinearLayout imageLayout;
    public ImageView image1;
    public ImageView image2;
    public ImageView image3;
    public ImageView image4;
    public ImageView image5;
    public ImageView image6;
    public ImageView image7;
    public ImageView image8;
    public ImageView image9;
    public ImageView ivVideo;
    public RelativeLayout rlVideo;
    public PhotoAndVideoShowView pav_view;
    public TextView tv_all_comment_num;
    public ImageView dIvOne;
    public LinearLayout dLayoutTwo;
    public ImageView dIvTwo1;
    public ImageView dIvTwo2;
    public LinearLayout dLayoutThree;
    public ImageView dIvThree1;
    public ImageView dIvThree2;
    public ImageView dIvThree3;
    public LinearLayout dLayoutFour;
    public ImageView dIvFour1;
    public ImageView dIvFour2;
    public ImageView dIvFour3;
    public ImageView dIvFour4;
    public LinearLayout transpontLayout;
    public TextView readNumberTv;
    public TextView tvPraise;
    public TextView tvCommentCount;
    public TextView tvShare;
    public TextView tvCollect;
    public LinearLayout layoutCommentNum;
    public TextView tvCommentNum;
    public RelativeLayout rlOffline;
    public ImageView ivArrows;
    public CommonVideoView videoView;
    /**
     * init runs after super so that getContext is available and the children exist before any
     * caller reaches setData.
     */
    public DynamicItem2(Context context) {
        super(context);
        init();
    }

    public DynamicItem2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RelativeLayout rlUserInfo;
    private TextView tvTimeSpan;
    /**
     * Six placeholder drawables, picked by setData's random index in the range 0..5; the array
     * length must stay 6 to match the modulus there.
     */
    private int[] placeholderImages = {R.drawable.sekuai_b, R.drawable.sekuai_g, R.drawable.sekuai_h, R.drawable.sekuai_k,
            R.drawable.sekuai_r, R.drawable.sekuai_z};
    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;

    /**
     * Portrait placeholder for both loading and failure, cached on disk and in memory.
     */
    DisplayImageOptions optionsH = new DisplayImageOptions.Builder().cacheOnDisk(true)
            .cacheInMemory(true)
            .showImageOnFail(R.drawable.de_default_portrait)
            .showImageOnLoading(R.drawable.de_default_portrait)
            .build();

    /**
     * This initializer reads placeholderImages, so that field must stay declared above it; setData
     * replaces this value on every call.
     */
    DisplayImageOptions optionsC = new DisplayImageOptions.Builder().cacheOnDisk(true)
            .cacheInMemory(true)
            .showImageOnFail(placeholderImages[0])
            .showImageOnLoading(placeholderImages[0])
            .build();

    /**
     * Writes every text and visibility from the entity, so that calling it again on the same view
     * leaves nothing from the previous entry in those fields.
     */
    public void setData(DynamicDetailEntity entity, final int position) {
        // nextInt() % 6 lies in -5..5 and abs maps it to 0..5, one index per entry of
        // placeholderImages. For example, -13 % 6 = -1, which gives index 1.
        int r = Math.abs(new Random().nextInt() % 6);
        // A fresh options object is built on each call, so each bound entry may get a different
        // placeholder colour.
        optionsC = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageOnFail(placeholderImages[r])
                .showImageOnLoading(placeholderImages[r])
                .build();
        // The avatar URL is the static domain merged with the entity's relative portrait path, and
        // it falls back to moren_touxiang, not to optionsH.
        ImageLoader.getInstance().displayImage(
                UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, entity.getHeadPortrait()), ivHeader,
                ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
        tvContent.setText(entity.getContent());
        // Counts are formatted by LiveCount.getUserSize before display, here wrapped as 阅读(n).
        readNumberTv.setText("阅读(" + LiveCount.getUserSize(entity.getReadCount()) + ")");
        // Prefixing an empty string makes the argument a String, so setText treats it as text
        // rather than as a resource id.
        tvPraise.setText("" + LiveCount.getUserSize(entity.getPointPraiseCount()));
        tvCommentCount.setText("" + LiveCount.getUserSize(entity.getCommentCount()));
        tvTime.setText(DateUtil.getConsultTime(entity.getCreateTime()));
        //职业名称：1—律师，2—法律执业者
        if (entity.getCertificateTypeId() == 1) {
            tvLawyer.setText("律师");
        } else if (entity.getCertificateTypeId() == 2) {
            tvLawyer.setText("法律执业者");
        } else {
            // Any certificate id other than 1 or 2 clears the label, so a rebind does not keep the
            // previous entry's title.
            tvLawyer.setText("");
        }
        tvNameDynamic.setText(entity.getUserName());
        // TextUtils.isEmpty treats both null and an empty string as absent, and in either case the
        // row is hidden.
        if (TextUtils.isEmpty(entity.getPraiseDescription())) {
            tvCommentNum.setVisibility(View.GONE);
        } else {
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(entity.getPraiseDescription());
        }

        // A true status hides the offline overlay; a false status shows it over the item.
        if (entity.isStatus()) {
            rlOffline.setVisibility(View.GONE);
        } else {
            rlOffline.setVisibility(View.VISIBLE);
        }
        // 箭头在两种情况下都隐藏
        if (entity.getUserId() == LoginManager.getInstance().getUserEntity().getId()) {
            ivArrows.setVisibility(View.GONE);
        } else {
            ivArrows.setVisibility(View.GONE);
        }
        // Selected state lets state-dependent drawables or colours on these buttons show whether
        // the entry is collected or praised.
        tvCollect.setSelected(entity.isCollect());
        tvPraise.setSelected(entity.isPointPraise());
        videoView.setVisibility(View.GONE);


        // The image rows and the video area are hidden here, and no branch in this method shows
        // them again.
        ll1.setVisibility(View.GONE);
        ll2.setVisibility(View.GONE);
        ll3.setVisibility(View.GONE);
        rlVideo.setVisibility(View.GONE);
        // 内容最后一行被省略时显示“全文”
        tvContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                Layout layout = tvContent.getLayout();
                if (layout != null) {
                    int lines = layout.getLineCount();
                    // With zero lines the label keeps whatever visibility it had before.
                    if (lines > 0)
                        if (layout.getEllipsisCount(lines - 1) > 0) {
                            tvAllArticle.setVisibility(View.VISIBLE);
                        } else {
                            tvAllArticle.setVisibility(View.GONE);
                        }
                } else {
                    tvAllArticle.setVisibility(View.GONE);
                }
            }
        }, 300);
    }

    /**
     * Example: with a parent 1000 px wide and 5 dp equal to 15 px, w is (1000 - 30) / 3 = 323,
     * giving a 323 x 323 square. The new params are LinearLayout params, so imageView's parent
     * must be a LinearLayout.
     */
    private void resetImgView(final View parentView, final ImageView imageView) {
        if (parentView.getWidth() != 0) {
            int w = (parentView.getWidth() - DensityUtil.dp2px(getContext(), 5) * 2) / 3;
            imageView.setLayoutParams(new LinearLayout.LayoutParams(w, w));
        } else {//解决宽度为0的问题（针对第一次加载不显示）
            // The listener is added on each call with width 0, and it recomputes the size on every
            // later layout change of parentView.
            parentView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int w = (parentView.getWidth() - DensityUtil.dp2px(getContext(), 5) * 2) / 3;
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(w, w));
                }
            });
        }
    }

    /**
     * Inflating with this as the root attaches the layout's views under this FrameLayout, and each
     * findViewById cast needs the matching id and view type in that layout.
     */
    public void init() {
        View.inflate(getContext(), R.layout.item_dynamic_view2, this);
        ivHeader = (ImageView) findViewById(R.id.ivHeader);
        llName = (LinearLayout) findViewById(R.id.llName);
        tvNameDynamic = (TextView) findViewById(R.id.tvName_dynamic);
        tvLawyer = (TextView) findViewById(R.id.tvLawyer);
        tvTime = (TextView) findViewById(R.id.tvTime);
        llContent = (LinearLayout) findViewById(R.id.llContent);
        rlContent = (RelativeLayout) findViewById(R.id.rlContent);
        tvContent = (TextView) findViewById(R.id.tvContent);
        tvAllArticle = (TextView) findViewById(R.id.tvAllArticle);
        addTypeLayout = (LinearLayout) findViewById(R.id.add_type_layout);
        imageLayout = (LinearLayout) findViewById(R.id.image_layout);
        ll1 = (LinearLayout) findViewById(R.id.ll1);
        ll2 = (LinearLayout) findViewById(R.id.ll2);
        ll3 = (LinearLayout) findViewById(R.id.ll3);
        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);
        image3 = (ImageView) findViewById(R.id.image3);
        image4 = (ImageView) findViewById(R.id.image4);
        image5 = (ImageView) findViewById(R.id.image5);
        image6 = (ImageView) findViewById(R.id.image6);
        image7 = (ImageView) findViewById(R.id.image7);
        image8 = (ImageView) findViewById(R.id.image8);
        image9 = (ImageView) findViewById(R.id.image9);

        ivVideo = (ImageView) findViewById(R.id.ivVideo);
        rlVideo = (RelativeLayout) findViewById(R.id.rlVideo);

        dIvOne = (ImageView) findViewById(R.id.d_iv_one);
        dLayoutTwo = (LinearLayout) findViewById(R.id.d_layout_two);
        dIvTwo1 = (ImageView) findViewById(R.id.d_iv_two1);
        dIvTwo2 = (ImageView) findViewById(R.id.d_iv_two2);
        dLayoutThree = (LinearLayout) findViewById(R.id.d_layout_three);
        dIvThree1 = (ImageView) findViewById(R.id.d_iv_three1);
        dIvThree2 = (ImageView) findViewById(R.id.d_iv_three2);
        dIvThree3 = (ImageView) findViewById(R.id.d_iv_three3);
        dLayoutFour = (LinearLayout) findViewById(R.id.d_layout_four);
        dIvFour1 = (ImageView) findViewById(R.id.d_iv_four1);
        dIvFour2 = (ImageView) findViewById(R.id.d_iv_four2);
        dIvFour3 = (ImageView) findViewById(R.id.d_iv_four3);
        dIvFour4 = (ImageView) findViewById(R.id.d_iv_four4);
        transpontLayout = (LinearLayout) findViewById(R.id.transpont_layout);
        readNumberTv = (TextView) findViewById(R.id.read_number_tv);
        tvPraise = (TextView) findViewById(R.id.tvPraise);
        tvCommentCount = (TextView) findViewById(R.id.tvCommentCount);
        tvShare = (TextView) findViewById(R.id.tvShare);
        tvCollect = (TextView) findViewById(R.id.tvCollect);
        layoutCommentNum = (LinearLayout) findViewById(R.id.layout_comment_num);
        tvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
        rlOffline = (RelativeLayout) findViewById(R.id.rlOffline);
        ivArrows = (ImageView) findViewById(R.id.ivArrows);
        videoView = (CommonVideoView) findViewById(R.id.videoView);
        rlUserInfo = (RelativeLayout) findViewById(R.id.rlUserInfo);
        tvTimeSpan = (TextView) findViewById(R.id.tvTimeSpan);
        pav_view = (PhotoAndVideoShowView) findViewById(R.id.pav_view);
        tv_all_comment_num = (TextView) findViewById(R.id.tv_all_comment_num);
    }

    public boolean isPlay = false;
}
