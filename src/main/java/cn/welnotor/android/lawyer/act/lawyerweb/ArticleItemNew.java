/*
 * Compound list item for one article. Construction inflates the item layout into this FrameLayout
 * and caches its child views, and setData then fills them from one ArticleDetailEntity. The child
 * views are public fields that callers can reach directly. The arrow shows only on the current
 * user's own articles, and an offline overlay appears for any status other than 1.
 */
package cn.welnotor.android.lawyer.act.lawyerweb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.ArticleDetailEntity;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.view.CircleImageView;
import cn.welnotor.android.oneservice.live.utils.LiveCount;

import java.util.Random;

public class ArticleItemNew extends FrameLayout {

    public CircleImageView ivHeader;
    public TextView tvTitle;
    public TextView tvLawyer;
    public TextView tvContent;
    public TextView tvTime;
    public TextView tvName;
    public TextView tvCommentCount;
    public TextView tvPraise;
    public TextView readNumberTv;
    public TextView good_num2;
    public ImageView ivArrows;
    /**
     * Six color-block drawables, indexed 0 to 5.
     */
    private int[] sekuaiImages = {R.drawable.sekuai_b, R.drawable.sekuai_g, R.drawable.sekuai_h, R.drawable.sekuai_k, R.drawable.sekuai_r
            , R.drawable.sekuai_z};

    public LinearLayout llContent;
    public View bottom_line;
    public RelativeLayout rlOffline;

    public ArticleItemNew(Context context) {
        super(context);
        init();
    }
    public ArticleItemNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Inflating with this as the root attaches the layout's views to this FrameLayout, which is
     * why the plain findViewById calls below find them. Both constructors call it.
     */
    public void init(){
        View.inflate(getContext(), R.layout.item_article_view_new,this);

        ivHeader = (CircleImageView) findViewById(R.id.local_cn_lawyer_article_item_head_img);
        tvTitle = (TextView) findViewById(R.id.local_cn_lawyer_article_item_title);
        tvContent = (TextView) findViewById(R.id.local_cn_lawyer_article_item_content);
        tvTime = (TextView) findViewById(R.id.local_cn_lawyer_article_item_create_time);
        tvName = (TextView) findViewById(R.id.local_cn_lawyer_article_item_user_name);
        tvLawyer = findViewById(R.id.local_cn_lawyer_article_item_user_name_tag);
        ivArrows = findViewById(R.id.ivArrows);
        readNumberTv = findViewById(R.id.local_cn_lawyer_article_item_browse_num);
        tvPraise = (TextView) findViewById(R.id.local_cn_lawyer_article_item_good_num);
        good_num2 = findViewById(R.id.local_cn_lawyer_article_item_good_num2);
        tvCommentCount = (TextView) findViewById(R.id.local_cn_lawyer_article_item_comment_num);
        bottom_line = findViewById(R.id.bottom_line);
        rlOffline = findViewById(R.id.rlOffline);

    }

    public void setData(ArticleDetailEntity data) {
        Random random = new Random();
        // nextInt() may be negative, so the remainder lies in -5..5. Math.abs maps it to 0..5, one
        // index per entry of sekuaiImages; for example, -3 becomes 3.
        int randomInt = random.nextInt() % 6;
        randomInt = Math.abs(randomInt);

        // The head image URL is the static domain merged with the stored path, and the default
        // avatar shows while it loads.
        GlideApp.with(this).load(UrlConstant.getMergedURL(
                UrlConstant.BASE_DOMAIN_NAME_U_STATIC,
                data.getHeadPortrait())).placeholder(R.drawable.moren_touxiang).into(ivHeader);
        // Certificate type 1 labels the author a lawyer and 2 a legal practitioner. Any other type
        // clears the label, so no earlier text stays.
        if(data.getCertificateTypeId()==1){
            tvLawyer.setText("律师");
        }else if(data.getCertificateTypeId()==2){
            tvLawyer.setText("法律执业者");
        }else {
            tvLawyer.setText("");
        }
        // Needs the login manager to hold a user entity, since its id is compared with the
        // author's.
        if(data.getUserId()==LoginManager.getInstance().getUserEntity().getId()){
            ivArrows.setVisibility(VISIBLE);
        }else {
            ivArrows.setVisibility(GONE);
        }

        tvName.setText(data.getUserName());
        tvTitle.setText(data.getTitle());
        tvContent.setText(data.getContent());
        readNumberTv.setText("阅读(" + LiveCount.getUserSize(data.getReadCount()) + ")");
        // The praise count goes to good_num2, while tvPraise only carries the selected state
        // telling whether the current user has praised.
        good_num2.setText(data.getPointPraiseCount() + "");
        tvCommentCount.setText(data.getCommentCount() + "");
        tvTime.setText(DateUtil.getConsultTime(data.getCreateTime()));
        tvPraise.setSelected(data.isPointPraise());
        // Visibility is set on both branches, so every bind overwrites the previous state.
        if (data.getStatus() == 1) {
            rlOffline.setVisibility(GONE);
        }else {
            rlOffline.setVisibility(VISIBLE);
        }

    }

}
