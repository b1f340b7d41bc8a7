/*
 * Compound RelativeLayout that inflates layout_text_item into itself and exposes a checkable title
 * next to an arrow image. The two-argument setData sets the title text and checked state, while
 * the one-argument overload changes only the checked state.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.welnotor.android.lawyer.R;

public class TextItemLayout extends RelativeLayout {

    private CheckedTextView tv_title = null;
    private ImageView iv_arrow = null;
    private String mTitle = null;
    private Context mContext = null;

    public TextItemLayout(Context context) {
        super(context);
        init(context);
    }

    public TextItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors so the child references exist whether the view is built in
     * code or from XML.
     */
    private void init(Context context) {
        this.mContext = context;
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.layout_text_item, this);
        tv_title = (CheckedTextView) contentView.findViewById(R.id.tv_title);
        iv_arrow = (ImageView) contentView.findViewById(R.id.iv_arrow);
    }

    /**
     * isHold maps straight to the checked state; mTitle keeps the last text passed.
     */
    public void setData(String text, boolean isHold) {
        this.tv_title.setText(text);
        this.mTitle = text;


        //如果传入true，就点点
        if (!isHold) {
            tv_title.setChecked(false);
        } else {
            tv_title.setChecked(true);
        }
    }

    /**
     * Leaves both the displayed text and mTitle unchanged.
     */
    public void setData(boolean isHold) {


        //如果传入true，就点点
        if (!isHold) {
            tv_title.setChecked(false);
        } else {
            tv_title.setChecked(true);
        }
    }
}
