/*
 * Shows the progress entries of one project as a vertical stack of item views. setData must supply
 * the project id before the fragment resumes. onResume sends the request unless an earlier one
 * succeeded, and each successful response appends one item view per entry to the root layout.
 */
package cn.welnotor.android.lawyer.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.adapter.view.ProjectProgressItem;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.dao.AlltheChipsDao;
import cn.welnotor.android.lawyer.entity.ProjectProgress;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ProjectProgressFragment extends WelnotorBaseFragment {

	private String id;
	private LinearLayout rootView;
	/**
	 * Becomes true only after a successful response is rendered while the fragment is attached to
	 * an activity. It turns false again on error, so later resumes retry.
	 */
	private boolean isload = false;

	@Override
	protected View getContentView(LayoutInflater inflater) {
		if (rootView == null) {
			rootView = new LinearLayout(getActivity());
		}
		rootView.setOrientation(LinearLayout.VERTICAL);
		init();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!isload) {
			loadData();
		}
	}

	private void init() {
		// Full width and wrapped height; a 15 dp top padding is added.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rootView.setPadding(0, CommonUtil.dip2px(getActivity(), 15.0F), 0, 0);
		rootView.setLayoutParams(params);
	}

	private void loadData() {
		// Without a network no request is sent and the flag is unchanged, so the next resume tries
		// again.
		if (!isNetworkAvailable()) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("proId", id);
		AlltheChipsDao.showProgressOfProject(map, new UIHandler<String>() {

			@Override
			public void onSuccess(Result<String> result) throws Exception {
				JSONObject object = new JSONObject(result.getData());
				if (object.optBoolean("s")) {
					String str = object.optString("d");
					List<ProjectProgress> list = JsonHelper.fromJsonByList(str, ProjectProgress.class);
					// If the fragment is detached, the parsed list is dropped and the flag stays
					// as it was.
					if (getActivity() != null) {
						isload = true;
						for (int i = 0; i < list.size(); i++) {
							ProjectProgressItem item = new ProjectProgressItem(getActivity());
							item.setData(list.get(i));
							rootView.addView(item);
						}
					}
				}
			}

			@Override
			public void onError(Result<String> result) {
				isload = false;
			}
		});
	}

	public void setData(String id) {
		this.id = id;
	}

}
