/*
 * An item decoration whose subclass supplies, for each adapter position, the gaps around the item.
 * getItemOffsets turns them into spacing, and onDraw paints the gaps only when the result is a
 * ColorDecoration with a non-transparent color. Returning null leaves the offsets untouched, while
 * a plain Decoration gives unpainted spacing.
 */
package cn.welnotor.android.oneservice.live.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 按位置给出每一项四周的间隔（及间隔颜色）
 */
public abstract class RecyclerViewDivider extends RecyclerView.ItemDecoration {
	private final Paint paint = new Paint();

	public abstract Decoration getItemOffsets(int position);

	public static class Decoration {
		public int left, top, right, bottom;
	}

	public static class ColorDecoration extends Decoration {
		public int decorationColor = Color.TRANSPARENT;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view that is being
		// removed, so the subclass can receive -1 and must handle it.
		Decoration d = getItemOffsets(parent.getChildAdapterPosition(view));
		if (d != null) {
			outRect.set(d.left, d.top, d.right, d.bottom);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			Decoration d = getItemOffsets(parent.getChildAdapterPosition(child));
			// Transparent is the default color and means nothing is drawn for this item.
			if (!(d instanceof ColorDecoration) || ((ColorDecoration) d).decorationColor == Color.TRANSPARENT) {
				continue;
			}
			paint.setColor(((ColorDecoration) d).decorationColor);
			// Four rectangles cover the gaps. The left and right strips span the full height
			// including the top and bottom gaps, and the top and bottom strips fill between them.
			// For a child with left edge 100 and left gap 8, the left strip runs from x 92 to 100.
			c.drawRect(child.getLeft() - d.left, child.getTop() - d.top, child.getLeft(), child.getBottom() + d.bottom, paint);
			c.drawRect(child.getRight(), child.getTop() - d.top, child.getRight() + d.right, child.getBottom() + d.bottom, paint);
			c.drawRect(child.getLeft(), child.getTop() - d.top, child.getRight(), child.getTop(), paint);
			c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + d.bottom, paint);
		}
	}
}
