/*
 * Last welcome page. It inflates wel_new_fourth and, when LoginManager reports a festival, swaps
 * the page background to a festival drawable. A tap on confirm is forwarded to a CallBack so the
 * host can close the welcome flow.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;

public class WelComeFourView extends LinearLayout {

    /**
     * Implemented by the host to end the welcome pages when confirm is tapped.
     */
    public static interface CallBack {
        void finishPage();
    }

    private LayoutInflater inflater;
    private View rootView;
    private TextView tvConfirm;
    private CallBack callBack;
    private Context mContext;

    public WelComeFourView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public WelComeFourView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WelComeFourView(Context context) {
        super(context);
        init(context);
    }


    private void init(Context context) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.wel_new_fourth, this);
        tvConfirm = (TextView) rootView.findViewById(R.id.welcome_confirm);
        // Checked once at construction; setreFresh can apply the same background later.
        if(LoginManager.getInstance().isFestival()){
            RelativeLayout rell = (RelativeLayout) rootView.findViewById(R.id.welcome_rl4);
            rell.setBackgroundResource(R.drawable.z_04beijing1);
        }
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls callBack directly, so setCallBack must be called before the user can tap
                // confirm.
                callBack.finishPage();

            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Applies the festival background without checking isFestival, looking the container up again
     * on each call.
     */
    public void setreFresh() {
        RelativeLayout rell = (RelativeLayout) rootView.findViewById(R.id.welcome_rl4);
        rell.setBackgroundResource(R.drawable.z_04beijing1);
    }
}
