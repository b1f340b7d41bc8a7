/*
 * An article card that inflates item_article_view, exposes its child views as public fields, and
 * fills them from an ArticleDetailEntity in setData. setData shows the title, content, read count,
 * praise and comment counts, creation time and the selected state of the collect and praise
 * buttons. It loads the first article image, if there is one, through Universal Image Loader.
 * While that image loads, or if it fails, a placeholder picked at random from six drawables is
 * shown. An offline overlay appears for any status other than 1.
 */
package cn.welnotor.android.lawyer.act.myarticle_mydynamic;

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
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.oneservice.live.utils.LiveCount;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Random;

public class ArticleItem extends FrameLayout {

    public LinearLayout llContent;
    public ImageView ivContent;
    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvTime;
    public LinearLayout transpontLayout;
    public TextView readNumberTv;//阅读数
    public TextView tvPraise;
    public TextView tvCommentCount;
    public TextView tvShare;
    public TextView tvCollect;
    public LinearLayout layoutCommentNum;
    public TextView tvCommentNum;
    public RelativeLayout rlOffline;
    /**
     * Declared before optionsC, so the array already exists when the optionsC field initializer
     * reads placeholderImages[0].
     */
    private int[] placeholderImages = {R.drawable.sekuai_b,
            R.drawable.sekuai_g, R.drawable.sekuai_h, R.drawable.sekuai_k,
            R.drawable.sekuai_r, R.drawable.sekuai_z};

    public  ArticleItem(Context context){
        super(context);
        init();
    }
    public ArticleItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init(){
        inflate(getContext(), R.layout.item_article_view,this);
        llContent = (LinearLayout) findViewById(R.id.llContent);
        ivContent = (ImageView) findViewById(R.id.ivContent);
        tvTitle=(TextView) findViewById(R.id.tvTitle);
        tvContent=(TextView) findViewById(R.id.tvContent);
        tvTime=(TextView) findViewById(R.id.tvTime);
        transpontLayout=(LinearLayout)findViewById(R.id.transpont_layout);
        readNumberTv = (TextView) findViewById(R.id.read_number_tv);
        tvPraise=(TextView) findViewById(R.id.tvPraise);
        tvCommentCount=(TextView) findViewById(R.id.tvCommentCount);
        tvShare=(TextView) findViewById(R.id.tvShare);
        tvCollect=(TextView) findViewById(R.id.tvCollect);
        layoutCommentNum = (LinearLayout) findViewById(R.id.layout_comment_num);
        tvCommentNum = (TextView) findViewById(R.id.tv_comment_num);
        rlOffline = (RelativeLayout) findViewById(R.id.rlOffline);
    }

    /**
     * Field initializers run after super() and before init() in either constructor, so both option
     * sets exist before any setData call.
     */
    DisplayImageOptions optionsH = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .showImageOnFail(R.drawable.de_default_portrait)
            .showImageOnLoading(R.drawable.de_default_portrait)
            .build();
    DisplayImageOptions optionsC = new DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .showImageOnFail(placeholderImages[0])
            .showImageOnLoading(placeholderImages[0])
            .build();

    public void setData(ArticleDetailEntity data) {
        // nextInt() % 6 lies in -5..5 and Math.abs maps it to 0..5, a valid index into the six
        // placeholders; e.g. -13 % 6 is -1, giving index 1.
        int i = Math.abs((new Random()).nextInt() % 6);
        // Rebuilt on every call, so each bind of the card can show a different placeholder color
        // while the image loads.
        optionsC = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .showImageOnFail(placeholderImages[i])
                .showImageOnLoading(placeholderImages[i])
                .build();

        // With no image the cover is hidden and the title turns black. With at least one image
        // only the first is shown, and the title turns white.
        if(data.getImgs()==null ||data.getImgs().size() == 0){
            ivContent.setVisibility(GONE);
            tvTitle.setTextColor(getResources().getColor(R.color.black));
        }else{
            ivContent.setVisibility(VISIBLE);
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            ImageLoader.getInstance().displayImage(UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_FILE, data.getImgs().get(0)), ivContent, optionsC);
        }
        tvTitle.setText(data.getTitle());
        tvContent.setText(data.getContent());
        readNumberTv.setText("阅读(" + LiveCount.getUserSize(data.getReadCount()) + ")");
        tvPraise.setText(data.getPointPraiseCount()+"");
        tvCommentCount.setText(data.getCommentCount()+"");
        tvTime.setText(DateUtil.getConsultTime(data.getCreateTime()));


        tvCollect.setSelected(data.isCollect());
        tvPraise.setSelected(data.isPointPraise());

        tvCommentNum.setText(data.getPraiseDescription());

        // Only status 1 hides the offline overlay; every other value, including unknown ones,
        // shows it.
        if(data.getStatus() == 1){
            rlOffline.setVisibility(View.GONE);
        }else{
            rlOffline.setVisibility(View.VISIBLE);
        }
    }

}
