/*
 * Adds nothing to OrderLawyerInfoAdapter, so its rows render exactly as in that adapter: one
 * string per TextItemView.
 */
package cn.welnotor.android.lawyer.adapter;

import android.content.Context;

import java.util.List;

/**
 * 撤销订单页中的律师列表适配器
 */
public class DeleteOrderLawyerInfoAdapter extends OrderLawyerInfoAdapter {

	public DeleteOrderLawyerInfoAdapter(Context context, List<String> data) {
		super(context, data);
	}
}
