/*
 * Hosts a four-page news pager that is driven by a radio group and a sliding indicator image.
 * Checking a tab moves the pager. Selecting a page checks the matching tab, moves the indicator,
 * and tells the registered callback to show the law-type picker on the fourth page and hide it on
 * the others. The pager and the tab flag are static, so all instances share them. The starting
 * page comes from the "typeid" argument.
 */
package cn.welnotor.android.lawyer.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.NewsFragmentAdapter;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯页面
 */
public class NewsFragment1 extends WelnotorBaseFragment {

	private RadioGroup rg;
	private ImageView imgtiao;
	private List<Fragment> fragmentList;
	public static ViewPager vp;
	private NewsFragmentAdapter adapter;
	public static int tag=0;
	public static String YejieTypeId = "all-all";
	private View rootView;

	// 隐藏法律类型;
	private ShowOrhideLawType callBack;

	public void setCallBack(ShowOrhideLawType callBack) {
		this.callBack = callBack;
	}

	public interface ShowOrhideLawType {
		void show();

		void hide();
	}

	private RadioGroup.OnCheckedChangeListener clis = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
				case R.id.fragment_news_rb:
					vp.setCurrentItem(0);
					tag = 0;
					break;
				case R.id.fragment_news_rb_falv_life:
					vp.setCurrentItem(1);
					tag = 0;
					break;
				case R.id.fragment_news_rb_qiye_fawu:
					vp.setCurrentItem(2);
					tag = 0;
					break;
				case R.id.fragment_news_rb_qiye_yejie:
					vp.setCurrentItem(3);
					tag = 1;
					break;
			}
		}
	};
	private ViewPager.OnPageChangeListener checkList = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Radio buttons are looked up by child index, so the group's children must be in page
			// order. Checking the button fires the checked-change listener, which sets the same
			// page again.
			changeView(position);
			((RadioButton) rg.getChildAt(position)).setChecked(true);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// The indicator offset is the fractional page position times the indicator width. For
			// example, position 1 with offset 0.5 and width 100 px gives 150 px, and the int cast
			// drops any fraction.
			float left = (int) ((position + positionOffset) * imgtiao.getLayoutParams().width);
			Animation animation = new TranslateAnimation(left, left, 0, 0);
			animation.setFillAfter(true);
			imgtiao.startAnimation(animation);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};


	@Override
	protected View getContentView(LayoutInflater inflater) {
		// The inflated layout is kept when the view is recreated, but init still runs every time
		// and rebuilds the page list and adapter.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_hotnews, null);
		}
		init();
		return rootView;
	}

	private void init() {
		rg = (RadioGroup)rootView.findViewById(R.id.fragment_news_rg);
		vp = (ViewPager)rootView.findViewById(R.id.fragment_news_vp);
		imgtiao = (ImageView)rootView.findViewById(R.id.fragment_news_tiao);
		fragmentList = new ArrayList<>();
		fragmentList.add(new HotNewsFragment());
		fragmentList.add(new LawAndLifeFragment());
		fragmentList.add(new EnterpriseLawInstituteFragment());
		fragmentList.add(new IndustryPointFragment());
		adapter = new NewsFragmentAdapter(getChildFragmentManager(), fragmentList);
		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(checkList);
		rg.setOnCheckedChangeListener(clis);
		// Bundle.getInt returns 0 when the key is absent, so the first page is the default. The
		// arguments bundle itself must be set.
		int typeId = getArguments().getInt("typeid");
		vp.setCurrentItem(typeId);
	}

	private void changeView(int position) {
		if(position == 3) {
			//行业点睛 显示法律类型
			callBack.show();
		}else{
			//隐藏法律类型;
			callBack.hide();
		}
	}

}
