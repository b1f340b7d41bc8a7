// Stand-in for the RongCloud call kit's io.rong.callkit.CallSelectMemberActivity (a small in-process
// replacement of the IM kit, written from the app's callers): pick whom to call. The members are the
// "allMembers" extra, or for a "groupId" those the app's RongCallKit.GroupMembersProvider gives; the
// "invitedMembers" are shown already picked. "确定" returns the newly picked ids in "invited" (and an empty
// "observers").
package io.rong.callkit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

public class CallSelectMemberActivity extends Activity {
	private final ArrayList<String> members = new ArrayList<>();
	private ArrayList<String> invited;
	private ArrayAdapter<String> adapter;
	private ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		invited = getIntent().getStringArrayListExtra("invitedMembers");
		if (invited == null) {
			invited = new ArrayList<>();
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		list = new ListView(this);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// Each row shows the raw user id. The RongCloud call kit's picker shows each member's name
		// and portrait instead.
		adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, members);
		list.setAdapter(adapter);
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<String> picked = new ArrayList<>();
				SparseBooleanArray checked = list.getCheckedItemPositions();
				for (int i = 0; i < members.size(); i++) {
					if (checked.get(i) && !invited.contains(members.get(i))) {
						picked.add(members.get(i));
					}
				}
				Intent data = new Intent();
				data.putStringArrayListExtra("invited", picked);
				data.putStringArrayListExtra("observers", new ArrayList<String>());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		root.addView(ok);
		setContentView(root);

		ArrayList<String> all = getIntent().getStringArrayListExtra("allMembers");
		String groupId = getIntent().getStringExtra("groupId");
		if (all != null) {
			showMembers(all);
		} else if (groupId != null && RongCallKit.getGroupMemberProvider() != null) {
			ArrayList<String> now = RongCallKit.getGroupMemberProvider().getMemberList(groupId, new RongCallKit.OnGroupMembersResult() {
				@Override
				public void onGotMemberList(final ArrayList<String> result) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showMembers(result);
						}
					});
				}
			});
			if (now != null) {
				showMembers(now);
			}
		}
	}

	private void showMembers(ArrayList<String> ids) {
		members.clear();
		if (ids != null) {
			members.addAll(ids);
		}
		adapter.notifyDataSetChanged();
		for (int i = 0; i < members.size(); i++) {
			list.setItemChecked(i, invited.contains(members.get(i)));
		}
	}
}
