/*
 * A RelativeLayout row showing one title whose color marks whether it is focused. init inflates
 * the app's layout_text_item into this view and finds tv_title. setData sets the text, stores it
 * in mTitle and picks the color.
 */
package cn.welnotor.android.oneservice.ItemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.rong.imkit.R;

public class OneTextItemLayout extends RelativeLayout {

    private TextView tv_title = null;
    private String mTitle = null;
    private Context mContext = null;

    public OneTextItemLayout(Context context) {
        super(context);
        init(context);
    }

    public OneTextItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OneTextItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(cn.welnotor.android.lawyer.R.layout.layout_text_item, this);
        // The layout comes from the app's own R class, while the id is read through the imported
        // io.rong.imkit R class.
        tv_title = (TextView) rootView.findViewById(R.id.tv_title);
    }

    public void setData(String title, boolean is_focus) {
        tv_title.setText(title);
        mTitle = title;
        // is_focus selects the common_font_blue color resource and otherwise common_font_black;
        // both are read from the io.rong.recognizer R class.
        if (is_focus) {
            tv_title.setTextColor(mContext.getResources().getColor(io.rong.recognizer.R.color.common_font_blue));
        } else {
            tv_title.setTextColor(mContext.getResources().getColor(io.rong.recognizer.R.color.common_font_black));
        }
    }
}
