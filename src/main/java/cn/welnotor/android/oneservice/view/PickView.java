/*
 * A drum-style picker that draws its strings centered, with the selected index in the middle row
 * and its neighbors shrinking toward the edges. Touch moves accumulate into offset. Each time the
 * offset passes half a row, the selection steps, selecting fires, and the remainder is kept so the
 * text follows the finger. On lift or cancel the offset snaps to 0 and endSelect reports the final
 * choice. In cyclic mode indices wrap around; otherwise the first and last items stop movement.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 上下滚动的选择器。中间一行为选中项，上下各显示两行；
 * 滚动中选中项变化时回调 selecting，松手停下后回调 endSelect（参数为下标和文字）
 */
public class PickView extends View {
    /**
     * The view's height is split into this many rows.
     */
    private static final int SHOW_ROWS = 5;
    private ArrayList<String> data = new ArrayList<>();
    private int selected;
    private boolean cyclic = true;
    private OnSelectListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 16sp converted to pixels. It sets the text size at the center row and the default row
     * height.
     */
    private float textSize;
    //手指拖动的偏移（像素），超过一行高度时换到相邻项
    private float offset;
    private float lastY;

    public interface OnSelectListener {
        void selecting(int id, String text);

        void endSelect(int id, String text);
    }

    public PickView(Context context) {
        this(context, null);
    }

    public PickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(ArrayList<String> data) {
        this.data = data == null ? new ArrayList<String>() : data;
        selected = 0;
        offset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        // Before the first layout the height is 0, so a row of twice the text size is used
        // instead.
        return getHeight() > 0 ? getHeight() / (float) SHOW_ROWS : textSize * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requests five rows of twice the text size unless the parent's spec limits it. Example:
        // 16sp at density 2 gives 32px text and 320px.
        int height = resolveSize((int) (textSize * 2 * SHOW_ROWS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty()) {
            return;
        }
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        // Draws one extra row above and below the five visible ones (i from -3 to 3), so rows
        // sliding in during a drag are already painted.
        for (int i = -SHOW_ROWS / 2 - 1; i <= SHOW_ROWS / 2 + 1; i++) {
            int index = selected + i;
            if (cyclic) {
                // Negative indices wrap as well: with 10 items, -1 becomes 9.
                index = ((index % data.size()) + data.size()) % data.size();
            } else if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + i * row + offset;
            // Text shrinks linearly with distance from the center, reaching half size at the edge
            // and never going below half.
            float scale = Math.max(0.5f, 1 - Math.abs(y - centerY) / (getHeight() / 2f) * 0.5f);
            paint.setTextSize(textSize * scale);
            // The middle row gets the darker color only while the drag offset is under half a row.
            paint.setColor(i == 0 && Math.abs(offset) < row / 2 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting the midpoint of ascent and descent centers the glyphs vertically on y.
            canvas.drawText(data.get(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops parent containers from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float row = rowHeight();
                // Dragging down reveals earlier items. Example: with 64px rows, an offset of 40
                // steps to the previous index and leaves -24.
                while (offset > row / 2 && canMove(-1)) {
                    offset -= row;
                    move(-1);
                }
                while (offset < -row / 2 && canMove(1)) {
                    offset += row;
                    move(1);
                }
                // At a non-cyclic end, any pull past the boundary is dropped so the edge item
                // stays in place.
                if (!canMove(-1) && offset > 0 || !canMove(1) && offset < 0) {
                    offset = 0;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (listener != null) {
                    listener.endSelect(selected, data.get(selected));
                }
                break;
        }
        return true;
    }

    private boolean canMove(int step) {
        int next = selected + step;
        return cyclic || (next >= 0 && next < data.size());
    }

    private void move(int step) {
        // Wraps the index into 0..size-1 in both directions, for example from 0 with step -1 to
        // the last index.
        selected = ((selected + step) % data.size() + data.size()) % data.size();
        if (listener != null) {
            listener.selecting(selected, data.get(selected));
        }
    }
}
