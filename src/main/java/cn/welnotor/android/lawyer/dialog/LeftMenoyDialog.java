/*
 * A dialog that shows a prompt text and one confirm button. The chained setters fill the text, the
 * button label and a Callback. Pressing confirm calls onConfirm, if a Callback is set, and then
 * dismisses the dialog.
 */
package cn.welnotor.android.lawyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

public class LeftMenoyDialog extends Dialog {

	private View dialogView;
	private Context mContext;

	private TextView tv_prompt_content;

	private Button btn_confirm;

	private Callback mCallBack;

	/**
	 * Only this constructor calls init, which builds the content view and finds the views that
	 * setData and setBtnConfirm write to.
	 */
	public LeftMenoyDialog(Context context) {
		super(context, R.style.dialog_price_modify);

		init(context);
	}

	public LeftMenoyDialog(Context context, int theme) {
		super(context, theme);
	}

	protected LeftMenoyDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	private void init(Context context) {

		mContext = context;

		dialogView = LayoutInflater.from(context).inflate(
				R.layout.dialog_money_left, null);

		tv_prompt_content = (TextView) dialogView
				.findViewById(R.id.tv_prompt_content);

		btn_confirm = (Button) dialogView.findViewById(R.id.btn_confirm);
		// The callback runs before dismiss, while the dialog is still showing.
		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (mCallBack != null) {
					mCallBack.onConfirm();
				}

				dismiss();

			}

		});
		setContentView(dialogView);
	}

	/**
	 * Each setter returns this, so calls can be chained before show.
	 */
	public LeftMenoyDialog setData(String data) {
		tv_prompt_content.setText(data);
		return this;
	}

	public LeftMenoyDialog setBtnConfirm(String txt) {
		btn_confirm.setText(txt);
		return this;
	}

	public LeftMenoyDialog setCallBack(Callback callback) {
		mCallBack = callback;
		return this;
	}

	public interface Callback {
		void onConfirm();

		void onCancel();
	}

}
