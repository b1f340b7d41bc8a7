// Stand-in for the RongCloud IMKit's io.rong.imkit.fragment.ConversationListFragment (a small in-process
// replacement of the IM kit, written from the app's callers): the list of conversations held by the
// in-process RongIMClient, newest first, each with its name and last message; a tap opens the
// conversation through RongIM.startConversation.
package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ConversationListFragment extends UriFragment implements RongIMClient.MessageStoreListener {
	private final List<Message> latest = new ArrayList<>();
	private ArrayAdapter<Message> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Context context = inflater.getContext();
		ListView list = new ListView(context);
		adapter = new ArrayAdapter<Message>(context, android.R.layout.simple_list_item_2, android.R.id.text1, latest) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				Message message = getItem(position);
				((TextView) view.findViewById(android.R.id.text1)).setText(titleOf(message));
				((TextView) view.findViewById(android.R.id.text2)).setText(ConversationFragment.getSummary(context, message.getContent()));
				return view;
			}
		};
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Message message = latest.get(position);
				RongIM.getInstance().startConversation(context, message.getConversationType(), message.getTargetId(), titleOf(message));
			}
		});
		RongIMClient.getInstance().addMessageStoreListener(this);
		refresh();
		return list;
	}

	@Override
	public void onDestroyView() {
		RongIMClient.getInstance().removeMessageStoreListener(this);
		super.onDestroyView();
	}

	@Override
	public void onMessagesChanged(Conversation.ConversationType type, String targetId) {
		refresh();
	}

	private void refresh() {
		latest.clear();
		latest.addAll(RongIMClient.getInstance().getLatestMessages());
		adapter.notifyDataSetChanged();
	}

	private static String titleOf(Message message) {
		UserInfo user = RongUserInfoManager.getInstance().getUserInfo(message.getTargetId());
		// Every conversation type gets its title from user info here, so a group or other
		// non-private conversation shows its target id unless user info was stored under that id;
		// the kit's list takes group titles from group info.
		return user != null && user.getName() != null ? user.getName() : message.getTargetId();
	}
}
