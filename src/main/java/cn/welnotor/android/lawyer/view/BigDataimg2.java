/*
 * Works like the other big-data image tiles, except that a tap opens the big-data details screen
 * with a path string instead of an id. The URL and path arrive only through the three-argument
 * constructor, which stores them before init runs. The XML constructors leave both null, so a tap
 * then sends a null "showPath" extra.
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
public class BigDataimg2 extends LinearLayout {
    private String imgurl;


    private Context mcontext;
    private LayoutInflater infalter;
    private View rootview;
    private ImageView bigdataoneimg;
    private String mpath;

    public BigDataimg2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BigDataimg2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BigDataimg2(Context context, String img_url, String path) {
        super(context);
        this.imgurl = img_url;
        this.mpath = path;
        init(context);
    }

    public void init(Context context) {
        mcontext = context;
        infalter = LayoutInflater.from(context);
        // inflate with this as the root returns this view, so the listener set below covers the
        // whole tile, not just the image.
        rootview = infalter.inflate(R.layout.bigdataoneimg, this);
        bigdataoneimg = (ImageView) rootview.findViewById(R.id.bigdataoneimg);

        //显示图片的配置
        //本地没有图片时显示的图片
        //ImageUtil.getDisplayImageOptions()表示动态获取options
        ImageLoader.getInstance().displayImage(imgurl, bigdataoneimg, ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));


        //点击图片显示详情
        rootview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mcontext, ActivityBigDataDetails.class);
                // mpath is read at click time; under this key the class always stores a String.
                intent.putExtra("showPath",mpath);
                mcontext.startActivity(intent);
            }
        });
    }
}
