/*
 * Builds a scrollable row of tabs from a ViewPager adapter's page titles and keeps it in step with
 * the pager. setupWithViewPager makes one clickable TextView per page and registers a page
 * listener. That listener moves the TabStrip indicator during scrolling, and it recolors and
 * centers the tab on selection. When the adapter changes, setup runs again and rebuilds the tabs.
 * TabStrip draws the underline under the current tab and slides it toward the next tab during a
 * swipe.
 */
package cn.welnotor.android.lawyer.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;

/**
 * 与 ViewPager 联动的标签栏：标签取自 adapter 的 getPageTitle，选中标签文字变蓝并在下方画指示线。
 * 标签多时可横向滚动。
 */
public class MTabLayout extends HorizontalScrollView {

	public TabStrip mTabStrip;
	private ViewPager viewPager;
	/**
	 * Kept so that the next setup can remove this listener from the pager and avoid duplicate
	 * callbacks.
	 */
	private ViewPager.OnPageChangeListener pageListener;
	// 先绑定、后 setAdapter 时（律师主页就是这样），等 adapter 换了再重建标签
	private ViewPager.OnAdapterChangeListener adapterListener = new ViewPager.OnAdapterChangeListener() {
		@Override
		public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
			if (pager == viewPager) {
				setupWithViewPager(pager);
			}
		}
	};

	public MTabLayout(Context context) {
		super(context);
		init(context);
	}

	public MTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setHorizontalScrollBarEnabled(false);
		// fillViewport stretches the strip to at least the scroll view's width, which gives the
		// tab weights spare space to share.
		setFillViewport(true);
		mTabStrip = new TabStrip(context);
		addView(mTabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setupWithViewPager(final ViewPager viewPager) {
		// The page listener is always removed, even for the same pager, because every call adds a
		// new one below.
		if (this.viewPager != null) {
			this.viewPager.removeOnPageChangeListener(pageListener);
		}
		// The adapter listener is moved only when the pager changes. This way, a setup that the
		// listener itself triggers does not register it twice.
		if (this.viewPager != viewPager) {
			if (this.viewPager != null) {
				this.viewPager.removeOnAdapterChangeListener(adapterListener);
			}
			viewPager.addOnAdapterChangeListener(adapterListener);
		}
		this.viewPager = viewPager;
		mTabStrip.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		float density = getResources().getDisplayMetrics().density;
		int padding = (int) (12 * density);
		int side = (int) (8 * density);
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			tab.setGravity(Gravity.CENTER);
			// 标签一行写完；放得下时各标签按字宽加上平分的余宽，放不下时整条横向滚动
			tab.setSingleLine(true);
			tab.setPadding(side, padding, side, padding);
			tab.setText(adapter.getPageTitle(i));
			final int position = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
			mTabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		pageListener = new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				mTabStrip.setIndicatorPosition(position, positionOffset);
			}

			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		};
		viewPager.addOnPageChangeListener(pageListener);
		// Applies the current page's color, indicator and scroll position right away, without
		// waiting for the first page event.
		selectTab(viewPager.getCurrentItem());
	}

	private void selectTab(int position) {
		for (int i = 0; i < mTabStrip.getChildCount(); i++) {
			((TextView) mTabStrip.getChildAt(i)).setTextColor(i == position
					? getResources().getColor(R.color.common_font_blue) : 0xFF333333);
		}
		mTabStrip.setIndicatorPosition(position, 0);
		View tab = mTabStrip.getChildAt(position);
		if (tab != null) {
			// Scrolls so the tab sits in the middle. For example, a 100 px tab at left 300 in a
			// 360 px wide bar scrolls to 170. HorizontalScrollView clamps the value to its
			// scrollable range.
			smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
		}
	}

	/**
	 * 放标签的容器，负责画选中标签下的指示线
	 */
	public static class TabStrip extends LinearLayout {
		private Paint paint = new Paint();
		private int position;
		private float offset;
		private int marginLeft;
		private int marginRight;
		private int indicatorHeight;

		public TabStrip(Context context) {
			super(context);
			// LinearLayout skips onDraw by default. This enables it so the indicator gets drawn.
			setWillNotDraw(false);
			indicatorHeight = (int) (2 * getResources().getDisplayMetrics().density);
			paint.setColor(getResources().getColor(R.color.common_font_blue));
		}

		/**
		 * 指示线相对标签左右缩进(dp)
		 */
		public void setIndecatorMargin(int left, int right) {
			float density = getResources().getDisplayMetrics().density;
			marginLeft = (int) (left * density);
			marginRight = (int) (right * density);
			invalidate();
		}

		void setIndicatorPosition(int position, float offset) {
			this.position = position;
			this.offset = offset;
			invalidate();
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			View tab = getChildAt(position);
			if (tab == null) {
				return;
			}
			float left = tab.getLeft();
			float right = tab.getRight();
			View next = getChildAt(position + 1);
			if (next != null && offset > 0) {
				// Interpolates linearly toward the next tab. A tab spanning 0 to 100 and a next
				// tab spanning 100 to 220, at offset 0.5, give an indicator from 50 to 160.
				left += (next.getLeft() - left) * offset;
				right += (next.getRight() - right) * offset;
			}
			// The bar is indicatorHeight (2 dp) tall, lies along the bottom edge, and is shrunk
			// inward by the left and right margins.
			canvas.drawRect(left + marginLeft, getHeight() - indicatorHeight, right - marginRight, getHeight(), paint);
		}
	}
}
