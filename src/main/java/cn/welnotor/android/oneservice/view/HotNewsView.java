/*
 * Shows one news item: a title and preview with the lable text highlighted in #ff9802, plus a
 * formatted creation time. Tapping the item opens ActivityBigDataDetails. setData stores the
 * SoftTopBean entry and the type code, and the click listener set up at construction later reads
 * those fields to choose which bean fills the detail screen's extras. Every branch sends the same
 * six extras: showPath, type, image, title, preview and articleId.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.Information.ActivityBigDataDetails;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.CollectorMobi;
import cn.welnotor.android.lawyer.entity.XinWenBean;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.SpannUtil;
import cn.welnotor.android.oneservice.entity.SoftTopBean;

public class HotNewsView extends LinearLayout {

    private ImageView headImg;
    private TextView title;
    private Context mContext;
    private CollectorMobi mCollectorMobi = null;
    private SoftTopBean.DBean dBean = null;
    private XinWenBean.DBean xBean = null;
    /**
     * Stays -1 until setData; any value other than 6, 12 or 13, including -1, takes the click
     * listener's last branch.
     */
    private int mType = -1;
    private View view = null;
    private TextView date;
    private TextView tv_pinglun;
    private TextView hotnews_item_text;


    public HotNewsView(Context context) {
        super(context);
        initView(context);
    }

    public HotNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HotNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflating into this makes the item's widgets children of the view, so the listener on
        // view covers taps anywhere on the item.
        view = LayoutInflater.from(context).inflate(R.layout.layout_hotnews_item_new, this);
        headImg = (ImageView) view.findViewById(R.id.hotnews_item_img);
        title = (TextView) view.findViewById(R.id.hotnews_item_title);
        date = (TextView) view.findViewById(R.id.tv_date);
        tv_pinglun = (TextView) view.findViewById(R.id.tv_pinglun);
        hotnews_item_text = (TextView) view.findViewById(R.id.hotnews_item_text);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Types 6 and the default read mCollectorMobi, 12 reads dBean, and 13 reads xBean.
                // The click does nothing when mCollectorMobi or xBean is null; type 12 still needs a non-null dBean.
                // Type 6 sends "type" 3; every other branch sends 2.
                if (mType == 6) {
                    if (mCollectorMobi == null) return;
                    Intent intent = new Intent(mContext, ActivityBigDataDetails.class);
                    intent.putExtra("showPath", mCollectorMobi.getPath());
                    intent.putExtra("type", 3);
                    intent.putExtra("image", mCollectorMobi.getImage());
                    intent.putExtra("title", mCollectorMobi.getHeadline());
                    intent.putExtra("preview", mCollectorMobi.getPreview());
                    intent.putExtra("articleId", mCollectorMobi.getId());
                    mContext.startActivity(intent);
                } else  if (mType == 12) {
                    Intent intent = new Intent(mContext, ActivityBigDataDetails.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("showPath", dBean.getUri());
                    intent.putExtra("image", dBean.getFaceImgPath());
                    intent.putExtra("title", dBean.getTitle());
                    intent.putExtra("preview", dBean.getPreview());
                    intent.putExtra("articleId", dBean.getId());
                    mContext.startActivity(intent);
                } else if (mType == 13) {
                    if (xBean == null) return;
                    Intent intent = new Intent(mContext, ActivityBigDataDetails.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("showPath", xBean.getMUrl());
                    intent.putExtra("image", xBean.getImage());
                    intent.putExtra("title", xBean.getHeadline());
                    intent.putExtra("preview", xBean.getPreview());
                    intent.putExtra("articleId", xBean.getId());
                    mContext.startActivity(intent);
                }else {
                    if (mCollectorMobi == null) return;
                    Intent intent = new Intent(mContext, ActivityBigDataDetails.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("showPath", mCollectorMobi.getPath());
                    intent.putExtra("image", mCollectorMobi.getImage());
                    intent.putExtra("title", mCollectorMobi.getHeadline());
                    intent.putExtra("preview", mCollectorMobi.getPreview());
                    intent.putExtra("articleId", mCollectorMobi.getId());
                    mContext.startActivity(intent);
                }
            }
        });

    }

    /**
     * lable is the text highlighted in both title and preview. A null dBean still records the type
     * but leaves the shown texts unchanged.
     */
    public void setData(SoftTopBean.DBean dBean, int type, String lable) {
        this.dBean = dBean;
        this.mType = type;
        if (dBean != null) {
            title.setText(SpannUtil.getCommontTextStype(dBean.getTitle(), lable, "#ff9802"));
            // The creation time is formatted by DateUtil.getConsultTime before display.
            date.setText(DateUtil.getConsultTime(dBean.getCreateTime()));
            hotnews_item_text.setText(SpannUtil.getCommontTextStype(dBean.getPreview(), lable, "#ff9802"));
        }
    }

}
