/*
 * Shows a modify-quote button on the screen after a lawyer is chosen. Each constructor inflates
 * the layout and wires the button in init. A click opens a Xiugaibaojia popup for the order number
 * last given to setoderno.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;

/**
 * 描述：选定律师后界面的自定类，修改报价
 */

public class OrderLinearCenter extends LinearLayout {

    private LayoutInflater inflater;

    private View rootview;

    private Button xiugaibaojia;

    private Context mcontext;

    private changebaojia change;

    private CheckBox mcheckbox;

    private LinearLayout lawyerlistlinearlayout;

    /**
     * Listener with an empty body; it is not attached to any view in this class.
     */
    View.OnClickListener itemsOnClick = new View.OnClickListener() {
        public void onClick(View v) {

        }
    };

    public void setChange(changebaojia change) {
        this.change = change;
    }

    public OrderLinearCenter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public OrderLinearCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrderLinearCenter(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        this.mcontext = context;
        inflater = LayoutInflater.from(mcontext);
        rootview = inflater.inflate(R.layout.activity_ordercenterlinear, this);
        xiugaibaojia = (Button) rootview.findViewById(R.id.xiugaibaojia);
        initdata();
    }

    private void initdata() {
        xiugaibaojia.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // orderno is read when the click happens, not when the listener is registered, so
                // a setoderno call made after construction still reaches the popup.
                Xiugaibaojia pop = new Xiugaibaojia(mcontext, orderno);
                View parent = View.inflate(mcontext, R.layout.popmarcher, null);
                // Places the popup at the centre with zero offsets, anchored to the view inflated
                // just above for this call.
                pop.showAtLocation(parent, Gravity.CENTER, 0, 0);
            }
        });
    }

    private String orderno;

    public void setoderno(String orderno) {
        this.orderno = orderno;
    }

    /**
     * Callback contract taking an int id; an implementation is handed in through setChange and
     * kept in the change field.
     */
    public interface changebaojia {
        public void change(int id);
    }

}
