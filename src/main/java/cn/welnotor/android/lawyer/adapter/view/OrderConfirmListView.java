/*
 * Self-loading view: on creation it requests the first page of confirmed orders, three per page,
 * through HomeDao. On success it replaces its children with one TurnoverDynamics per order,
 * stacked vertically. refresh can be called again to reload. A failed request or an empty payload
 * leaves the current rows in place.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.entity.ConfirmOrder;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页“成交动态”：最新的 3 条成交，每条一个 TurnoverDynamics
 */
public class OrderConfirmListView extends LinearLayout {

	private Context mContext;

	public OrderConfirmListView(Context context) {
		super(context);
		initView(context);
	}

	public OrderConfirmListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		setOrientation(VERTICAL);
		refresh();
	}

	/**
	 * 重新请求第一页并替换显示
	 */
	public void refresh() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageNo", "1");
		map.put("pageSize", "3");
		HomeDao.getConfirmOrders(map, new UIHandler<PageData>() {
			@Override
			public void onSuccess(Result<PageData> result) {
				// A null payload or list returns before removeAllViews, so the rows already shown
				// stay visible.
				if (result.getData() == null || result.getData().getList() == null) {
					return;
				}
				removeAllViews();
				for (Object item : result.getData().getList()) {
					TurnoverDynamics view = new TurnoverDynamics(mContext);
					// List entries are cast to ConfirmOrder, so any other type in the list throws
					// ClassCastException.
					view.setData((ConfirmOrder) item);
					addView(view);
				}
			}

			@Override
			public void onError(Result<PageData> result) {
			}
		});
	}
}
