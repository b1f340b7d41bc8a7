/*
 * A full-screen popup that offers six fixed order-type labels in a PickerView over a dimmed
 * background. init runs during construction and fills the picker's data and select listener before
 * the popup can be shown. The picker's onSelect stores the label in order, and the caller reads it
 * through getOrder when its shared cancel and confirm listener fires. Releasing a touch in the dim
 * area above the picker dismisses the popup and then calls dismisspop("Black") on the ordertype
 * callback registered through setOrdertype.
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
import cn.welnotor.android.lawyer.dialog.PickerView;

import java.util.ArrayList;
import java.util.List;

public class OrderTypePop extends PopupWindow {

    private View rootview;
    private TextView  quxiaopicker, confirmpicker;
    private PickerView ordertypepicker;
    private Context mcontext;
    public List<String> list = null;
    public String order;
    public ordertype ordertype;
    public String getOrder() {
        return order;
    }

    /**
     * Both buttons get the same listener, so the caller distinguishes cancel from confirm by view
     * id.
     */
    public OrderTypePop(Context context, View.OnClickListener onClickListener) {
        this.mcontext = context;
        LayoutInflater inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootview = inflater.inflate(R.layout.ordertypepicker, null);
        quxiaopicker = (TextView) rootview.findViewById(R.id.quxiaopicker);
        confirmpicker = (TextView) rootview.findViewById(R.id.confirmpicker);
        ordertypepicker = (PickerView) rootview.findViewById(R.id.ordertypepicker);
        quxiaopicker.setOnClickListener(onClickListener);
        confirmpicker.setOnClickListener(onClickListener);
        this.setContentView(rootview);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popupAnimation); 
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        init();
        rootview.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A release whose y lies above the top of the picker container counts as a tap on
                // the dim area. For example, with a top of 900, a release at y 300 closes the
                // popup.
                int height = rootview.findViewById(R.id.pickerlinear).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                        // Registering a callback is optional. Without one, the popup simply
                        // closes.
                        if (ordertype != null) {
                            ordertype.dismisspop("Black");
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Called only when the popup is closed by a tap on the dim area; cancel and confirm clicks go
     * to the constructor's listener instead.
     */
    public interface ordertype{
        public void dismisspop(String type);
    }
    
    public void setOrdertype(ordertype orderty) {
        this.ordertype = orderty;
    }
    
    private void init() {

        // The list is rebuilt on each call and handed to the picker only once all six labels are
        // in it.
        list = new ArrayList<String>();
        list.add("全部");
        list.add("合同文书定制");
        list.add("合同文书审核");
        list.add("企业全年服务");
        list.add("电话咨询服务");
        list.add("一键委托律师");
        ordertypepicker.setData(list);
        ordertypepicker.setOnSelectListener(new PickerView.onSelectListener() {
            
            @Override
            public void onSelect(String text) {
                // order holds whatever label onSelect last reported, and stays null until it first
                // fires.
                order = text;
            }
        });
        
    }
}
