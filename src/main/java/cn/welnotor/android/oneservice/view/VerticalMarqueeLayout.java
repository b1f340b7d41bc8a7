/*
 * A ViewFlipper that shows one row per data item and slides the rows upward in turn. The fluent
 * setters only store the data, layout id, builder and click listener, and nothing changes on
 * screen until commit runs. commit inflates a row for each item, lets the builder fill it, and
 * attaches a click handler carrying the item's index. startScroll then starts the flipper's
 * automatic interval.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直滚动的跑马灯（如资讯头条）：每条数据用 itemLayoutId 生成一行，
 * 每3秒向上滚出一条。用法：datas(...).builder(...).listener(...).commit()，再 startScroll()
 */
public class VerticalMarqueeLayout<T> extends ViewFlipper {
    private List<T> datas = new ArrayList<>();
    private int itemLayoutId;
    private OnItemBuilder builder;
    private OnItemClickListener listener;

    public VerticalMarqueeLayout(Context context) {
        this(context, null);
    }

    public VerticalMarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each row stays for 3 s, with a 0.5 s slide in from below while the old row slides out
        // upward.
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        // Values are relative to the view's own height: 1f is one full row below and -1f is one
        // full row above.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public VerticalMarqueeLayout<T> datas(List<T> datas, int itemLayoutId) {
        this.datas = datas;
        this.itemLayoutId = itemLayoutId;
        return this;
    }

    public VerticalMarqueeLayout<T> builder(OnItemBuilder builder) {
        this.builder = builder;
        return this;
    }

    public VerticalMarqueeLayout<T> listener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 按当前数据重新生成各行
     */
    public void commit() {
        // Flipping stops before the rebuild, so startScroll must be called again after commit to
        // resume.
        stopFlipping();
        removeAllViews();
        // A null list leaves the flipper empty.
        if (datas == null) {
            return;
        }
        for (int i = 0; i < datas.size(); i++) {
            View itemView = LayoutInflater.from(getContext()).inflate(itemLayoutId, this, false);
            if (builder != null) {
                builder.assemble(itemView, datas.get(i));
            }
            // Captured per row so each click reports its own index. The listener is read at click
            // time, so one set after commit is still used.
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(index);
                    }
                }
            });
            addView(itemView);
        }
    }

    /**
     * 多于一条时开始滚动
     */
    public void startScroll() {
        // With one row or none, nothing flips.
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    /**
     * An inner, non-static class so that T is in scope. Instances need an enclosing layout, as in
     * marquee.new OnItemBuilder() {...}.
     */
    public abstract class OnItemBuilder {
        public abstract void assemble(View itemView, T data);
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
