/*
 * Wraps a PopupWindow behind a builder. The setters only store settings. apply inflates the
 * layout, builds the window and hands the content to OnViewListener.initViews. showAtAnchorView
 * turns the gravity constants into offsets for showAsDropDown. Dimming lowers the hosting Activity
 * window's alpha when the popup shows, and restores it on dismiss. Settings changed after apply do
 * not affect the window already built, except the dim flag and value, which are read at show time.
 */
package cn.welnotor.android.lawyer.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 链式配置的弹出窗口：create().setContext().setContentView()...apply()，
 * 再用 showAtAnchorView 相对锚点显示。可让背后页面变暗。
 */
public class EasyPopup {

	/** 竖直方向：锚点上方、下方 */
	public static final int VERTICAL_CENTER = 0;
	public static final int VERTICAL_ABOVE = 1;
	public static final int VERTICAL_BELOW = 2;
	public static final int VERTICAL_ALIGN_TOP = 3;
	public static final int VERTICAL_ALIGN_BOTTOM = 4;
	/** 水平方向：锚点左侧、右侧、左对齐、右对齐 */
	public static final int HORIZONTAL_CENTER = 0;
	public static final int HORIZONTAL_LEFT = 1;
	public static final int HORIZONTAL_RIGHT = 2;
	public static final int HORIZONTAL_ALIGN_LEFT = 3;
	public static final int HORIZONTAL_ALIGN_RIGHT = 4;

	public interface OnViewListener {
		void initViews(View view, EasyPopup popup);
	}

	private Context context;
	private int layoutId;
	private View contentView;
	private OnViewListener onViewListener;
	/**
	 * In apply this is passed both as the window's focusable flag and as its outside-touchable
	 * flag.
	 */
	private boolean focusAndOutsideEnable = true;
	private boolean backgroundDimEnable = false;
	private float dimValue = 0.7f;
	private PopupWindow popupWindow;

	public static EasyPopup create() {
		return new EasyPopup();
	}

	public EasyPopup setContext(Context context) {
		this.context = context;
		return this;
	}

	public EasyPopup setContentView(int layoutId) {
		this.layoutId = layoutId;
		return this;
	}

	public EasyPopup setOnViewListener(OnViewListener listener) {
		this.onViewListener = listener;
		return this;
	}

	/**
	 * 是否可获得焦点、点击外部关闭
	 */
	public EasyPopup setFocusAndOutsideEnable(boolean enable) {
		this.focusAndOutsideEnable = enable;
		return this;
	}

	/**
	 * 显示时背后页面是否变暗
	 */
	public EasyPopup setBackgroundDimEnable(boolean enable) {
		this.backgroundDimEnable = enable;
		return this;
	}

	/**
	 * @param dimValue 变暗程度 0~1
	 */
	public EasyPopup setDimValue(float dimValue) {
		this.dimValue = dimValue;
		return this;
	}

	/**
	 * 按配置创建窗口并回调 initViews
	 */
	public EasyPopup apply() {
		// Inflated with no parent, so the layout root's own layout params are dropped and the
		// window uses wrap-content size.
		contentView = LayoutInflater.from(context).inflate(layoutId, null);
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, focusAndOutsideEnable);
		popupWindow.setOutsideTouchable(focusAndOutsideEnable);
		// A transparent drawable gives the window a background without painting over the layout's
		// own.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Runs on every dismissal, including one from an outside touch. setWindowAlpha
				// does nothing when dimming is off.
				setWindowAlpha(1f);
			}
		});
		if (onViewListener != null) {
			onViewListener.initViews(contentView, this);
		}
		return this;
	}

	public View findViewById(int id) {
		return contentView == null ? null : contentView.findViewById(id);
	}

	public boolean isShowing() {
		return popupWindow != null && popupWindow.isShowing();
	}

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * 相对锚点显示
	 *
	 * @param vertGravity  竖直位置，见 VERTICAL_*
	 * @param horizGravity 水平位置，见 HORIZONTAL_*
	 */
	public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
		if (popupWindow == null) {
			apply();
		}
		// Measured with no limits, so w and h are the content's natural size before the window has
		// been laid out.
		contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int w = contentView.getMeasuredWidth();
		int h = contentView.getMeasuredHeight();
		// 以 showAsDropDown 的位置(锚点左下)为原点计算偏移
		switch (vertGravity) {
			// For example, with a 40 px high anchor and a 100 px popup, ABOVE sets y to -140,
			// which puts the popup's bottom at the anchor's top.
			case VERTICAL_ABOVE:
				y -= anchor.getHeight() + h;
				break;
			case VERTICAL_ALIGN_TOP:
				y -= anchor.getHeight();
				break;
			case VERTICAL_CENTER:
				y -= anchor.getHeight() / 2 + h / 2;
				break;
			case VERTICAL_ALIGN_BOTTOM:
				y -= h;
				break;
			// VERTICAL_BELOW lands here and leaves the popup just under the anchor.
			default:
				break;
		}
		switch (horizGravity) {
			case HORIZONTAL_LEFT:
				x -= w;
				break;
			case HORIZONTAL_RIGHT:
				x += anchor.getWidth();
				break;
			case HORIZONTAL_ALIGN_RIGHT:
				x -= w - anchor.getWidth();
				break;
			case HORIZONTAL_CENTER:
				// For example, a 200 px anchor and an 80 px popup add 60, which centers the popup
				// on the anchor.
				x += anchor.getWidth() / 2 - w / 2;
				break;
			// HORIZONTAL_ALIGN_LEFT lands here and keeps the popup's left edge on the anchor's
			// left edge.
			default:
				break;
		}
		if (backgroundDimEnable) {
			// Alpha is the inverse of the dim amount: the default 0.7 leaves the page at 0.3
			// opacity.
			setWindowAlpha(1f - dimValue);
		}
		popupWindow.showAsDropDown(anchor, x, y);
	}

	private void setWindowAlpha(float alpha) {
		// Only an Activity context has a window to dim, so other contexts skip this silently.
		if (context instanceof Activity && backgroundDimEnable) {
			WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
			lp.alpha = alpha;
			((Activity) context).getWindow().setAttributes(lp);
		}
	}
}
