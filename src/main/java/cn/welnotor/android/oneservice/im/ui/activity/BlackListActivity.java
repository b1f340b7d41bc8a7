/*
 * Shows blocked users' nicknames in a plain list. onCreate builds the list and calls
 * request(GET_BLACK_LIST). The overridden doInBackground then fetches the blacklist through the
 * inherited action, and onSuccess refills the rows.
 */
package cn.welnotor.android.oneservice.im.ui.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.welnotor.android.oneservice.im.server.network.http.HttpException;
import cn.welnotor.android.oneservice.im.server.response.GetBlackListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单：从服务器取出被拉黑的用户
 */
public class BlackListActivity extends BaseActivityIm {
	private static final int GET_BLACK_LIST = 66;
	/**
	 * Backing list shared with the adapter; it is changed in place and the adapter is notified,
	 * never replaced.
	 */
	private final List<String> names = new ArrayList<>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("黑名单");
		ListView list = new ListView(this);
		adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
		list.setAdapter(adapter);
		setContentView(list);
		request(GET_BLACK_LIST);
	}

	@Override
	public Object doInBackground(int requestCode, String id) throws HttpException {
		return action.getBlackListFromNet();
	}

	@Override
	public void onSuccess(int requestCode, Object data) {
		// Clearing first makes each success replace the rows instead of appending to them.
		names.clear();
		if (data != null) {
			for (GetBlackListResponse.ResultEntity entity : ((GetBlackListResponse) data).getResult()) {
				names.add(entity.getUser().getNickname());
			}
		}
		// With a null reply or no entries, one placeholder row is shown instead of an empty list.
		if (names.isEmpty()) {
			names.add("黑名单为空");
		}
		adapter.notifyDataSetChanged();
	}
}
