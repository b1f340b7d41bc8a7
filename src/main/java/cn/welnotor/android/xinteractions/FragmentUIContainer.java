/*
 * A fragment that shows a three-tab pager of interaction lists under a title bar; title bar
 * controls switch to another fragment or open contacts. newInstance packs two strings into the
 * arguments bundle, and onCreate unpacks them. initView builds the pager inside the layout named
 * by getContentViewId, with each tab a FragmentUserInterations given an int "type" argument of 1,
 * 2 or 3. Title bar clicks reach onViewClicked through FragmentUIContainer_ViewBinding. The first
 * title needs a listener set earlier through setOnFragmentChangeListener.
 */
package cn.welnotor.android.xinteractions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.chat.ContactsActivity;
import cn.welnotor.android.lawyer.chat.MainFragment3;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.xcommon.XLazyFragmentNew;
import cn.welnotor.android.xcustomadapter.MyFragmentPagerItemAdapter;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.Bundler;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class FragmentUIContainer extends XLazyFragmentNew{


   /**
    * Bundle keys shared by newInstance and onCreate, which must use the same constants to find the
    * values.
    */
   private static final String ARG_PARAM1 = "awardTotalMoney";
   private static final String ARG_PARAM2 = "param2";
   private String mParam1;
   private String mParam2;

    /**
     * These fields are package-private because FragmentUIContainer_ViewBinding assigns them
     * directly and clears them again on unbind.
     */
    @BindView(R.id.mpp_viewpager)
    ViewPager mppViewpager;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(io.rong.recognizer.R.id.rc_message_fragment_title_chat)
    TextView rcMessageFragmentTitleChat;
    @BindView(io.rong.recognizer.R.id.rc_message_fragment_title_chat2)
    TextView rcMessageFragmentTitleChat2;
    @BindView(io.rong.recognizer.R.id.seal_more)
    ImageView sealMore;

    MainFragment3.OnFragmentChangeListener onFragmentChangeListener;


    /**
     * Android recreates fragments through this no-argument constructor, so values must travel in
     * the arguments Bundle rather than as constructor parameters.
     */
    public FragmentUIContainer() {
        // Required empty public constructor
    }


    public static FragmentUIContainer newInstance(String param1, String param2) {
        FragmentUIContainer fragment = new FragmentUIContainer();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the constructor instead of
        // newInstance; both parameter fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.x_fragment_user_interactions_wrap;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        // The child fragment manager makes the tab pages belong to this fragment.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the visible page to the resumed state.
        MyFragmentPagerItemAdapter adapter = new MyFragmentPagerItemAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                FragmentPagerItems.with(getContext())
                        .add("看过我", FragmentUserInterations.class,new Bundler().putInt("type",1).get())
                        .add("赞过我", FragmentUserInterations.class,new Bundler().putInt("type",2).get())
                        .add("找过我", FragmentUserInterations.class,new Bundler().putInt("type",3).get())//添加3个界面
                        .create());
        mppViewpager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every page alive: on page 0, pages 1 and 2 are both
        // within two steps.
        mppViewpager.setOffscreenPageLimit(2);
        viewpagertab.setViewPager(mppViewpager);
        // The listener goes on the tab layout, after setViewPager, because the tab layout uses the
        // pager's own listener slot and forwards page events to this one.
        viewpagertab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                /** position 当前滚动到界面下标 **/
                LDebug.o(FragmentUIContainer.this,"ViewPager onPageSelected position ="+position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LDebug.o(FragmentUIContainer.this,"ViewPager onPageScrollStateChanged state = "+state);
            }
        });
    }

    public void setOnFragmentChangeListener(MainFragment3.OnFragmentChangeListener listener){
        onFragmentChangeListener = listener;
    }

    @OnClick({io.rong.recognizer.R.id.rc_message_fragment_title_chat, io.rong.recognizer.R.id.rc_message_fragment_title_chat2, io.rong.recognizer.R.id.seal_more})
    public void onViewClicked(View view) {
        // The view IDs come from the io.rong.recognizer R class, matching the bindings.
        switch (view.getId()) {
            case io.rong.recognizer.R.id.rc_message_fragment_title_chat:
                // Asks the listener set through setOnFragmentChangeListener to switch to fragment
                // 1, so that listener must be set before this title can be clicked.
                onFragmentChangeListener.changeToFragment(1);
                break;
            case io.rong.recognizer.R.id.rc_message_fragment_title_chat2:
                // Clicks on the second title are received but do nothing.
                break;
            case io.rong.recognizer.R.id.seal_more:

                // Contacts open only for a logged-in user; anyone else is sent to the login
                // screen.
                if (LoginManager.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), ContactsActivity.class));
                } else {
                    IntentUtil.startLoginActivity((BaseActivity) getActivity());
                }

                break;
        }
    }
}
