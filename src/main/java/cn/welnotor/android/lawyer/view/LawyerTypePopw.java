/*
 * Shows a full-screen popup with two choice rows and a cancel button over a translucent backdrop.
 * Clicks on all three go to the caller's listener, which tells them apart by view id. A touch on
 * the backdrop above the panel closes the popup.
 */
package cn.welnotor.android.lawyer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.welnotor.android.lawyer.R;

public class LawyerTypePopw extends PopupWindow {
    private View mMenuView;
    private Context context;
    private RelativeLayout rl_lvshi, rl_falv_zhiyezhe;
    private Button btn_cancle;


    /**
     * Clicks on the three views are only passed to itemsOnClick. The popup does not close itself
     * on cancel, so the listener must call dismiss.
     */
    public LawyerTypePopw(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_pop_lawyer_type, null);

        rl_lvshi = (RelativeLayout) mMenuView.findViewById(R.id.rl_lvshi);
        rl_falv_zhiyezhe = (RelativeLayout) mMenuView.findViewById(R.id.rl_falv_zhiyezhe);
        btn_cancle = (Button) mMenuView.findViewById(R.id.btn_cancle);

        rl_lvshi.setOnClickListener(itemsOnClick);
        rl_falv_zhiyezhe.setOnClickListener(itemsOnClick);
        btn_cancle.setOnClickListener(itemsOnClick);

        this.setContentView(mMenuView);
        // Both sizes are MATCH_PARENT so the backdrop covers the screen and taps outside the panel
        // reach mMenuView's touch listener.
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popupAnimation);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // The release point is compared with the top edge of pop_layout. For example, with
                // a top of 500, a release at y 300 dismisses the popup and one at 600 does not.
                int height = mMenuView.findViewById(R.id.pop_layout)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root view, whether or not
                // it dismissed the popup.
                return true;
            }
        });

    }
}
