/*
 * A dialog where the user types a follow-up payment amount for an order. Confirm checks the text
 * against the order set by setData and shows a toast for each rejected case. A valid amount closes
 * the dialog and goes to the Callback as the typed string.
 */
package cn.welnotor.android.lawyer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.entity.order.AppOrderViewVo;

public class PayDialog extends Dialog {

	private EditText et_price = null;
	private Button btn_confirm = null;

	private AppOrderViewVo mData = null;

	private Callback mCallback = null;

	public PayDialog(Context context) {
		super(context, R.style.dialog_price_modify);

		init(context);
	}

	public PayDialog(Context context, int theme) {
		super(context, theme);
	}

	protected PayDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * Only the single-argument constructor calls this. The toasts cast context to BaseActivity, so
	 * the dialog must be opened from one.
	 */
	private void init(final Context context) {
		View dialogView = LayoutInflater.from(context).inflate(
				R.layout.dialog_pay, null);

		et_price = (EditText) dialogView.findViewById(R.id.et_price);
		btn_confirm = (Button) dialogView.findViewById(R.id.btn_confirm);

		btn_confirm.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				String price = et_price.getText().toString();
				
				// Checks run in order: empty text, zero, then the order's remaining balance, each
				// returning before the dialog closes.
				if (TextUtils.isEmpty(price)) {
					((BaseActivity)context).showToast("请您正确填写价格，金额不能为空");
					return ;
				}
				
				if (Integer.parseInt(price) == 0) {
					((BaseActivity)context).showToast("请您正确填写价格，金额不能为0");
					return ;
				}
				
				
				// The amount plus what has already been requested must not pass the order cost:
				// cost 1000, sum 600 and input 500 give 1100, so it is rejected and the toast
				// names 400 as the remaining balance.
				if (Integer.parseInt(price) + mData.getSumCost() > mData.getCost()) {
					((BaseActivity)context).showToast("您申请的后续付款金额不应超出该订单的余款，即" + (mData.getCost() - mData.getSumCost()) + "元");
					return ;
				}
				
				// setData must have been called before confirm, since mData is read above, and
				// setCallback too, since mCallback is called here without a null check.
				dismiss();
				
				mCallback.onConfirm(price);
			}
		});

		setContentView(dialogView);
	}

	public void setCallback(Callback callback) {

		mCallback = callback;

	}

	public void setData(AppOrderViewVo data) {

		mData = data;

	}

	public interface Callback {
		public void onConfirm(String price);
	}

}
