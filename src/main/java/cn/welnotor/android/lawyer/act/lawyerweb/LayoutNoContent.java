/*
 * A placeholder view that sits inside the lawyer-detail lists and shows an optional image and a
 * message. init inflates the layout and hides both the whole view and its content block, so an
 * unused placeholder takes no space. setMsg fills in the image and text and shows them, and
 * setHeight sizes the spacer at the top.
 */
package cn.welnotor.android.lawyer.act.lawyerweb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

/**
 * 律师详情页无内容时的缺省页
 */
public class LayoutNoContent extends LinearLayout {

    private ImageView iv;
    private TextView tv;
    private LinearLayout llCon;
    /**
     * Public top spacer; setHeight changes its height.
     */
    public View viewHead;

    public LayoutNoContent(Context context) {
        super(context);
        init();
    }

    public LayoutNoContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        inflate(getContext(), R.layout.layout_lawyerdetail_nomsg, this);
        iv = (ImageView) findViewById(R.id.iv);
        tv = (TextView) findViewById(R.id.tv);
        viewHead = (View) findViewById(R.id.viewHead);
        llCon = (LinearLayout) findViewById(R.id.llCon);
        // Both the content block and the view start hidden; setMsg is the only thing here that
        // shows them.
        llCon.setVisibility(GONE);
        setVisibility(GONE);
    }

    public void setHeight(int height){
        // Full width, with the given height in pixels, applied to the top spacer only.
        LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        llp.height = height;
        viewHead.setLayoutParams(llp);
        requestLayout();
    }
    /**
     * 设置缺省页显示的图片和提示信息，iconId 为 0 时不显示图片
     */
    public void setMsg(int iconId, String msg){
        if (iconId == 0){
            iv.setVisibility(GONE);
        } else {
            iv.setImageResource(iconId);
            iv.setVisibility(VISIBLE);
        }
        tv.setText(msg);
        // Both levels must become visible, because init hid the container and the view itself.
        llCon.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }
}
