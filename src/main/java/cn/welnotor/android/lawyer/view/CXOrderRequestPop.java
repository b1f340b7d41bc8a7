/*
 * Full-screen, focusable popup that shows an inflated layout with two buttons over a translucent
 * black background. Callers show it through the inherited PopupWindow methods.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.welnotor.android.lawyer.R;

public class CXOrderRequestPop extends PopupWindow {

    private Button cancle, confirm;
    private View mMenuView;

    public CXOrderRequestPop(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent because the view becomes the popup's content rather than
        // joining an existing hierarchy.
        mMenuView = inflater.inflate(R.layout.activity_chexiaoorder, null);
        cancle = (Button) mMenuView.findViewById(R.id.chexiaoordercanclebtn);
        confirm = (Button) mMenuView.findViewById(R.id.chexiaoorderbtnok);
        // Width and height are both MATCH_PARENT, so the popup covers the screen. The background
        // color 0xb0000000 is black with alpha 0xb0 (176 of 255), which dims what lies behind.
        this.setContentView(mMenuView);
        // 设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.popupAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        cancle.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

            }
        });
    }

}
