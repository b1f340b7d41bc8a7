/*
 * Serves ViewPager pages from a list of fragments, one page per fragment in list order. A null
 * list yields no pages.
 */
package cn.welnotor.android.lawyer.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的分页 Fragment 适配器
 */
public class NewsFragmentAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragmentList;

	public NewsFragmentAdapter(FragmentManager fm, List<Fragment> fragmentList) {
		super(fm);
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		// The fragment at this index is returned as is. The list holds ready instances, so no
		// fragment is created here.
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList == null ? 0 : fragmentList.size();
	}
}
