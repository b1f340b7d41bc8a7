/*
 * A full-screen dimmed popup with a picker listing every year from 1970 through
 * DateUtil.getCurrYear() as strings. chooseYear starts at the middle entry and is replaced by each
 * selection the picker reports. The caller's listener receives both cancel and confirm clicks and
 * can read the result through getChooseYear. A release above the picker panel dismisses the popup.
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
import cn.welnotor.android.lawyer.dialog.ZhiYeDatePickerView;
import cn.welnotor.android.lawyer.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 年份选择弹窗（1970 年至今年）
 */
public class ZhiYeDatePop extends PopupWindow {
    private View rootview;
    private TextView quxiaopicker;
    private TextView confirmpicker;
    private ZhiYeDatePickerView ordertypepicker;
    private List<String> list=null;


    /**
     * This holds a year string from the list, never null once the constructor has finished.
     */
    private String chooseYear;

    /**
     * This returns the middle default until the picker reports a selection, and the last selected
     * text after that.
     */
    public String getChooseYear() {
        return chooseYear;
    }

    /**
     * One listener handles both buttons, so it must tell them apart by view id; neither button
     * dismisses the popup here.
     */
    public ZhiYeDatePop(Context context, final View.OnClickListener itemsOnClick) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootview = inflater.inflate(R.layout.zhiye_date_typepicker, null);
        quxiaopicker = (TextView) rootview.findViewById(R.id.quxiaopicker);
        confirmpicker = (TextView)rootview.findViewById(R.id.confirmpicker);
        ordertypepicker=(ZhiYeDatePickerView)rootview.findViewById(R.id.ordertypepicker);
        quxiaopicker.setOnClickListener(itemsOnClick);
        confirmpicker.setOnClickListener(itemsOnClick);
        this.setContentView(rootview);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popupAnimation);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // init needs ordertypepicker, which is looked up above, so it must run after the
        // findViewById calls.
        init();
        rootview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The panel's top edge is measured in rootview coordinates; only an ACTION_UP
                // above it dismisses, and every touch reaching the root is consumed.
                int height = rootview.findViewById(R.id.pickerlinear).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    private void init() {
        list = new ArrayList<>();
        for (int i = 1970; i <= DateUtil.getCurrYear() ; i++) {
            list.add((i) + "");
        }
        // For n entries, index n/2 is used; for example, 51 entries give index 25, the year 1970 +
        // 25.
        chooseYear = list.get(list.size()/2);
        ordertypepicker.setData(list);
        ordertypepicker.setOnSelectListener(new ZhiYeDatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                chooseYear = text;
            }
        });
    }

}
