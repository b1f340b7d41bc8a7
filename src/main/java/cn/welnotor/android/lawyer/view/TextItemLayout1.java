/*
 * Compound RelativeLayout that inflates layout_text_item1 and shows a title. It marks selection by
 * painting the background of rl_bg rather than by a checked state.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

public class TextItemLayout1 extends RelativeLayout {

    private TextView tv_title = null;
    private String mTitle = null;
    private Context mContext = null;
    private RelativeLayout rl_bg = null;

    public TextItemLayout1(Context context) {
        super(context);
        init(context);
    }

    public TextItemLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextItemLayout1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called by every constructor, so tv_title and rl_bg are set before setData can run.
     */
    private void init(Context context) {
        this.mContext = context;
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.layout_text_item1, this);
        tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        rl_bg = (RelativeLayout) contentView.findViewById(R.id.rl_bg);
    }

    /**
     * true paints comm_touming_gray and false paints transparent; both branches set a colour, so a
     * reused view never keeps an earlier highlight.
     */
    public void setData(String text, boolean isHold) {
        this.tv_title.setText(text);
        this.mTitle = text;


        if (!isHold) {
            rl_bg.setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {
            rl_bg.setBackgroundColor(getResources().getColor(R.color.comm_touming_gray));
        }
    }
}
