/*
 * Builds the logged-in message tab, with a tappable system notice row on top and an embedded
 * ConversationListFragment filling the height below it. Tapping the row asks the listener set by
 * the host to switch to fragment index 2. The container's view id is generated once and saved in
 * the instance state, so after recreation the child fragment goes into a container with the same
 * id.
 */
package cn.welnotor.android.oneservice.im.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.welnotor.android.lawyer.chat.MainFragment3;

import io.rong.imkit.fragment.ConversationListFragment;

/**
 * 消息页（已登录）：顶部“系统通知”入口，下面是会话列表
 */
public class RCMessageFragment extends Fragment {
	private MainFragment3.OnFragmentChangeListener onFragmentChangeListener;
	private ConversationListFragment listFragment;
	private static final String STATE_LIST_ID = "list_container_id";
	/**
	 * View.NO_ID means that no container id has been chosen yet.
	 */
	private int listId = View.NO_ID;

	public void setOnFragmentChangeListener(MainFragment3.OnFragmentChangeListener listener) {
		onFragmentChangeListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(inflater.getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		TextView notice = new TextView(inflater.getContext());
		notice.setText("系统通知");
		notice.setTextSize(16);
		notice.setPadding(40, 36, 40, 36);
		notice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onFragmentChangeListener != null) {
					onFragmentChangeListener.changeToFragment(2);
				}
			}
		});
		root.addView(notice);
		FrameLayout list = new FrameLayout(inflater.getContext());
		// A recreated fragment starts again at NO_ID, so the id saved by onSaveInstanceState is
		// restored first; this keeps the container id stable across configuration changes.
		if (listId == View.NO_ID && savedInstanceState != null) {
			listId = savedInstanceState.getInt(STATE_LIST_ID, View.NO_ID);
		}
		if (listId == View.NO_ID) {
			listId = View.generateViewId();
		}
		list.setId(listId);
		// Zero height with weight 1 lets the list take all the space left under the notice row.
		root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		listFragment = new ConversationListFragment();
		// replace swaps any list fragment already in the container, such as one the child
		// FragmentManager restored, for the new instance. commitAllowingStateLoss does not throw
		// when state has already been saved.
		getChildFragmentManager().beginTransaction().replace(list.getId(), listFragment).commitAllowingStateLoss();
		return root;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_LIST_ID, listId);
	}

	/**
	 * 会话列表回到最新的会话（未读的在最前）
	 */
	public void focusUnreadItem() {
		// Scrolls to position 0 only when the list fragment's root view is itself a ListView;
		// otherwise, or before onCreateView has run, nothing happens.
		if (listFragment != null && listFragment.getView() instanceof ListView) {
			((ListView) listFragment.getView()).smoothScrollToPosition(0);
		}
	}
}
