/*
 * FragmentPagerAdapter backed by a smarttablayout FragmentPagerItems list, with the behavior flag
 * taken in its constructor; count, titles and page widths are read straight from that list.
 */
package cn.welnotor.android.xcustomadapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 与 FragmentPagerItemAdapter 相同，但可以指定 behavior（如只让当前页 resume）
 */
public class MyFragmentPagerItemAdapter extends FragmentPagerAdapter {

    private final FragmentPagerItems pages;

    public MyFragmentPagerItemAdapter(FragmentManager fm, int behavior, FragmentPagerItems pages) {
        super(fm, behavior);
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a fresh fragment through the item's instantiate; FragmentPagerAdapter asks for
        // one only when no fragment for this position is already in the FragmentManager.
        return pages.get(position).instantiate(pages.getContext(), position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).getTitle();
    }

    @Override
    public float getPageWidth(int position) {
        return pages.get(position).getWidth();
    }
}
