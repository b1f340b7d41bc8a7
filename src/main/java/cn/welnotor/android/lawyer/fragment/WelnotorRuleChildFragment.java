/*
 * Lists the name of each Rule, one per row, under the title mTitle. Tapping a row replaces this
 * fragment with a WebViewFragment showing that rule's path and name. setData must run before the
 * view is built, because the names and title are read only at that moment.
 */
package cn.welnotor.android.lawyer.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.welnotor.android.lawyer.base.BaseTitleFragment;
import cn.welnotor.android.lawyer.entity.Rule;

import java.util.ArrayList;
import java.util.List;

/**
 * 一套规则的章节目录：每行一章，点开用 WebViewFragment 显示该章的页面。
 */
public class WelnotorRuleChildFragment extends BaseTitleFragment {
	/**
	 * Starts as an empty list, so an unset fragment shows no rows instead of failing. setData
	 * stores the caller's list reference itself.
	 */
	private List<Rule> mDatas = new ArrayList<Rule>();
	private String mTitle;

	/**
	 * 须在显示前调用
	 */
	public void setData(List<Rule> datas, String title) {
		this.mDatas = datas;
		this.mTitle = title;
	}

	@Override
	protected View getContentView(LayoutInflater inflater) {
		setTitleText(mTitle);
		List<String> names = new ArrayList<String>();
		// The row names are captured once when the view is built, so later changes to the list do
		// not appear. Clicks, however, read mDatas at the time of the click.
		for (Rule rule : mDatas) {
			names.add(rule.getName());
		}
		ListView listView = new ListView(getActivity());
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes mDatas directly. This works because names was built in the same
				// order and the ListView has no header rows.
				Rule rule = mDatas.get(position);
				WebViewFragment fragment = new WebViewFragment();
				fragment.setData(rule.getPath(), rule.getName());
				replaceFragment(fragment);
			}
		});
		return listView;
	}
}
