/*
 * Shows a message with cancel and confirm buttons and reports the choice through a Callback. The
 * single-argument constructor builds the views, and the setters return the dialog so that text,
 * button label, visibility and callback can be chained before show.
 */
package cn.welnotor.android.lawyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

public class PromptDialog extends Dialog {
    private View dialogView;
    private Context mContext;
    private TextView tv_prompt_content;
    private Button btn_cancel;
    private Button btn_confirm;
    private Callback mCallBack;
    
    public PromptDialog(Context context) {
        super(context, R.style.dialog_price_modify);
        init(context);
    }

    public PromptDialog(Context context, int theme) {
        super(context, theme);
    }

    protected PromptDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    
    /**
     * Only the single-argument constructor calls this, so the chained setters rely on the views it
     * finds.
     */
    private void init(Context context) {
        mContext = context;
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_prompt, null);
        tv_prompt_content = (TextView) dialogView.findViewById(R.id.tv_prompt_content);
        btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
        btn_confirm = (Button) dialogView.findViewById(R.id.btn_confirm);
        // Cancel only notifies the callback and leaves the dialog open, so closing it is up to the
        // callback.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallBack != null) {
                    mCallBack.onCancel();
                }
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallBack != null) {
                    mCallBack.onConfirm();
                }
                // Confirm dismisses after notifying, whether or not a callback is set.
                PromptDialog.this.dismiss();
            }
        });
        setContentView(dialogView);
    }
    
    public PromptDialog setData(String content) {
        tv_prompt_content.setText(content);
        return this;
    }
    
    /**
     * Hides the cancel button for a single-button prompt. No method here shows it again.
     */
    public PromptDialog hideBtnCancel() {
        btn_cancel.setVisibility(View.GONE);
        return this;
    }
    
    public PromptDialog setBtnConfirm(String confirm) {
        btn_confirm.setText(confirm);
        return this;
    }
    
    public PromptDialog setCallBack(Callback callback) {
        mCallBack = callback;
        return this;
    }
    
    /**
     * Both methods are called from button clicks, so they run on the main thread.
     */
    public interface Callback {
        void onCancel();
        void onConfirm();
    }

}
