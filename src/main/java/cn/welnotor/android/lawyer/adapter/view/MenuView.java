/*
 * Builds a paged menu. Getsize takes the caller's list, appends one fixed entry, works out a page
 * count and gives a ViewPager an adapter. The adapter's first page is a MenuItemView and its later
 * pages are grids over the same list. A row of dot views under the pager matches the page count,
 * and a page listener highlights the dot of the selected page. The fields size, homeztnav and
 * menuItemView are shared by Getsize, the adapter, the listener and notifyRefresh, so Getsize must
 * run before paging or refreshing has any effect.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.GridViewAdapter;
import cn.welnotor.android.lawyer.adapter.GridViewAdapter1;
import cn.welnotor.android.lawyer.entity.Home_ZtNav;
import cn.welnotor.android.lawyer.view.WrapContentHeightViewPager;

import java.util.List;

/**
 * 自定义menuview
 * 
 * 
 */
public class MenuView extends LinearLayout {

	/**
	 * Number of pager pages and also of indicator dots; it stays 0 until Getsize runs.
	 */
	private int size = 0;

	private LinearLayout mOvalLayout;//小圆点布局
	private WrapContentHeightViewPager vp_menu;
	private View view = null;
	private MenuItemView menuItemView;
	private Context context;
	private List<Home_ZtNav> homeztnav;
	public MenuView(Context context) {
		super(context);
		this.context=context;
		initView(context);
	}

	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MenuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Changes the list it is given: each call appends one more fixed entry before counting pages,
	 * then builds a new adapter, listener and dot row.
	 */
	public void Getsize(final List<Home_ZtNav> homeztnav){

		this.homeztnav = homeztnav;
		Home_ZtNav home_ZtNav = new Home_ZtNav();
		home_ZtNav.setTitle("法律导航");
		home_ZtNav.setZhongchou(R.drawable.falvdaohang);
		this.homeztnav.add(home_ZtNav);
		// Page count is (n + 7) / 8 + 1, where n includes the appended entry. For example, n = 8
		// gives 15 / 8 + 1 = 2 pages and n = 9 gives 3. The result is always at least 1.
		size=(homeztnav.size()+8-1)/8+1;      //满8个1页+1
		// ViewPager所给的数据，数据的长度决定这ViewPager的页数
		// 适配器和ListView的适配器是一样的
		PagerAdapter pagerAdapter = new PagerAdapter() {

			// 长度
			@Override
			public int
			getCount() {
				return  homeztnav !=null? size : 0 ;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				if(position==0){

					// The new view is kept in menuItemView so notifyRefresh can reach it; the
					// field stays null until the pager instantiates page 0.
					menuItemView = new MenuItemView(context);
					container.addView(menuItemView);
					return menuItemView;
				}else if (position==1) {
					GridView view = (GridView) View.inflate(context,
							R.layout.item_gridview, null);
					// Page 1 passes the whole list, including the appended entry, to
					// GridViewAdapter.
					view.setAdapter(new GridViewAdapter(context,
							homeztnav));
					container.addView(view);
					return view;
				}else if(position==2)
				{
					GridView view = (GridView) View.inflate(context,
							R.layout.item_gridview, null);
					// Pages 2 to 5 pass 8, 16, 24 and 32 as the last argument, which is (position
					// - 1) * 8; every position from 6 up falls to the final branch and passes 40.
					view.setAdapter(new GridViewAdapter1(context,
							homeztnav,1,8));
					container.addView(view);
					return view;
				}
				else if(position==3)
				{
					GridView view = (GridView) View.inflate(context,
							R.layout.item_gridview, null);
					view.setAdapter(new GridViewAdapter1(context,
							homeztnav,1,16));
					container.addView(view);
					return view;
				}
				else if(position==4)
				{
					GridView view = (GridView) View.inflate(context,
							R.layout.item_gridview, null);
					view.setAdapter(new GridViewAdapter1(context,
							homeztnav,1,24));
					container.addView(view);
					return view;
				}
				else if(position==5)
				{
					GridView view = (GridView) View.inflate(context,
							R.layout.item_gridview, null);
					view.setAdapter(new GridViewAdapter1(context,
							homeztnav,1,32));
					container.addView(view);
					return view;
				}
				else{
					GridView view = (GridView) View.inflate(context,
							R.layout.item_gridview, null);
					view.setAdapter(new GridViewAdapter1(context,
							homeztnav,1,40));
					container.addView(view);
					return view;
				}

			}

			@Override
			public void destroyItem(ViewGroup container, int position,
									Object object) {
				container.removeView((View) object);
			}

			// 判断当前的view和返回的object是不是同一个
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0 == arg1;
			}
		};
		vp_menu.setAdapter(pagerAdapter);

		// ViewPager的滑动监听
		vp_menu.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				arg0 = arg0 % size;

				// 当前页被选中
				for (int n = 0; n < size; n++) {

					// Indexes dots 0 to size - 1, which initOvalLayout creates at the end of
					// Getsize.
					if (n == arg0) {
						// 圆点选中
						mOvalLayout.getChildAt(n)
								.setBackgroundResource(
										R.drawable.shape_cricle_gray1);
					} else {
						mOvalLayout.getChildAt(n)
								.setBackgroundResource(
										R.drawable.shape_cricle_wite);

					}
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// Built here, after size is known, so the number of dots equals the number of pages.
		initOvalLayout(context);
	}
	private void initView(Context context) {
		this.context = context;
		// Inflating with this as root attaches the layout to this LinearLayout and returns this,
		// so the lookups below search this view's own children.
		view = LayoutInflater.from(context).inflate(R.layout.layout_menu, this);
		vp_menu = (WrapContentHeightViewPager) view.findViewById(R.id.vp_menu);
		mOvalLayout = (LinearLayout) view.findViewById(R.id.mOvalLayout);
	}
	/**
	 * 初始化小圆点
	 *
	 * */
	private void initOvalLayout(Context context) {
		// 清空之前的所有View
		mOvalLayout.removeAllViews();

		if (mOvalLayout != null) {
			//用于放置小圆点的布局
			int Radius = (int)(((double)(mOvalLayout.getLayoutParams().height)) * 0.7);
			// Dot size and margin come from the layout-param height of the indicator row. For a
			// height of 20 px, each dot is 14 px square with 4 px margins on both sides.
			int Margin = (int)(((double)(mOvalLayout.getLayoutParams().height)) * 0.2);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					Radius, Radius);
			params.setMargins(Margin, 0, Margin, 0);
			for (int i = 0; i < size; i++){
				View viewpage = new View(context);
				viewpage.setLayoutParams(params);
				viewpage.setBackgroundResource(R.drawable.shape_cricle_wite);    //设置圆点
				mOvalLayout.addView(viewpage);
			}

			// size is at least 1 after Getsize, so child 0 exists and the first page's dot starts
			// highlighted, matching the pager's initial page.
			mOvalLayout.getChildAt(0).setBackgroundResource(
					R.drawable.shape_cricle_gray1);
			//默认第一个点被选中
		}
	}
	/**
	 * 刷新接单列表
	 * */
	public void notifyRefresh(){
		// menuItemView exists only once the pager has instantiated page 0, so calling this earlier
		// does nothing.
		if(menuItemView!=null){
			menuItemView.refreshorderReceiving();
		}
	}
}
