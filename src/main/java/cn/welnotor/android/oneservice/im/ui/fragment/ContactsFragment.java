/*
 * Lists the locally stored friends by name, opens a private chat when a row is tapped, and shows a
 * placeholder text while the list is empty. Two parallel lists, friends and names, share
 * positions, and refresh rebuilds both from the local database. refresh runs when the view is
 * created, after a network friend fetch succeeds, and whenever the "update_friend" broadcast
 * arrives. The receiver registered in onCreateView is removed in onDestroyView, and the host
 * activity's back image is wired to finish the activity.
 */
package cn.welnotor.android.oneservice.im.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.oneservice.im.SealUserInfoManager;
import cn.welnotor.android.oneservice.im.db.Friend;
import cn.welnotor.android.oneservice.im.server.broadcast.BroadcastManager;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录：本地好友列表（按拼音排序），收到 "update_friend" 时刷新；点击开始单聊；没有好友时写“暂无好友”。
 * 宿主 ContactsActivity 只放入本 fragment，标题栏的返回（common_title_back_img）由这里接上
 */
public class ContactsFragment extends Fragment {
	/**
	 * Index i of friends and index i of names always describe the same friend, because refresh
	 * clears and refills both together. The item click relies on this to map a row to a user id.
	 */
	private final List<Friend> friends = new ArrayList<>();
	private final List<String> names = new ArrayList<>();
	private ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(inflater.getContext());
		ListView list = new ListView(inflater.getContext());
		TextView empty = new TextView(inflater.getContext());
		empty.setText("暂无好友");
		empty.setTextSize(15);
		empty.setTextColor(0xFF999999);
		empty.setGravity(Gravity.CENTER);
		root.addView(list);
		root.addView(empty, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// setEmptyView makes the ListView hide itself and show the text while the adapter has no
		// rows, so no manual visibility switching is needed.
		list.setEmptyView(empty);
		// The adapter wraps the names list itself, so refresh only has to change that list and
		// call notifyDataSetChanged.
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
		// The list passed to onSuccess is not used; refresh reads the database again instead. On
		// error, the rows already loaded stay as they are.
		SealUserInfoManager.getInstance().getFriendsFromNet(new SealUserInfoManager.ResultCallback<List<Friend>>() {
			@Override
			public void onSuccess(List<Friend> list) {
				refresh();
			}

			@Override
			public void onError(String errString) {
			}
		});
		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The view is looked up in the host activity's layout, so it is null when the host has no
		// such view, and then no listener is attached.
		View back = requireActivity().findViewById(R.id.common_title_back_img);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					requireActivity().finish();
				}
			});
		}
	}

	private void refresh() {
		friends.clear();
		names.clear();
		friends.addAll(SealUserInfoManager.getInstance().getFriendsFromDb());
		for (Friend friend : friends) {
			// A non-empty display name wins over the name. For a friend with displayName "" and
			// name "A", the row shows "A".
			names.add(friend.getDisplayName() == null || friend.getDisplayName().isEmpty() ? friend.getName() : friend.getDisplayName());
		}
		// adapter is null until onCreateView has run, so a refresh before then only fills the two
		// lists.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView() {
		// Unregisters the "update_friend" receiver by its action name so that a destroyed view is
		// no longer refreshed; the next onCreateView registers a new one.
		BroadcastManager.getInstance(getContext()).destroy("update_friend");
		super.onDestroyView();
	}
}
