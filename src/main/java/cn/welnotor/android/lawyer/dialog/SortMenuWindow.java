/*
 * Shows a full-screen sort menu popup that dims the host activity while it is open and reports an
 * ascending or descending choice. showWindow lowers the activity window alpha and shows the popup
 * at the bottom. Every close path goes through the overridden dismiss, which restores full alpha
 * and calls the optional close listener before the popup closes. Both listeners may be null and
 * are checked before each call.
 */
package cn.welnotor.android.lawyer.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

/**
 * 排序菜单
 */
public class SortMenuWindow extends PopupWindow implements View.OnClickListener {

	private View mRootView;

	private Context mContext;

	private TextView mAscendingOrder; // 升序

	private TextView mDescendingOrder; // 降序

	private TextView mCancelOrder; // 取消排序

	/**
	 * Receives the chosen direction; while null, tapping an order item only closes the menu.
	 */
	private SortMotherdListener mSortListener;

	/**
	 * 设置监听
	 * @param mSortListener
	 */
	public void setSortListener(SortMotherdListener mSortListener) {
		this.mSortListener = mSortListener;
	}

	public interface SortMotherdListener {
		/**
		 * descending is false for the ascending item and true for the descending item.
		 */
		void onSortAdd(boolean descending);
	}

	public SortMenuWindow(Context mContext) {
		this.mContext = mContext;

		LayoutInflater inflater = LayoutInflater.from(mContext);
		mRootView = inflater.inflate(R.layout.layout_sortmenu_layout, null);
		mAscendingOrder = (TextView) mRootView.findViewById(R.id.ascending_order);
		mAscendingOrder.setOnClickListener(this);
		mDescendingOrder = (TextView) mRootView.findViewById(R.id.descending_order);
		mDescendingOrder.setOnClickListener(this);
		mCancelOrder = (TextView) mRootView.findViewById(R.id.cancel);
		mCancelOrder.setOnClickListener(this);

		this.setContentView(mRootView);
		// Matching the parent in both directions makes the popup cover the screen, so touches
		// above the menu items land on the root view and reach the touch listener below.
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.popupAnimation);
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);

		this.setOutsideTouchable(false);
		// 点击菜单上方区域时关闭
		mRootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The cutoff is the top of the ascending item as reported by getTop; a release
				// above it closes the menu.
				int height = mRootView.findViewById(R.id.ascending_order).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch that reaches the root view, including those
				// below the cutoff, so those do nothing.
				return true;
			}
		});
	}

	/**
	 * 设置筛选标题文字
	 * @param ascendText
	 * @param descendText
	 */
	public void setSortFilter(String ascendText , String descendText) {
		mAscendingOrder.setText(ascendText);
		mDescendingOrder.setText(descendText);
	}
	
	public CloseListener mCloseListener;

	public void setCloseListener(CloseListener closeListener) {
		this.mCloseListener = closeListener;
	}

	public interface CloseListener {
		void onClose();
	}

	@Override
	public void dismiss() {
		// Alpha returns to 1 before the close listener runs, so the listener sees the activity
		// undimmed.
		backgroundAlpha(1f);
		if (null != mCloseListener) {
			mCloseListener.onClose();
		}
		super.dismiss();
	}

	// 设置背景透明度
	public void backgroundAlpha(float bgAlpha) {
		try {
			// The context must be an Activity; otherwise the cast throws, the exception is printed
			// and the window alpha stays as it was.
			WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
			lp.alpha = bgAlpha; // 0.0-1.0
			((Activity) mContext).getWindow().setAttributes(lp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示窗体
	 * @param view
	 */
	public void showWindow(View view) {
		// Dims the activity to 0.7 while the menu shows; dismiss restores 1.
		backgroundAlpha(0.7f);
		showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// Each order item reports its direction and then closes the menu; cancel only closes it,
		// so the sort listener is not called.
		switch (v.getId()) {
		case R.id.ascending_order:
			if (null != mSortListener) {
				mSortListener.onSortAdd(false);
			}
			dismiss();
			break;
		case R.id.descending_order:
			if (null != mSortListener) {
				mSortListener.onSortAdd(true);
			}
			dismiss();
			break;
		case R.id.cancel:
			dismiss();
			break;
		default:
			break;
		}
	}

}
