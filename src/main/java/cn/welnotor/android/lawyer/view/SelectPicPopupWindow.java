/*
 * A half-screen list popup built in code for picking one topic. Each constructor copies the titles
 * from its own entity list into titles. It then calls init with a click listener that dismisses
 * the window and reports the tapped position and entity through the matching callback interface.
 * init builds a ListView whose inline adapter draws each title with TextItemLayout and marks the
 * row whose position equals selected.
 */
package cn.welnotor.android.lawyer.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.bean.LawZhuantiBean;
import cn.welnotor.android.lawyer.entity.Home_ZtNav;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部专题选择列表：当前选中项高亮，点选后回调所选位置和专题并关闭
 */
public class SelectPicPopupWindow extends PopupWindow {

	public interface GetSelectNum {
		void getNum(int position, LawZhuantiBean entity);
	}

	public interface GetSelectNum2 {
		void getNum(int position, Home_ZtNav entity);
	}

	/**
	 * Titles in list order, so a row position indexes both this list and the caller's entity list.
	 */
	private List<String> titles = new ArrayList<String>();
	/**
	 * Row to highlight; an index outside the list, such as -1, highlights no row.
	 */
	private int selected;

	public SelectPicPopupWindow(int selected, Activity context, final GetSelectNum getSelectNum, final List<LawZhuantiBean> list) {
		super(context);
		// The list must be non-null to iterate; an empty list shows a popup with no rows.
		for (LawZhuantiBean bean : list) {
			titles.add(bean.getTitle());
		}
		init(context, selected, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				// The position is used directly on the caller's list, which must keep its size
				// while the popup is open; getSelectNum must be non-null, as it is called without
				// a check.
				getSelectNum.getNum(position, list.get(position));
			}
		});
	}

	/**
	 * Same flow for Home_ZtNav items, reporting through GetSelectNum2.
	 */
	public SelectPicPopupWindow(int selected, Activity context, final GetSelectNum2 getSelectNum, final List<Home_ZtNav> list) {
		super(context);
		for (Home_ZtNav nav : list) {
			titles.add(nav.getTitle());
		}
		init(context, selected, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				getSelectNum.getNum(position, list.get(position));
			}
		});
	}

	private void init(Activity context, int selected, AdapterView.OnItemClickListener listener) {
		this.selected = selected;
		ListView lv = new ListView(context);
		lv.setBackgroundColor(0xFFFFFFFF);
		lv.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return titles.size();
			}

			@Override
			public Object getItem(int position) {
				return titles.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = new TextItemLayout(parent.getContext());
				}
				((TextItemLayout) convertView).setData(titles.get(position), position == SelectPicPopupWindow.this.selected);
				return convertView;
			}
		});
		lv.setOnItemClickListener(listener);
		setContentView(lv);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// Half the screen height in pixels; e.g. 960 on a display 1920 px tall.
		setHeight(context.getResources().getDisplayMetrics().heightPixels / 2);
		setFocusable(true);
		setAnimationStyle(R.style.popupAnimation);
		setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
	}
}
