/*
 * Builds one banner page from image_layout, loading a background image and an overlay image from
 * two URLs with Glide, both stretched with FIT_XY.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.GlideApp;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class Imagelayout extends LinearLayout {

    private ImageView image1;
    private ImageView image2;
    private Context context;
    private View view;
    DisplayImageOptions options=new  DisplayImageOptions.Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true).build();
    private String url;
    private String url2;
    public Imagelayout(Context context) {
        super(context);
        init(context);
    }

    public Imagelayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Stores both URLs before init because init starts the loads immediately; the other
     * constructors leave them null.
     */
    public Imagelayout(Context context,String url,String url2) {
        super(context);
        this.url=url;
        this.url2=url2;
        init(context);
    }

    private void init(Context context) {
        this.context=context;
        view = LayoutInflater.from(context).inflate(R.layout.image_layout,this);
        image1= (ImageView) view.findViewById(R.id.image1);
        image2= (ImageView) view.findViewById(R.id.image2);
        // The first image shows the morenyemian3 drawable while its URL loads.
        GlideApp.with(context).load(url).placeholder(R.drawable.morenyemian3).into(image1);
        // ColorDrawable(0) is fully transparent, so nothing shows in the second image while it
        // loads or if loading fails.
        GlideApp.with(context).load(url2).placeholder(new ColorDrawable(0)).error(new ColorDrawable(0)).into(image2);
        image1.setScaleType(ImageView.ScaleType.FIT_XY);
        // Params are set here in code, so the image fills its parent whatever the layout file
        // declares.
        image1.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        image2.setScaleType(ImageView.ScaleType.FIT_XY);
    }
}
