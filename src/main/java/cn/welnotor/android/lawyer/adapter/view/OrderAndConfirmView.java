/*
 * Puts two list pages in a swipeable pager, with a two-button radio group and a sliding bar under
 * it, and keeps the three in step. Swiping checks the matching radio button and moves the bar, and
 * checking a button switches the page. Page 0 holds an EntrustListView1 and page 1 an
 * OrderConfirmListView; the adapter creates them on demand and keeps them in fields so refresh can
 * reach them.
 */
package cn.welnotor.android.lawyer.adapter.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.view.WrapContentHeightViewPager;

/**
 * 订单和抢单布局
 * 
 * 
 */
public class OrderAndConfirmView extends LinearLayout {

	private WrapContentHeightViewPager vp_order;
	private RadioGroup  rg_order;
	private ImageView img_tiao;
	private View view=null;
	private EntrustListView1 entrustListView;
	private OrderConfirmListView orderConfirmListView;

	private Context context=null;
	public OrderAndConfirmView(Activity context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public OrderAndConfirmView(Activity context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public OrderAndConfirmView(Activity context) {
		super(context);
		init(context);
	}

	private void init(final Activity context){
		this.context=context;
		view=LayoutInflater.from(context).inflate(R.layout.layout_order_and_cj, this);
		vp_order=(WrapContentHeightViewPager) view.findViewById(R.id.vp_order);
		rg_order=(RadioGroup) view.findViewById(R.id.rg_order);
		img_tiao=(ImageView) view.findViewById(R.id.img_tiao);

		// The bar is half the screen wide, the width of one tab, and 3 dp tall; on a 1080 px
		// screen it is 540 px wide.
		int screenWidth = CommonUtil.getWidth(context);
		LayoutParams layoutParams = new LayoutParams(screenWidth / 2,
				CommonUtil.dip2px(context, 3));
		img_tiao.setLayoutParams(layoutParams);

		vp_order.setOnPageChangeListener(pageChangeLis);
		rg_order.setOnCheckedChangeListener(clis);
		@SuppressWarnings("deprecation")
		PagerAdapter adapter=new PagerAdapter() {
			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				return arg0==arg1;
			}
			@Override
			public int getCount() {
				return 2;
			}
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				if(position==0){
					// Each instantiation creates a new list view and overwrites the field, so
					// refresh targets the most recently created page.
					entrustListView=new EntrustListView1(context);
					container.addView(entrustListView);
					return entrustListView;
				}else{
					orderConfirmListView=new OrderConfirmListView(context);
					container.addView(orderConfirmListView);
					return orderConfirmListView;
				}
			}
			@Override
			public void destroyItem(ViewGroup container, int position,
									Object object) {
				super.destroyItem(container, position, object);
				container.removeView((View) object);
			}
		};
		vp_order.setAdapter(adapter);
	}
	private ViewPager.OnPageChangeListener pageChangeLis=new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int arg0) {
			// Takes the radio group's children to be the buttons in page order. Checking a button
			// fires clis, which asks the pager for the page it has just selected.
			RadioButton radioButton=(RadioButton) rg_order.getChildAt(arg0);
			radioButton.setChecked(true);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			int one = img_tiao.getLayoutParams().width;
			// The offset is the bar width times the page position plus the scroll fraction. With a
			// 540 px bar, page 0 at fraction 0.5 gives 270 px, and page 1 gives 540 px.
			int offset = (int) (one * (arg0 + arg1));
			Animation animation = new TranslateAnimation(offset,
					offset, 0, 0); // 显示动画效果（从offset 到 offset）
			// Start and end are the same offset, and fill-after keeps the bar drawn there once the
			// animation ends; the bar's layout position itself does not move.
			animation.setFillAfter(true);
			img_tiao.startAnimation(animation);
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};
	private RadioGroup.OnCheckedChangeListener clis=new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Only the two tab ids are handled; any other checked id leaves the page as it is.
			switch(checkedId){
			case R.id.rb_dd:
				vp_order.setCurrentItem(0);
				break;

			case R.id.rb_cj:
				vp_order.setCurrentItem(1);
				break;

			}
		}
	};

	public void refresh(){
		// Either page may not exist yet, so each is refreshed only if the adapter has created it.
		if(entrustListView!=null){
			entrustListView.refresh();
		}

		if(orderConfirmListView!=null){
			orderConfirmListView.refresh();
		}
	}

}
