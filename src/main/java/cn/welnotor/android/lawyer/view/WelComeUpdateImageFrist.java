/*
 * Inflates the wel_new_first_update layout into this LinearLayout and sets the background of
 * welcome_rl1 from position. Positions 1 and 2 each get their own drawable, and any other value
 * gets a third one. Every constructor ends in init, so the background is chosen once, at
 * construction.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.welnotor.android.lawyer.R;

/**
 * 引导页，按 position 显示不同的背景图
 */
public class WelComeUpdateImageFrist extends LinearLayout {
    private LayoutInflater inflater;
    private Context mContext;
    private View view;
    private int position;

    public WelComeUpdateImageFrist(Context context) {
        super(context);
        init(context);
    }

    public WelComeUpdateImageFrist(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WelComeUpdateImageFrist(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public WelComeUpdateImageFrist(Context context, int position) {
        super(context);
        // This must be assigned before init runs, because init reads it; the other constructors
        // leave it at 0, which takes the default branch.
        this.position = position;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context); // 视图容器
        // With this as the root, the layout is attached to this view and the returned view is this
        // view, so findViewById searches the inflated children.
        view = inflater.inflate(R.layout.wel_new_first_update, this);
        if (position == 1) {
            RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.welcome_rl1);
            rl.setBackgroundResource(R.drawable.yindaoyels20082102);
            
        }else if( position ==2){
        	RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.welcome_rl1);
            rl.setBackgroundResource(R.drawable.yindaoyels20082103);
        }else {
        	RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.welcome_rl1);
            rl.setBackgroundResource(R.drawable.yindaoyels20082101);
		}
    }
}
