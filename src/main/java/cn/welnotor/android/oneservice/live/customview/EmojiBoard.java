/*
 * A seven-column grid of tappable keys, one for each entry of EmojiManager.EMOJIS followed by a
 * delete key. Each tap reports the key's value to the listener set through setItemClickListener.
 */
package cn.welnotor.android.oneservice.live.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * 表情面板：点表情回调该表情，点“⌫”回调 "/DEL"
 */
public class EmojiBoard extends GridLayout {
	private OnEmojiItemClickListener listener;

	public interface OnEmojiItemClickListener {
		void onClick(String emoji);
	}

	public EmojiBoard(Context context, AttributeSet attrs) {
		super(context, attrs);
		setColumnCount(7);
		for (String emoji : EmojiManager.EMOJIS) {
			addKey(context, emoji, emoji);
		}
		// Added after the loop, so the delete key always takes the last cell; with 28 emoji in 7
		// columns it starts a fifth row.
		addKey(context, "\u232B", "/DEL");
	}

	private void addKey(Context context, String label, final String value) {
		TextView key = new TextView(context);
		key.setText(label);
		key.setTextSize(24);
		key.setGravity(Gravity.CENTER);
		key.setPadding(12, 12, 12, 12);
		key.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps that happen before a listener is set are ignored.
				if (listener != null) {
					listener.onClick(value);
				}
			}
		});
		// Width 0 with column weight 1 gives every key an equal share of the grid width instead of
		// the width of its text.
		LayoutParams lp = new LayoutParams(spec(UNDEFINED), spec(UNDEFINED, 1f));
		lp.width = 0;
		addView(key, lp);
	}

	public void setItemClickListener(OnEmojiItemClickListener listener) {
		this.listener = listener;
	}
}
