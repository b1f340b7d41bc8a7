/*
 * A full-screen, focusable popup that shows a non-cyclic PickView over a dimmed background and
 * leaves cancel and confirm handling to the listener passed in. The PickView reports a settled
 * pick through endSelect, which stores it in order, and the caller reads it back with getOrder
 * when the confirm click arrives. order stays null until the first endSelect. Releasing a touch in
 * the dim area above the picker container dismisses the popup without any callback.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.oneservice.view.PickView;

import java.util.ArrayList;

public class OrderStatePop extends PopupWindow {

    private View rootview;
    private TextView quxiaopicker, confirmpicker, dingdanzhuangtai;
    public PickView ordertypepicker;
    public ArrayList<String> list = new ArrayList<String>();
    public String order;
    public String getOrder() {
        return order;
    }

    /**
     * The cancel and confirm buttons share one listener, so the caller must tell them apart by
     * view id. The title text is set last, after the touch handler is attached.
     */
    public OrderStatePop(Context context, View.OnClickListener onClickListener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootview = inflater.inflate(R.layout.ordertypepicker, null);
        quxiaopicker = (TextView) rootview.findViewById(R.id.quxiaopicker);
        confirmpicker = (TextView) rootview.findViewById(R.id.confirmpicker);
        dingdanzhuangtai = (TextView) rootview.findViewById(R.id.dingdanzhuangtai);
        ordertypepicker = (PickView) rootview.findViewById(R.id.ordertypepicker);
        quxiaopicker.setOnClickListener(onClickListener);
        confirmpicker.setOnClickListener(onClickListener);
        this.setContentView(rootview);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popupAnimation); 
        // The content view fills the screen, so this drawable is the shaded layer around the
        // picker.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        init();
        rootview.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The container's top edge is compared with y from the touch on rootview. For
                // example, with a top of 900, a release at y 400 dismisses the popup and a release
                // at 1000 does not.
                int height = rootview.findViewById(R.id.pickerlinear).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Every event is consumed, including down and move, so only the release position
                // decides whether the popup closes.
                return true;
            }
        });
        dingdanzhuangtai.setText("订单状态");
    }

    @SuppressWarnings("deprecation")
    private void init() {

        // Non-cyclic, so scrolling stops at the first and last items instead of wrapping around.
        ordertypepicker.setCyclic(false);
        ordertypepicker.setOnSelectListener(new PickView.OnSelectListener() {
            
            @Override
            public void selecting(int id, String text) {
                
                
            }
            
            @Override
            public void endSelect(int id, String text) {
                // Only the settled value is kept; intermediate values passed to selecting while
                // scrolling are ignored.
                order = text;
            }
        });
        
    }
}
