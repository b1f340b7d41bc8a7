/*
 * A full-screen popup for reporting one order: the user picks one of six reasons spread over two
 * radio groups, then confirms to send the report through OrderDao.ReportOrder. The constructor
 * inflates dialog_cancelorder and binds the six radio buttons and the two buttons. It then sets a
 * translucent background, a touch area that dismisses the popup and the labels, and finally calls
 * checkboxclick. The group listeners keep reportTypeId and mReason in step with the checked
 * button, and onclick reads both when the user confirms. Toasts go through the context cast to
 * BaseActivity.
 */
package cn.welnotor.android.lawyer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("InflateParams")
public class Destorysharepopw extends PopupWindow {
	private TextView textView2,textView1;
	private Button yes, cancle;
	private RadioButton c1,c2,c3,c4,c5,c6;
	private RadioGroup topradiogroup,bottomradiogroup;
	private TextView tv_title;
	private Context mcontext;
	private View mMenuView;
	private String ordreno,mreportTypeId;
	/**
	 * mReason is the reason text sent as "Context". reportTypeId starts at 1 to match c1, which
	 * is checked by default.
	 */
	private String mReason = "无实质内容";
	private int reportTypeId = 1;

	public void setPopTitle(String title) {
		tv_title.setText(title);
	}

	public Destorysharepopw(Context context,String order) {
		super(context);
		mcontext = context;
		ordreno=order;
		LayoutInflater  inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dialog_cancelorder, null);
		textView2 = (TextView) mMenuView.findViewById(R.id.textView2);
		textView1 = (TextView) mMenuView.findViewById(R.id.textView1);
		
		topradiogroup = (RadioGroup) mMenuView.findViewById(R.id.topradiogroup);
		bottomradiogroup = (RadioGroup) mMenuView.findViewById(R.id.bottomradiogroup);
		c1 = (RadioButton) mMenuView.findViewById(R.id.RadioButton1);
		c2 = (RadioButton) mMenuView.findViewById(R.id.RadioButton2);
		c3 = (RadioButton) mMenuView.findViewById(R.id.RadioButton3);
		c4 = (RadioButton) mMenuView.findViewById(R.id.RadioButton4);
		c5 = (RadioButton) mMenuView.findViewById(R.id.RadioButton5);
		c6 = (RadioButton) mMenuView.findViewById(R.id.RadioButton6);

		yes = (Button) mMenuView.findViewById(R.id.bt_cancelorder_ok);
		cancle = (Button) mMenuView.findViewById(R.id.bt_cancelorder_cancel);
		cancle.setOnClickListener(onclick);
		yes.setOnClickListener(onclick);

		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.popupAnimation);
		// 0xb0000000 is ARGB black with alpha 0xb0, which dims the screen behind the popup.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// 点击内容区域上方时关闭
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.relativeLayout1).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		textView2.setText("请您选择举报原因:");
		textView1.setText("举报订单:");
		checkboxclick();
	}
	
	
	/**
	 * c1 is checked before any listener is attached, so reportTypeId and mReason keep their field
	 * values instead of being read from c1's text.
	 */
	private void checkboxclick() {
		//设置默认值
		c1.setChecked(true);
		//判断
		topradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (c1.isChecked()) {
					reportTypeId = 1;
					mReason = c1.getText().toString();
					bottomradiogroup.clearCheck();
				}else if (c2.isChecked()) {
					reportTypeId = 2;
					mReason = c2.getText().toString();
					bottomradiogroup.clearCheck();
				}else if (c3.isChecked()) {
					reportTypeId = 3;
					mReason = c3.getText().toString();
					bottomradiogroup.clearCheck();
				}
			}
		});
		
		//判断
		bottomradiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (c4.isChecked()) {
					reportTypeId = 4;
					mReason = c4.getText().toString();
					topradiogroup.clearCheck();
				} else if (c5.isChecked()) {
					reportTypeId = 5;
					mReason = c5.getText().toString();
					topradiogroup.clearCheck();
				} else if (c6.isChecked()) {
					reportTypeId = 6;
					mReason = c6.getText().toString();
					topradiogroup.clearCheck();
				}
			}
		});
	}

	public View.OnClickListener onclick = new View.OnClickListener() {

		@SuppressWarnings({ "unused", "unchecked" })
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bt_cancelorder_cancel://取消
				dismiss();
				break;
			case R.id.bt_cancelorder_ok:
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("k", LoginManager.getInstance().getUserEntity().getToken());
				params.put("orderNo", ordreno);
				// The reason text goes under the key "Context", next to the token and the order
				// number.
				params.put("Context", mReason);
				// A reportTypeId of 0 shows a toast and breaks out of the switch without sending a
				// request.
				if (reportTypeId != 0) {
					params.put("reportTypeId", reportTypeId);
				}else {
					Toast.makeText(mcontext, "请选择举报原因", Toast.LENGTH_SHORT).show();
					break;
				}
				OrderDao.ReportOrder(new UIHandler<String>() {
					
					@Override
					public void onError(Result<String> result) {
						dismiss();
					}
					
					@Override
					public void onSuccess(Result<String> result) throws Exception {
						dismiss();
						// The response is JSON with a boolean "s". On false, "m" is shown when it
						// is non-empty, and a fixed warning against repeating the action is shown
						// otherwise.
						JSONObject obj = new JSONObject(result.getData());
						boolean success = obj.getBoolean("s");
						if (success) {
							((BaseActivity) mcontext).showToast("举报成功");
						}else {
							String m = obj.getString("m");
							if (!TextUtils.isEmpty(m)) {
								((BaseActivity) mcontext).showToast(m);
							}else {
								((BaseActivity) mcontext).showToast("请勿重复操作。");
							}
						}
					}
				}, params);
				break;

			default:
				break;
			}
		}
	};

}
