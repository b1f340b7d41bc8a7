/*
 * Shows a paged, pull-to-refresh list of withdrawal application records. onLoadData asks
 * WealthDao.getWealthApplyList for one page, and getView draws each Mytreasure into a reused
 * MytreasureView row. Row taps do nothing, and the first page is requested when the view is
 * constructed.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.dao.WealthDao;
import cn.welnotor.android.lawyer.entity.Mytreasure;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MytreasureWithdrawlListView extends LinearLayout {

	private WelnoTorPullToRefresh hl;
	private View view = null;

	public MytreasureWithdrawlListView(Context context, AttributeSet attrs,
									   int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public MytreasureWithdrawlListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private Context context;

	public MytreasureWithdrawlListView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		view = LayoutInflater.from(context).inflate(
				R.layout.layout_my_treasure_list, this);

		hl = (WelnoTorPullToRefresh) view.findViewById(R.id.hl);
		hl.setNodataText("暂无记录~~");
		hl.getListView().setDividerHeight(0);

		hl.getListView().setDividerHeight(0);
		hl.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {

			@Override
			public void onLoadData(String pageSize, String pageNumber,
								   UIHandler<PageData> handler) {
				// Unlike the report list, this one sends the page number under the key pageNumber
				// and adds a fixed direction of 1 beside the page size and the user's token.
				Map<String, String> param = new HashMap<String, String>();

				param.put("pageSize", pageSize);
				param.put("pageNumber", pageNumber);
				param.put("direction", "1");
				param.put("k", LoginManager.getInstance().getUserEntity()
						.getToken());
				WealthDao.getWealthApplyList(handler, param);

			}

			@Override
			public View getView(int position, View convertView,
								ViewGroup parent, List list) {
				// A new row is created only when there is no recycled view. An item that is not a
				// Mytreasure is caught in the try below, and the row keeps its old content.
				if (convertView == null) {
					convertView = new MytreasureView(context);
				}
				try {
					((MytreasureView) convertView).setData((Mytreasure) list
							.get(position));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return convertView;
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id, List list) {
			}
		});

		// Requests the first page at once, so the callback has to be set before this call.
		hl.refresh();

	}
}
