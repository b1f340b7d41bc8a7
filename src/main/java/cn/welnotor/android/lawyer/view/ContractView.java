/*
 * Wraps a single ImageView, inflated from contract_image_layout into this FrameLayout, and fills
 * it from either a drawable resource or a URL. Every constructor runs initView, so imageView is
 * already set before either setter can be called.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.util.ImageUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 合同图片视图
 */
public class ContractView extends FrameLayout {

    private ImageView imageView;

    public ContractView(Context context) {
        super(context);
        initView();
    }

    public ContractView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ContractView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ContractView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        ViewGroup v = (ViewGroup) LayoutInflater
                .from(getContext()).inflate(R.layout.contract_image_layout, this);
        imageView = v.findViewById(R.id.image);
    }

    public void setImageResource(int id) {
        imageView.setImageResource(id);
    }

    /**
     * Loading goes through the Universal Image Loader singleton with the app's default display
     * options. The image arrives asynchronously, not by the time this method returns.
     */
    public void setImageUrl(String url) {
        ImageLoader.getInstance().displayImage(url, imageView, ImageUtil.getDefaultImageOptions());
    }
}
