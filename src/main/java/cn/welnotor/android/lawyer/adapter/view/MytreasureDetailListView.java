/*
 * Shows a paged, pull-to-refresh list of wealth report records. The refresh view calls onLoadData
 * with a page size and number, which requests one page through WealthDao.getWealthReportList.
 * getView then draws each Report into a reused MytreasureView row. Tapping a row passes that
 * record to a MoneyDetailDialog, and the first page is requested as soon as the view is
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
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.dao.WealthDao;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.entity.Report;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.oneservice.view.MoneyDetailDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MytreasureDetailListView extends LinearLayout {

	private LinearLayout ll_title;
	private WelnoTorPullToRefresh hl;
	private View view = null;

	private MoneyDetailDialog moneyDetailDialog;

	public MytreasureDetailListView(Context context, AttributeSet attrs,
									int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public MytreasureDetailListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private Context context;

	public MytreasureDetailListView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		// Inflated into this view; the two column headers of the shared list layout are then given
		// this screen's own texts.
		view = LayoutInflater.from(context).inflate(
				R.layout.layout_my_treasure_list, this);

		((TextView) view.findViewById(R.id.tv_jine)).setText("内容");
		((TextView) view.findViewById(R.id.tv_zhuangtai)).setText("（金额）元");

		hl = (WelnoTorPullToRefresh) view.findViewById(R.id.hl);
		moneyDetailDialog = new MoneyDetailDialog(context);

		hl.setNodataText("暂无明细~~");
		hl.getListView().setDividerHeight(0);
		hl.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {

			@Override
			public void onLoadData(String pageSize, String pageNumber,
								   UIHandler<PageData> handler) {
				// Page size and number arrive as strings and are sent under the keys pageSize and
				// pageNo, together with the current user's token from LoginManager.
				Map<String, String> param = new HashMap<String, String>();

				param.put("pageSize", pageSize);
				param.put("pageNo", pageNumber);
				param.put("k", LoginManager.getInstance().getUserEntity()
						.getToken());
				WealthDao.getWealthReportList(handler, param);

			}

			@Override
			public View getView(int position, View convertView,
								ViewGroup parent, List list) {
				// Rows are recycled: a new MytreasureView is made only when the list offers none
				// to reuse.
				if (convertView == null) {
					convertView = new MytreasureView(context);
				}
				// A failed cast or lookup is printed and the row is returned anyway, still showing
				// whatever it held before.
				try {
					((MytreasureView) convertView).setData((Report) list
							.get(position));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return convertView;
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id, List list) {
				// The clicked position is reduced by one before indexing the data list, so list
				// position 1 opens the first record.
				showDetailDialog(list.get(position - 1));
			}
		});

		hl.refresh();

	}

	private void showDetailDialog(Object object) {
		moneyDetailDialog.setDialog(object);
		moneyDetailDialog.showDialog();
	}
}
