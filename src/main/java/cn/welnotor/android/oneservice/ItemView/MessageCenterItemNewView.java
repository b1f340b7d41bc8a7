/*
 * A LinearLayout that inflates layout_message_list_item into itself when it is constructed. All
 * three constructors route through init, which stores the context, the inflater and the inflated
 * root.
 */
package cn.welnotor.android.oneservice.ItemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.entity.LightingOrderItem;

public class MessageCenterItemNewView extends LinearLayout {

    private View rootView;
    private Context mContext;
    private LayoutInflater inflater;

    public MessageCenterItemNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MessageCenterItemNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MessageCenterItemNewView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        // With a non-null root and no attach flag, inflate attaches the layout to this view and
        // returns this view, so rootView is this.
        rootView = inflater.inflate(R.layout.layout_message_list_item, this);

    }

    public void setData(LightingOrderItem lightingOrderItem) {
    }
}
