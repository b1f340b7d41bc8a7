/*
 * Shows one remote image and, when tapped, opens the data detail screen for a numeric id. Only the
 * three-argument constructor supplies the image URL and id. The XML constructors call init with
 * both fields still at their defaults, so the image load gets a null URL and a tap sends id 0.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.ActivityDataDetail;
import cn.welnotor.android.lawyer.util.ImageUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BigDataimg1 extends LinearLayout {
    private String imgurl;


    private Context mcontext;
    private LayoutInflater infalter;
    private View rootview;
    private ImageView bigdataoneimg;
    private long id;

    public BigDataimg1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BigDataimg1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BigDataimg1(Context context, String img_url, long id) {
        super(context);
        // Both fields are set before init because init reads imgurl for the image load, and the
        // click listener later reads id.
        this.imgurl = img_url;
        this.id = id;
        init(context);
    }

    public void init(Context context) {
        mcontext = context;
        infalter = LayoutInflater.from(context);
        // Inflating with this as the root attaches the layout and returns this view itself, so
        // rootview, and the click target below, is the whole component.
        rootview = infalter.inflate(R.layout.bigdataoneimg, this);
        bigdataoneimg = (ImageView) rootview.findViewById(R.id.bigdataoneimg);

        //显示图片的配置,本地没有图片时显示的图片
        //ImageUtil.getDisplayImageOptions()表示动态获取options
        ImageLoader.getInstance().displayImage(imgurl, bigdataoneimg, ImageUtil.getDisplayImageOptions(R.drawable.jiazaishibai_xh));


        rootview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mcontext, ActivityDataDetail.class);
                intent.putExtra("dataId", id);
                mcontext.startActivity(intent);
            }
        });
    }
}
