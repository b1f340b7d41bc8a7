/*
 * A full-screen gender popup from layout_pop_sex. The two gender buttons and cancel share the
 * caller's click listener, which tells them apart by id. A root touch listener dismisses when a
 * finger lifts above the pop_layout panel. Two getters expose the gender buttons to the caller.
 */
package cn.welnotor.android.lawyer.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

/**
 * 选择性别的底部弹窗：男、女、取消，点击交给调用方按 id 区分
 */
public class SexPopw extends PopupWindow {
    private View mMenuView;

    public SexPopw(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        mMenuView = LayoutInflater.from(context).inflate(R.layout.layout_pop_sex, null);
        // No button dismisses the popup by itself, so the caller's listener must call dismiss,
        // including for cancel.
        for (int id : new int[]{R.id.btn_geren_kehu_sex_male, R.id.btn_geren_kehu_sex_female, R.id.btn_cancle}) {
            mMenuView.findViewById(id).setOnClickListener(itemsOnClick);
        }
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full screen, so the dark translucent background covers everything and touches above the
        // panel reach the root.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popupAnimation);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 点到 pop_layout 以上的阴影处时关闭
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int top = mMenuView.findViewById(R.id.pop_layout).getTop();
                // Checked on ACTION_UP only; e.g. with the panel top at 1200 px, lifting at y =
                // 300 closes the popup while y = 1300 does not.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < top) {
                    dismiss();
                }
                // Consumes every touch that reaches the root, so such touches go no further.
                return true;
            }
        });
    }

    /**
     * Looks the view up and casts it on each call, so the id must refer to a TextView in the
     * layout.
     */
    public TextView getBtn_geren_sex_male() {
        return (TextView) mMenuView.findViewById(R.id.btn_geren_kehu_sex_male);
    }

    public TextView getBtn_geren_sex_female() {
        return (TextView) mMenuView.findViewById(R.id.btn_geren_kehu_sex_female);
    }
}
