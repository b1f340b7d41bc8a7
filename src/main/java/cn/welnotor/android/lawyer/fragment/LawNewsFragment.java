/*
 * Hosts the industry-viewpoint tab: a ViewPager with a single NewsFragment1 page, a RadioGroup and
 * an indicator image kept in step with the pager, and a category button. Pressing the button
 * fetches the categories, opens SelectTypeActivity with them, and on return stores the chosen id
 * in the static YejieTypeId and asks IndustryPointFragment.hll to refresh. NewsFragment1 uses the
 * ShowOrhideLawType callback to show or hide the category button through show and hide.
 */
package cn.welnotor.android.lawyer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.SelectTypeActivity;
import cn.welnotor.android.lawyer.adapter.NewsFragmentAdapter;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.dao.HotNewDao;
import cn.welnotor.android.lawyer.entity.PPSType;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 速递--->行业观点
 */
public class LawNewsFragment extends WelnotorBaseFragment implements
		NewsFragment1.ShowOrhideLawType {
	private View rootView;
	private RadioGroup rg;
	private ImageView imgtiao;
	/**
	 * Static so other classes can reach the pager; it is reassigned on every init.
	 */
	public static ViewPager vp;
	private List<Fragment> fragmentList;// fragment的集合
	private NewsFragmentAdapter adapter;
	private TextView tv_type_search;//分类search
	/**
	 * Category filter shared statically; "all-all" is the value used when no category is chosen.
	 */
	public static String YejieTypeId="all-all";
	private LinearLayout downlinelinear;
	@Override
	protected View getContentView(LayoutInflater inflater) {
		// Inflated once and reused; init still runs on every call and rebuilds the page list and
		// adapter.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_law_news, null);
		}
		init();
		return rootView;
	}

	private void init() {
		// Precondition: the fragment must be created with arguments; a missing "typeid" reads as
		// 0.
		int typeid = getArguments().getInt("typeid");
		rg = (RadioGroup) rootView.findViewById(R.id.fragment_law_news_rg);
		imgtiao = (ImageView) rootView.findViewById(R.id.fragment_news_tiao);
		vp = (ViewPager) rootView.findViewById(R.id.fragment_news_vp);
		downlinelinear = (LinearLayout) rootView.findViewById(R.id.downlinelinear);
		fragmentList = new ArrayList<Fragment>();
		NewsFragment1 fragment1 = new NewsFragment1();
		Bundle bundle = new Bundle();
		bundle.putInt("typeid", typeid);
		fragment1.setArguments(bundle);
		// Registers this fragment so NewsFragment1 can toggle the category button through show and
		// hide.
		fragment1.setCallBack(this);// 设置回调
		
		fragmentList.add(fragment1);
		adapter = new NewsFragmentAdapter(getChildFragmentManager(),
				fragmentList);
		vp.setAdapter(adapter);
		vp.setOnPageChangeListener(checkList);
		rg.setOnCheckedChangeListener(clis);
		
		tv_type_search = (TextView) rootView.findViewById(R.id.tv_type_search);
		tv_type_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showFalvMenlei();
				
			}
		});
		
	}
	/**
	 * 选择类型
	 */
	private void showFalvMenlei() {
		// The loading indicator is cancelled in both callbacks, so it does not stay up after a
		// failed request.
		showLoading();
		HotNewDao.getIndustryOpinionCatagory(new UIHandler<List<PPSType>>() {
			
			@Override
			public void onSuccess(Result<List<PPSType>> result) {
				Intent intent=new Intent(getActivity(),SelectTypeActivity.class);
				// The cast requires the returned list to be an ArrayList, since the extra must be
				// a concrete serializable list.
				intent.putExtra("data", (ArrayList<PPSType>)result.getData());
				intent.putExtra("TypeNo", SelectTypeActivity.yejieguandian);
				// Request code 0; onActivityResult does not check the request code, only the
				// result code and data.
				startActivityForResult(intent, 0);
				cancelLoading();
			}
			
			@Override
			public void onError(Result<List<PPSType>> result) {
				cancelLoading();
			}
		});
		
	}
	
	/**
	 * 改变的监听器
	 */
	private RadioGroup.OnCheckedChangeListener clis = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup arg0, int arg1) {
			switch (arg1) {

			case R.id.fragment_law_news_rb_zixun:
				// The category button is shown only while NewsFragment1.tag is 1.
				if (NewsFragment1.tag == 1) {
					tv_type_search.setVisibility(View.VISIBLE);
				} else {
					tv_type_search.setVisibility(View.GONE);
				}
				vp.setCurrentItem(1);
				break;

			}

		}
	};

	/**
	 * 页面的监听器(有切换页面的时候为指针赋值)
	 */
	private ViewPager.OnPageChangeListener checkList = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int arg0) {
			// Page index and RadioButton child index are assumed to match, so page n checks the
			// n-th button.
			RadioButton rb = (RadioButton) rg.getChildAt(arg0);
			rb.setChecked(true);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			// Offset is (page + fraction) × (indicator width × 2 − 30). Example: width 40 and
			// halfway from page 0 gives 0.5 × 50 = 25 px; fillAfter holds the indicator at that
			// spot.
			int offset = (int) ((arg0 + arg1) * (imgtiao.getLayoutParams().width * 2 - 30));
			Animation am = new TranslateAnimation(offset, offset, 0, 0);
			am.setFillAfter(true);
			imgtiao.startAnimation(am);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// A choice is applied only for result code 0 with data; a null "id" falls back to
		// "all-all", and the static IndustryPointFragment.hll must be set before refresh is
		// called.
		if(resultCode==0&&data!=null){
			YejieTypeId=data.getExtras().getString("id")==null?"all-all":data.getExtras().getString("id");
			IndustryPointFragment.hll.refresh();
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void hide() {
		
		tv_type_search.setVisibility(View.GONE);
	}

	@Override
	public void show() {
		tv_type_search.setVisibility(View.VISIBLE);
	}

}
