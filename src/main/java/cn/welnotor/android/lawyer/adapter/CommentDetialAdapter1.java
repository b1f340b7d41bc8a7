/*
 * Adds an optional header row to the comment list. Once setLayoutHead is given a view, every
 * position shifts by one: row 0 shows the header and row n shows comment n-1.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import cn.welnotor.android.lawyer.entity.xin.ResultItem;

import java.util.List;

/**
 * 带头部的评论列表：setLayoutHead 的视图作为第一行，其后为评论
 */
public class CommentDetialAdapter1 extends CommentDetialAdapter2 {
	private View layoutHead;

	public CommentDetialAdapter1(Context context, List<ResultItem> list, int layoutId, Handler handler, Animation animation) {
		super(context, list, layoutId, handler, animation);
	}

	public void setLayoutHead(View layoutHead) {
		this.layoutHead = layoutHead;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return super.getCount() + (layoutHead == null ? 0 : 1);
	}

	@Override
	public Object getItem(int position) {
		// With a header, position 0 has no backing item and returns null. For example, position 3
		// returns the comment at index 2.
		return layoutHead == null ? super.getItem(position) : position == 0 ? null : super.getItem(position - 1);
	}

	@Override
	public int getViewTypeCount() {
		// Type 0 is the header and type 1 a comment row. The list therefore keeps the header out
		// of the pool it recycles into comment rows.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return layoutHead != null && position == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (layoutHead == null) {
			return super.getView(position, convertView, parent);
		}
		if (position == 0) {
			// The same header view instance is returned every time, and convertView is ignored.
			return layoutHead;
		}
		return super.getView(position - 1, convertView, parent);
	}
}
