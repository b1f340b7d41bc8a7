package cn.welnotor.android.lawyer.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.view.TitleLayout;

/**
 * Full-screen popup for entering a phone or QQ number. The type picks the title and is passed back
 * to the callback with the typed number.
 */
public class MobileMailSettingDialog {

	private View mLayout = null;
	private PopupWindow mPopWindow = null;
	private EditText tv_content = null;
	private TitleLayout title_layout;

	private Callback mCallback = null;

	public static final int TYPE_MOBILE_SETTING = 0; // 设置手机号
	public static final int TYPE_MAIL_SETTING = 1; // 设置qq号

	private int mType = TYPE_MOBILE_SETTING;

	public MobileMailSettingDialog(Context cxt, int type) {
		mType = type;
		init(cxt);
	}

	private void init(Context cxt) {
		mLayout = LayoutInflater.from(cxt).inflate(
				R.layout.dialog_mobile_mail_setting, null);

		tv_content = (EditText) mLayout.findViewById(R.id.et_content);
		title_layout = (TitleLayout) mLayout.findViewById(R.id.tl_title);

		mPopWindow = new PopupWindow(mLayout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, true);

		ColorDrawable cd = new ColorDrawable(cxt.getResources().getColor(R.color.comm_touming_gray)); // 半透明背景
		mPopWindow.setBackgroundDrawable(cd);
		title_layout.setCallback(new TitleLayout.TitleLayoutCallback() {

			@Override
			public void onButtonClick(int form, View v) {
				// Every title button closes the popup. Only form 1 notifies the callback, and it
				// receives the type and the typed text.
				if (form == TitleLayout.BTN_COMPLETE) { // ok
					if (null != mCallback) {
						mCallback.onComplete(mType, tv_content.getText().toString());
					}
				}

				mPopWindow.dismiss();
			}
		});

		title_layout.setBtnRight(TitleLayout.BTN_COMPLETE);

		switch (mType) {
		case TYPE_MOBILE_SETTING:
			title_layout.setTitle("设置手机号");
			break;

		case TYPE_MAIL_SETTING:
		// Any unknown type is treated as the QQ setting.
		default:
			title_layout.setTitle("设置QQ号");
			break;
		}

	}

	public void setCallBack(Callback cb) {

		mCallback = cb;

	}

	public void show(View parent) {
		mPopWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	public interface Callback {
		public void onComplete(int type, String content);
	}
}
