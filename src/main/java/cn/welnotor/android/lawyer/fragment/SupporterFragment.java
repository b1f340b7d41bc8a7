/*
 * Lists every supporter of one project as a vertical stack of item views. setId must supply the
 * project id before the fragment resumes. onResume requests the list unless a previous load
 * succeeded, and a successful response replaces the layout's children with one item view per
 * supporter.
 */
package cn.welnotor.android.lawyer.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.adapter.view.SupporterItemView;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.dao.AlltheChipsDao;
import cn.welnotor.android.lawyer.entity.Supporter;
import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SupporterFragment extends WelnotorBaseFragment {

	private String proId;
	private LinearLayout rootView;
	private boolean isload = false;

	@Override
	protected View getContentView(LayoutInflater inflater) {
		if(rootView == null){
			rootView = new LinearLayout(getActivity());
		}
		init();
		return rootView;
	}
	
	public void setId(String id) {
		this.proId = id;
	}

	private void init() {
		ViewPager.LayoutParams params = new ViewPager.LayoutParams();
		params.height = ViewPager.LayoutParams.WRAP_CONTENT;
		params.width = ViewPager.LayoutParams.MATCH_PARENT;
		rootView.setLayoutParams(params);
		rootView.setOrientation(LinearLayout.VERTICAL);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (!isload) {
			loadData();
		} 
	}

	public void loadData(){
		if (!isNetworkAvailable()) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("proId", proId);
		// A page size of 10000 on page 1 asks for the whole list in one response.
		map.put("pageSize", "10000");
		map.put("pageNo", "1");
		AlltheChipsDao.showCrfSupportersByProId(map, new UIHandler<String>() {

			@Override
			public void onSuccess(Result<String> result) throws Exception {
				JSONObject object = new JSONObject(result.getData());
				if (object.optBoolean("s")) {
					String str = object.optString("d");
					List<Supporter> list = JsonHelper.fromJsonByList(str, Supporter.class);
					// The flag is set before the activity check, so a response that arrives while
					// the fragment is detached still counts as loaded.
					isload = true;
					if (getActivity() == null) {
						return;
					}
					// Clearing first makes a repeated load replace the list instead of appending
					// to it.
					rootView.removeAllViews();
					for (int i = 0; i < list.size(); i++) {
						SupporterItemView view = new SupporterItemView(getActivity());
						view.setData(list.get(i));
						rootView.addView(view);
					}
				}
			}

			@Override
			public void onError(Result<String> result) {
				// An error clears the flag so the next resume retries the request.
				isload = false;
			}
		});
	}

}
