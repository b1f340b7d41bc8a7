/*
 * Builds the discover screen: a four-page ViewPager tied to a tab strip, where MAdapter creates
 * each page's fragment on demand and supplies its tab title. onViewCreated sets how many
 * neighbouring pages stay alive and registers a local broadcast receiver that calls refreshSkin;
 * onDestroyView unregisters it. Separately, MView stacks the four item views and uses the Data
 * callback: updateView shows one of them and hands it the object stored in map under the same
 * index.
 */
package cn.welnotor.android.lawyer.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.xin.FragmentLawBigData;
import cn.welnotor.android.lawyer.act.xin.ZhuantiListFragment;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.entity.HomeSkinEntity;
import cn.welnotor.android.lawyer.fragment.HomeHotNewsFragment;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.view.indicator.MTabLayout;
import cn.welnotor.android.oneservice.fragment.FindLawyerFragmentNew;
import cn.welnotor.android.oneservice.utils.MLocalBroadcastManager;

import java.util.HashMap;

public class DiscoverFragment extends WelnotorBaseFragment {


    private View netErrView;
    private ViewPager viewPager;

    private MAdapter adapter;

    private MTabLayout tbLayout;

    private BroadcastReceiver skinReceiver;

    /**
     * Keyed by item index (0 to 3, matching MView's children). MView.updateView reads it, and
     * nothing in this file puts entries into it.
     */
    private HashMap<Integer, Object> map = new HashMap<>();

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_discover, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.viewPager);
        adapter = new MAdapter(getFragmentManager());
        // On low-memory devices only pages within 2 of the current one are kept. On page 0, page 3
        // is then destroyed, and FragmentStatePagerAdapter saves its state. A limit of 4 keeps all
        // four pages alive.
        if (CustomApplication.getInstance().isSmallMem) {
            viewPager.setOffscreenPageLimit(2);
        } else {
            viewPager.setOffscreenPageLimit(4);
        }
        viewPager.setAdapter(adapter);

        netErrView = view.findViewById(R.id.netErr);

        tbLayout = view.findViewById(R.id.tbLayout);

        tbLayout.mTabStrip.setIndecatorMargin(15, 15);

        tbLayout.setupWithViewPager(viewPager);

        // A new receiver is created on each view creation and paired with the unregister in
        // onDestroyView.
        skinReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshSkin();
            }
        };
        MLocalBroadcastManager.getInstance(getContext()).registerReceiver(skinReceiver);
    }

    @Override
    public void onDestroyView() {
        // The null check and reset mean a second onDestroyView without a new onViewCreated does
        // not unregister twice.
        if (skinReceiver != null) {
            MLocalBroadcastManager.getInstance(getContext()).unregisterReceiver(skinReceiver);
            skinReceiver = null;
        }
        super.onDestroyView();
    }

    private void refreshSkin() {
        // Any failure while reading the stored skin is printed and swallowed, so a broadcast
        // cannot crash the fragment.
        try {
            HomeSkinEntity homeSkinEntity = SharedPreferenceManager.getInstance().getHomeSkinEntity();
            if (homeSkinEntity != null) {
                homeSkinEntity.getPage4();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据加载回调
     */
    public interface Data {
        void onData(Object object);
    }

    /**
     * The order of addView fixes the indexes: child 0 is ItemView1 through child 3 as ItemView4,
     * and these line up with the keys of map.
     */
    public class MView extends LinearLayout {

        public MView(Context context) {
            super(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            addView(new ItemView1(getContext()), lp);
            addView(new ItemView2(getContext()), lp);
            addView(new ItemView3(getContext()), lp);
            addView(new ItemView4(getContext()), lp);
        }

        /**
         * Shows child i and sets every other child to GONE so it takes no space. For example, i =
         * 2 shows ItemView3 and calls its onData if map holds key 2. An i outside 0 to 3 hides all
         * four.
         */
        public void updateView(int i) {
            for (int j = 0; j < this.getChildCount(); j++) {
                View v = this.getChildAt(j);
                if (j == i) {
                    v.setVisibility(View.VISIBLE);
                    if (v instanceof Data && map.get(i) != null) {
                        ((Data) v).onData(map.get(i));
                    }
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    public static class MFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
        }
    }

    /**
     * FragmentStatePagerAdapter destroys pages that fall outside the offscreen limit and calls
     * getItem again when they return, so each call must build a fresh fragment.
     */
    public class MAdapter extends FragmentStatePagerAdapter {

        public MAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getCount is 4, so the default branch is reached only if that count is raised without
            // adding a case.
            switch (position) {
                case 0:
                    return new FindLawyerFragmentNew();
                case 1:
                    HomeHotNewsFragment homeHotNewsFragment = new HomeHotNewsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFour", false);
                    homeHotNewsFragment.setArguments(bundle);
                    return homeHotNewsFragment;
                case 2://法律专题
                    ZhuantiListFragment zhuantiListFragment = new ZhuantiListFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("title", "劳动人事");
                    // The token is read when the page is created. A page rebuilt later picks up
                    // the token current at that moment.
                    bundle1.putString("k", SharedPreferenceManager.getInstance().getToken());
                    bundle1.putInt("id", 5);
                    zhuantiListFragment.setArguments(bundle1);
                    return zhuantiListFragment;
                case 3://法律大数据
                    FragmentLawBigData fragmentLawBigData = new FragmentLawBigData();
                    return fragmentLawBigData;
                default:
                    return new LawyerWorldFragment();
            }
        }

        @Override
        public int getCount() {
            // Must agree with the cases in getItem and getPageTitle.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "律师天地";
                case 1:
                    return "法律资讯";
                case 2:
                    return "法律专题";
                case 3:
                    return "法律大数据";
                default:
                    return super.getPageTitle(position);
            }
        }
    }

}
