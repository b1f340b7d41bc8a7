/*
 * Shows the coin balance and the first page of coin history. When online, both requests start
 * together in onCreate and fill their views independently. Each history entry becomes one list row
 * of content, amount and formatted time, and an empty-text view appears when there are no rows.
 */
package cn.welnotor.android.lawyer.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.dao.WelnotorCoinDao;
import cn.welnotor.android.lawyer.entity.CoinHistory;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

/**
 * 我的猎律币：显示猎律币余额和收支明细。
 */
public class WelnotorCoinActivity extends BaseTitleActivity {

	private TextView tv_balance, tv_empty;
	private ArrayAdapter<String> adapter;
	/**
	 * The adapter is built on this list, so rows is changed in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private final List<String> rows = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_welnotor_coin_act);
		setTitleText("我的猎律币");
		tv_balance = (TextView) findViewById(R.id.tv_coin_balance);
		tv_empty = (TextView) findViewById(R.id.tv_coin_empty);
		ListView lv = (ListView) findViewById(R.id.lv_coin_history);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
		lv.setAdapter(adapter);
		if (isNetworkAvailable()) {
			getBalance();
			getHistory();
		}
	}

	/**
	 * Returns a new map on each call, so the pageNo added for history does not reach the balance
	 * request.
	 */
	private Map<String, String> tokenParams() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("k", LoginManager.getInstance().getUserEntity().getToken());
		return map;
	}

	private void getBalance() {
		// The balance request uses no loading indicator; only getHistory shows and cancels one.
		MyDao.getCoinDetail(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) {
				try {
					JSONObject obj = new JSONObject(result.getData());
					if (obj.optBoolean("s")) {
						// d is shown as the raw string, with no number formatting.
						tv_balance.setText(obj.optString("d"));
					} else {
						showToast(obj.optString("m"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Result<String> result) {
				showToast(result.getMsg());
			}
		}, tokenParams());
	}

	private void getHistory() {
		Map<String, String> params = tokenParams();
		params.put("pageNo", "1");
		showLoading();
		WelnotorCoinDao.getCoinHistoryByPage(params, new UIHandler<PageData>() {
			@Override
			public void onSuccess(Result<PageData> result) {
				cancelLoading();
				rows.clear();
				// new Date reads the time as epoch milliseconds, so 0 formats as 1970-01-01 00:00
				// in UTC and shifts with the device time zone.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				if (result.getData() != null && result.getData().getList() != null) {
					for (Object o : result.getData().getList()) {
						// The list is iterated as Object, so each element is cast to CoinHistory.
						CoinHistory h = (CoinHistory) o;
						rows.add(h.getContent() + "    " + h.getNumber() + "\n" + sdf.format(new Date(h.getTime())));
					}
				}
				adapter.notifyDataSetChanged();
				// A null page or list leaves rows empty, which also shows the empty text.
				tv_empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onError(Result<PageData> result) {
				cancelLoading();
				showToast(result.getMsg());
			}
		});
	}
}
