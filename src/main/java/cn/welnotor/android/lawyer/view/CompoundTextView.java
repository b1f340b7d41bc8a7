/*
 * A TextView that keeps its own checked flag and flips it on every click. The flag is published as
 * the platform checked drawable state, so a state-list background or drawable can draw it, and an
 * optional listener hears each real change.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * 可选中的文字(如下拉筛选标题)：点击切换选中状态并通知监听；选中状态可供 selector 显示不同箭头/颜色
 */
public class CompoundTextView extends TextView implements Checkable {

	/**
	 * A single attribute is merged into the drawable state while checked; onCreateDrawableState
	 * reserves one extra slot for it.
	 */
	private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
	private boolean checked;
	private OnCheckedChangeListener listener;

	public interface OnCheckedChangeListener {
		void onCheckedChanged(CompoundTextView view, boolean isChecked);
	}

	public CompoundTextView(Context context) {
		super(context);
		init();
	}

	public CompoundTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle();
			}
		});
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void setChecked(boolean checked) {
		// Passing the current value does nothing: there is no redraw and no listener call, so
		// callbacks fire only on actual changes.
		if (this.checked != checked) {
			this.checked = checked;
			refreshDrawableState();
			if (listener != null) {
				listener.onCheckedChanged(this, checked);
			}
		}
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is requested so mergeDrawableStates has room to add state_checked.
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		if (checked) {
			mergeDrawableStates(state, CHECKED_STATE_SET);
		}
		return state;
	}
}
