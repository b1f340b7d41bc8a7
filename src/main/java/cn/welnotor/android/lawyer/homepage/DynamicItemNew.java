/*
 * Renders one feed entry as a reusable view. init inflates the item layout once and caches each
 * child view in a field. setData fills those fields from a DynamicDetailEntity each time the item
 * is bound, first hiding every media group so that a recycled view starts blank. Type 2 entries
 * show either a video cover or the video view, chosen by the isPlay flag; other entries show up to
 * nine images in three rows of three. After binding, a delayed check on the content text decides
 * whether the full-text link appears.
 */
package cn.welnotor.android.lawyer.homepage;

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
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.CommonVideoView;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.DynamicDetailEntity;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.DensityUtil;
import cn.welnotor.android.lawyer.view.CircleImageView;
import cn.welnotor.android.oneservice.live.utils.LiveCount;
import cn.welnotor.android.oneservice.view.PhotoAndVideoShowView;

import java.util.Random;

public class DynamicItemNew extends FrameLayout {
    public CircleImageView ivHeader;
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
    private LinearLayout ll1;
    private LinearLayout ll2;
    private LinearLayout ll3;
    public ImageView image1;
    public ImageView image2;
    public ImageView image3;
    public ImageView image4;
    public ImageView image5;
    public ImageView image6;
    public ImageView image7;
    public ImageView image8;
    public ImageView image9;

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
    public TextView good_num2;
    public TextView tvCommentCount;
    public RelativeLayout rlOffline;
    public ImageView ivArrows;

    public CommonVideoView videoView;
    public ImageView ivVideo;
    public RelativeLayout rlVideo;
    public RelativeLayout rlUserInfo;
    private TextView tvTimeSpan;

    private int sss[] = new int[]{R.drawable.sekuai_b, R.drawable.sekuai_g,
            R.drawable.sekuai_h, R.drawable.sekuai_k, R.drawable.sekuai_r,
            R.drawable.sekuai_z};
    public PhotoAndVideoShowView pav_view;
    public View bottom_line;

    /**
     * Both constructors inflate the layout and bind the child views at once, so every field is
     * ready before the first setData call.
     */
    public DynamicItemNew(Context context) {
        super(context);
        init();
    }

    public DynamicItemNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Binds the entry as a non-last item, so the bottom divider stays visible.
     */
    public void setData(DynamicDetailEntity entity) {
        this.setData(entity, false);
    }

    /**
     * isLast only controls the divider: true hides bottom_line, false shows it.
     */
    public void setData(DynamicDetailEntity entity, boolean isLast) {
        int numm = Math.abs(new Random().nextInt() % 6);
        // The avatar path is joined onto the static-file domain, and the default avatar shows
        // while the image loads.
        GlideApp.with(getContext())
                .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_U_STATIC, entity.getHeadPortrait()))
                .placeholder(R.drawable.moren_touxiang).into(ivHeader);
        tvContent.setText(entity.getContent());
        // Read, praise and comment counts are all passed through LiveCount.getUserSize before
        // display, so they share one count format.
        readNumberTv.setText(LiveCount.getUserSize(entity.getReadCount()));
        good_num2.setText("" + LiveCount.getUserSize(entity
                .getPointPraiseCount()));
        tvCommentCount.setText(""
                + LiveCount.getUserSize(entity.getCommentCount()));
        tvTime.setText(DateUtil.getConsultTime(entity.getCreateTime()));
        // Certificate types 1 and 2 each get a fixed label. Any other id, including 0, sets the
        // label to empty text, so a recycled item does not keep the previous entry's label.
        if (entity.getCertificateTypeId() == 1) {
            tvLawyer.setText("律师");
        } else if (entity.getCertificateTypeId() == 2) {
            tvLawyer.setText("法律执业者");
        } else {
            tvLawyer.setText("");
        }
        tvNameDynamic.setText(entity.getUserName());
        // The offline banner is shown only when status is false.
        if (entity.isStatus()) {// 是否禁用
            rlOffline.setVisibility(GONE);
        } else {
            rlOffline.setVisibility(VISIBLE);
        }
        // The arrow appears only on the logged-in user's own entries. This call reads the id from
        // the login manager's user entity, so binding expects that entity to be present.
        if (entity.getUserId() == LoginManager.getInstance().getUserEntity()
                .getId()) {
            ivArrows.setVisibility(VISIBLE);
        } else {
            ivArrows.setVisibility(GONE);
        }
        // The praise button's selected state mirrors whether the current user has already praised
        // this entry.
        tvPraise.setSelected(entity.isPointPraise());
        // The video view, all three image rows and the video block are hidden first. The branch
        // below then turns back on only what this entry needs, so nothing carries over from an
        // earlier bind.
        videoView.setVisibility(GONE);
        ll1.setVisibility(GONE);
        ll2.setVisibility(GONE);
        ll3.setVisibility(GONE);
        rlVideo.setVisibility(GONE);
        // For type 2 the cover always loads, but what shows depends on isPlay. When it is true,
        // the video view is shown and the cover and duration text are hidden. When it is false,
        // the cover and the duration text are shown.
        if (entity.getType() == 2) {// 视频
            rlVideo.setVisibility(VISIBLE);
            GlideApp.with(getContext())
                    .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, entity.getPicurl()))
                    .into(ivVideo);
            if (isPlay) {
                videoView.setVisibility(VISIBLE);
                ivVideo.setVisibility(GONE);
                tvTimeSpan.setVisibility(GONE);
            } else {
                ivVideo.setVisibility(VISIBLE);
                tvTimeSpan.setVisibility(VISIBLE);
                tvTimeSpan.setText(entity.getTimespan());
            }
        } else {
            // An empty image slot is set INVISIBLE rather than GONE, so it keeps its space in the
            // row.
            image1.setVisibility(TextUtils.isEmpty(entity.getImg1()) ? INVISIBLE : VISIBLE);
            image2.setVisibility(TextUtils.isEmpty(entity.getImg2()) ? INVISIBLE : VISIBLE);
            image3.setVisibility(TextUtils.isEmpty(entity.getImg3()) ? INVISIBLE : VISIBLE);

            image4.setVisibility(TextUtils.isEmpty(entity.getImg4()) ? INVISIBLE : VISIBLE);
            image5.setVisibility(TextUtils.isEmpty(entity.getImg5()) ? INVISIBLE : VISIBLE);
            image6.setVisibility(TextUtils.isEmpty(entity.getImg6()) ? INVISIBLE : VISIBLE);

            image7.setVisibility(TextUtils.isEmpty(entity.getImg7()) ? INVISIBLE : VISIBLE);
            image8.setVisibility(TextUtils.isEmpty(entity.getImg8()) ? INVISIBLE : VISIBLE);
            image9.setVisibility(TextUtils.isEmpty(entity.getImg9()) ? INVISIBLE : VISIBLE);

            // A row is shown only when its first image is present. For example, with five images,
            // Img1 and Img4 are set, so rows 1 and 2 appear. Row 2 shows images 4 and 5 with slot
            // 6 invisible, and row 3 stays hidden.
            if (!TextUtils.isEmpty(entity.getImg1())) {
                ll1.setVisibility(VISIBLE);
                GlideApp.with(getContext())
                        .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, entity.getImg1()))
                        .into(image1);
                GlideApp.with(getContext())
                        .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, entity.getImg2()))
                        .into(image2);
                GlideApp.with(getContext())
                        .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, entity.getImg3()))
                        .into(image3);

            }
            if (!TextUtils.isEmpty(entity.getImg4())) {
                ll2.setVisibility(VISIBLE);

                GlideApp.with(getContext())
                        .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, entity.getImg4()))
                        .into(image4);
                GlideApp.with(getContext())
                        .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, entity.getImg5()))
                        .into(image5);
                GlideApp.with(getContext())
                        .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, entity.getImg6()))
                        .into(image6);

            }
            if (!TextUtils.isEmpty(entity.getImg7())) {
                ll3.setVisibility(VISIBLE);

                GlideApp.with(getContext())
                        .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, entity.getImg7()))
                        .into(image7);
                GlideApp.with(getContext())
                        .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, entity.getImg8()))
                        .into(image8);
                GlideApp.with(getContext())
                        .load(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, entity.getImg9()))
                        .into(image9);

            }
        }

        // 判断要不要显示全文
        tvContent.postDelayed(new Runnable() {
            @Override
            public void run() {
                Layout l = tvContent.getLayout();
                if (l != null) {
                    int lines = l.getLineCount();
                    // An ellipsis on the last displayed line means the text was cut to fit, so the
                    // full-text link is shown. When the layout has zero lines, the link's
                    // visibility is left as it was.
                    if (lines > 0)
                        if (l.getEllipsisCount(lines - 1) > 0) {
                            tvAllArticle.setVisibility(VISIBLE);
                        } else {
                            tvAllArticle.setVisibility(GONE);
                        }
                } else {
                    tvAllArticle.setVisibility(GONE);
                }
            }
        }, 300);
        if (isLast) {
            bottom_line.setVisibility(View.GONE);
        } else {
            bottom_line.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Sizes an image as a square one third of the parent's width after taking off two 5 dp gaps.
     * For example, a 1080 px parent at 3 px per dp gives (1080 - 30) / 3 = 350 px. If the parent
     * has not been laid out yet (width 0), the same sizing runs on each later layout change
     * instead.
     */
    private void resetImgView(final View parentView, final ImageView imageView) {
        if(parentView.getWidth()!=0) {
            int imgSize = (parentView.getWidth() - DensityUtil.dp2px(getContext(), 5) * 2) / 3;
            imageView.setLayoutParams(new LinearLayout.LayoutParams(imgSize, imgSize));
        }
        else {
            // The listener is never removed, so it recomputes the size on every layout pass of the
            // parent, not just the first one.
            parentView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    int imgSize = (parentView.getWidth() - DensityUtil.dp2px(getContext(), 5) * 2) / 3;
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(imgSize, imgSize));
                }
            });
        }
    }


    /**
     * Inflates the item layout straight into this FrameLayout and caches each child by id.
     * findViewById returns null for an id the layout lacks, and setData dereferences the views it
     * touches without checks.
     */
    public void init() {
        View.inflate(getContext(), R.layout.item_dynamic_view_new, this);

        ivHeader = (CircleImageView) this.findViewById(R.id.ivHeader);
        llName = (LinearLayout) this.findViewById(R.id.llName);
        tvNameDynamic = (TextView) this.findViewById(R.id.tvName_dynamic);
        tvLawyer = (TextView) this.findViewById(R.id.tvLawyer);
        tvTime = (TextView) this.findViewById(R.id.tvTime);
        llContent = (LinearLayout) this.findViewById(R.id.llContent);
        rlContent = (RelativeLayout) this.findViewById(R.id.rlContent);
        tvContent = (TextView) this.findViewById(R.id.tvContent);
        tvAllArticle = (TextView) findViewById(R.id.tvAllArticle);

        addTypeLayout = (LinearLayout) this.findViewById(R.id.add_type_layout);
        imageLayout = (LinearLayout) this.findViewById(R.id.image_layout);
        ll1 = (LinearLayout) this.findViewById(R.id.ll1);
        ll2 = (LinearLayout) this.findViewById(R.id.ll2);
        ll3 = (LinearLayout) this.findViewById(R.id.ll3);
        image1 = (ImageView) this.findViewById(R.id.image1);
        image2 = (ImageView) this.findViewById(R.id.image2);
        image3 = (ImageView) this.findViewById(R.id.image3);
        image4 = (ImageView) this.findViewById(R.id.image4);
        image5 = (ImageView) this.findViewById(R.id.image5);
        image6 = (ImageView) this.findViewById(R.id.image6);
        image7 = (ImageView) this.findViewById(R.id.image7);
        image8 = (ImageView) this.findViewById(R.id.image8);
        image9 = (ImageView) this.findViewById(R.id.image9);
        dIvOne = (ImageView) this.findViewById(R.id.d_iv_one);
        dLayoutTwo = (LinearLayout) this.findViewById(R.id.d_layout_two);
        dIvTwo1 = (ImageView) this.findViewById(R.id.d_iv_two1);
        dIvTwo2 = (ImageView) this.findViewById(R.id.d_iv_two2);
        dLayoutThree = (LinearLayout) this.findViewById(R.id.d_layout_three);
        dIvThree1 = (ImageView) this.findViewById(R.id.d_iv_three1);
        dIvThree2 = (ImageView) this.findViewById(R.id.d_iv_three2);
        dIvThree3 = (ImageView) this.findViewById(R.id.d_iv_three3);
        dLayoutFour = (LinearLayout) this.findViewById(R.id.d_layout_four);
        dIvFour1 = (ImageView) this.findViewById(R.id.d_iv_four1);
        dIvFour2 = (ImageView) this.findViewById(R.id.d_iv_four2);
        dIvFour3 = (ImageView) this.findViewById(R.id.d_iv_four3);
        dIvFour4 = (ImageView) this.findViewById(R.id.d_iv_four4);
        transpontLayout = (LinearLayout) this
                .findViewById(R.id.transpont_layout);
        readNumberTv = (TextView) this.findViewById(R.id.read_number_tv);
        tvPraise = (TextView) this.findViewById(R.id.tvPraise);
        good_num2 = (TextView) this.findViewById(R.id.good_num2);
        tvCommentCount = (TextView) this.findViewById(R.id.tvCommentCount);
        rlOffline = (RelativeLayout) this.findViewById(R.id.rlOffline);
        ivArrows = (ImageView) this.findViewById(R.id.ivArrows);
        videoView = (CommonVideoView) this.findViewById(R.id.videoView);
        ivVideo = (ImageView) this.findViewById(R.id.ivVideo);
        rlVideo = (RelativeLayout) this.findViewById(R.id.rlVideo);
        rlUserInfo = (RelativeLayout) this.findViewById(R.id.rlUserInfo);
        tvTimeSpan = (TextView) this.findViewById(R.id.tvTimeSpan);

        pav_view = (PhotoAndVideoShowView) this.findViewById(R.id.pav_view);
        // The divider is toggled only by setData's isLast argument.
        bottom_line = (View) this.findViewById(R.id.bottom_line);
    }

    /**
     * Read only inside setData, so a change takes effect on the next bind. When true, type 2
     * entries show the video view in place of their cover.
     */
    public boolean isPlay = false;

}
