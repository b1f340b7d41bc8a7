package cn.welnotor.android.oneservice.im.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import cn.welnotor.android.oneservice.im.SealUserInfoManager;
import cn.welnotor.android.oneservice.im.db.Friend;
import cn.welnotor.android.oneservice.im.server.broadcast.BroadcastManager;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录：本地好友列表（按拼音排序），收到 "update_friend" 时刷新；点击开始单聊
 */
public class ContactsFragment extends Fragment {
	private final List<Friend> friends = new ArrayList<>();
	private final List<String> names = new ArrayList<>();
	private ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(inflater.getContext());
		adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RongIM.getInstance().startPrivateChat(getActivity(), friends.get(position).getUserId(), names.get(position));
			}
		});
		BroadcastManager.getInstance(inflater.getContext()).addAction("update_friend", new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				refresh();
			}
		});
		refresh();
		SealUserInfoManager.getInstance().getFriendsFromNet(new SealUserInfoManager.ResultCallback<List<Friend>>() {
			@Override
			public void onSuccess(List<Friend> list) {
				refresh();
			}

			@Override
			public void onError(String errString) {
			}
		});
		return list;
	}

	private void refresh() {
		friends.clear();
		names.clear();
		friends.addAll(SealUserInfoManager.getInstance().getFriendsFromDb());
		for (Friend friend : friends) {
			names.add(friend.getDisplayName() == null || friend.getDisplayName().isEmpty() ? friend.getName() : friend.getDisplayName());
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView() {
		BroadcastManager.getInstance(getContext()).destroy("update_friend");
		super.onDestroyView();
	}
}
