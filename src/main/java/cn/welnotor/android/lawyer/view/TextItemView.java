/*
 * Minimal compound view that inflates the same layout_text_item1 used by TextItemLayout1 but only
 * sets the title text, with no selection state.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

public class TextItemView extends RelativeLayout {

    private TextView tv_title = null;

    public TextItemView(Context context) {
        super(context);
        init(context);
    }

    public TextItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.layout_text_item1, this);
        tv_title = contentView.findViewById(R.id.tv_title);
    }

    /**
     * tv_title is found in init, which every constructor runs, so this can be called right after
     * construction.
     */
    public void setData(String text) {
        this.tv_title.setText(text);
    }
}
