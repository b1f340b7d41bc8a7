/*
 * Works like the other big-data image tiles whose tap opens the big-data details screen, but it is
 * built from an int id instead of a path. The XML constructors leave imgurl null and id 0 before
 * init runs, so only the three-argument constructor gives a loaded image and a meaningful extra.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.Information.ActivityBigDataDetails;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.util.ImageUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 大数据页面填充数据的视图
 */
public class BigDataimg3 extends LinearLayout {
    private String imgurl;


    private Context mcontext;
    private LayoutInflater infalter;
    private View rootview;
    private ImageView bigdataoneimg;
    private long id;

    public BigDataimg3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BigDataimg3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BigDataimg3(Context context, String img_url, int id) {
        super(context);
        this.imgurl = img_url;
        // The int parameter widens into the long field, e.g. 42 becomes 42L.
        this.id = id;
        init(context);
    }

    public void init(Context context) {
        mcontext = context;
        infalter = LayoutInflater.from(context);
        rootview = infalter.inflate(R.layout.bigdataoneimg, this);
        bigdataoneimg = (ImageView) rootview.findViewById(R.id.bigdataoneimg);

        ImageLoader.getInstance().displayImage(imgurl, bigdataoneimg, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));


        rootview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mcontext, ActivityBigDataDetails.class);
                // Because id is a long, this stores a long extra under "showPath"; BigDataimg2
                // uses the same key with a String value.
                intent.putExtra("showPath",id);
                mcontext.startActivity(intent);
            }
        });
    }
}
