/*
 * A ViewPager that shows ad pages from remote banner images or from local resources. start and
 * loadId both go through show, which rebuilds the image views, adapter and indicator dots and
 * schedules the auto-switch Runnable on a Handler. Page changes update the dots and call
 * onPageShown for subclasses. Clicks go to onItemClick, which prefers the caller's listener and
 * otherwise opens the banner's path. A pending switch is removed on every show and when the view
 * leaves the window.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.Information.ActivityBigDataDetails;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.entity.Banner;
import cn.welnotor.android.lawyer.util.ImageUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告轮播图：定时切换，下方圆点(ovalLayout)标出当前页；点击由 MyOnItemClickListener 处理，
 * 未设置时按广告的 path 打开对应页面。
 */
public class HomeAdGallery extends ViewPager {

	public interface MyOnItemClickListener {
		void onItemClick(int position);
	}

	/**
	 * The context from the latest show call, used to create the indicator dots.
	 */
	protected Context mContext;
	private MyOnItemClickListener myOnItemClickListener;
	/**
	 * One ImageView per page, built in show and handed to the adapter as-is; the adapter never
	 * creates views itself.
	 */
	private List<ImageView> views = new ArrayList<ImageView>();
	/**
	 * The banners behind the current pages, or null for local images, in which case a click opens
	 * nothing unless a listener is set.
	 */
	private List<Banner> banners;
	private boolean openLink;
	private LinearLayout ovalLayout;
	private int focusedId;
	private int normalId;
	private int switchTime;
	private Handler handler = new Handler();
	/**
	 * Advances one page and re-posts itself, wrapping after the last page: with 3 views, page 2
	 * goes to (2+1)%3 = 0. It stops re-posting once there is at most one page.
	 */
	private Runnable switcher = new Runnable() {
		@Override
		public void run() {
			if (views.size() > 1) {
				setCurrentItem((getCurrentItem() + 1) % views.size());
				handler.postDelayed(this, switchTime);
			}
		}
	};

	public HomeAdGallery(Context context) {
		super(context);
	}

	public HomeAdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMyOnItemClickListener(MyOnItemClickListener listener) {
		this.myOnItemClickListener = listener;
	}

	/**
	 * 显示服务器返回的广告
	 *
	 * @param imageId  各页加载中显示的图，可为 null
	 * @param openLink 未设置点击监听时，点击是否打开广告链接
	 */
	public void start(Context context, List<Banner> list, int[] imageId, int switchTime, LinearLayout ovalLayout,
			int focusedId, int normalId, boolean openLink) {
		this.banners = list;
		this.openLink = openLink;
		// A null list counts as empty and gives zero pages.
		int count = list == null ? 0 : list.size();
		String[] urls = new String[count];
		for (int i = 0; i < count; i++) {
			// Each banner's image path is merged with the base domain into a full URL.
			urls[i] = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_NAME_MAPP, list.get(i).getImage());
		}
		show(context, urls, imageId, switchTime, ovalLayout, focusedId, normalId);
	}

	/**
	 * 显示本地图片
	 */
	public void loadId(Context context, int[] imageId, int switchTime, LinearLayout ovalLayout,
			int focusedId, int normalId, boolean openLink) {
		this.banners = null;
		this.openLink = openLink;
		// Null urls make show use imageId as the pages themselves.
		show(context, null, imageId, switchTime, ovalLayout, focusedId, normalId);
	}

	/**
	 * @param urls     网络图片，为 null 时显示 imageIds 中的本地图片
	 * @param imageIds 本地图片，或网络图片加载中/失败时的图
	 */
	protected void show(Context context, String[] urls, int[] imageIds, int switchTime, LinearLayout ovalLayout,
			int focusedId, int normalId) {
		this.mContext = context;
		this.switchTime = switchTime;
		this.ovalLayout = ovalLayout;
		this.focusedId = focusedId;
		this.normalId = normalId;
		// Removes any switch left pending by an earlier show, so two cycles never run at once.
		handler.removeCallbacks(switcher);
		views.clear();
		// The page count comes from urls when given, otherwise from imageIds: null urls and 4 ids
		// give 4 pages.
		int count = urls != null ? urls.length : (imageIds == null ? 0 : imageIds.length);
		for (int i = 0; i < count; i++) {
			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// A missing or 0 id means no placeholder: remote images fall back to the default
			// options and local pages stay blank.
			int res = imageIds != null && i < imageIds.length ? imageIds[i] : 0;
			if (urls != null) {
				ImageLoader.getInstance().displayImage(urls[i], iv,
						res != 0 ? ImageUtil.getDisplayImageOptions(res) : ImageUtil.getDefaultImageOptions());
			} else if (res != 0) {
				iv.setImageResource(res);
			}
			final int position = i;
			iv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemClick(v, position);
				}
			});
			views.add(iv);
		}
		setAdapter(new AdAdapter());
		initOvals();
		// Old listeners are removed so that repeated show calls don't stack page-change callbacks.
		clearOnPageChangeListeners();
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectOval(position);
				onPageShown(position);
			}
		});
		// The first page is reported here directly; the listener above handles every later page
		// change.
		if (count > 0) {
			onPageShown(0);
		}
		// Auto-switching needs at least two pages and a positive interval in milliseconds.
		if (count > 1 && switchTime > 0) {
			handler.postDelayed(switcher, switchTime);
		}
	}

	/**
	 * 显示到某一页时，子类可更新标题等
	 */
	protected void onPageShown(int position) {
	}

	protected void onItemClick(View v, int position) {
		if (myOnItemClickListener != null) {
			myOnItemClickListener.onItemClick(position);
			return;
		}
		// With no listener set, a click opens something only when openLink is set and a banner
		// exists for this page.
		if (!openLink || banners == null || position >= banners.size()) {
			return;
		}
		String path = banners.get(position).getPath();
		if (TextUtils.isEmpty(path)) {
			return;
		}
		// "app:Xxx" 打开应用内的动作，以 app 结尾的用网页打开，其余打开文章详情
		if (path.startsWith("app")) {
			// "app:Foo" starts the action welnotor.intent.action.Foo. A bare "app" or
			// "app:NO_ACTION" does nothing, and a path that both starts and ends with app takes
			// this branch.
			String[] parts = path.split(":");
			if (parts.length > 1 && !parts[1].equals("NO_ACTION")) {
				Intent intent = new Intent();
				intent.setAction("welnotor.intent.action." + parts[1]);
				v.getContext().startActivity(intent);
			}
		} else if (path.endsWith("app")) {
			Intent intent = new Intent(v.getContext(), WebViewActivity.class);
			intent.putExtra("url", path);
			intent.putExtra("title", " ");
			intent.putExtra("titleType", "使用网页title");
			v.getContext().startActivity(intent);
		} else {
			Intent intent = new Intent(v.getContext(), ActivityBigDataDetails.class);
			intent.putExtra("showPath", path);
			intent.putExtra("articleId", banners.get(position).getId());
			intent.putExtra("type", 2);
			v.getContext().startActivity(intent);
		}
	}

	private void initOvals() {
		if (ovalLayout == null) {
			return;
		}
		ovalLayout.removeAllViews();
		// With fewer than two pages the dot row is left empty; it is cleared either way.
		if (views.size() < 2) {
			return;
		}
		// The dots are 6 dp with 3 dp margins: density 2.0 gives 12 px dots with a 12 px gap
		// between neighbours.
		int size = (int) (6 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < views.size(); i++) {
			ImageView oval = new ImageView(mContext);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.leftMargin = size / 2;
			lp.rightMargin = size / 2;
			ovalLayout.addView(oval, lp);
		}
		selectOval(0);
	}

	private void selectOval(int position) {
		if (ovalLayout == null) {
			return;
		}
		// Every dot is reset each time, so only the current page's dot shows focusedId.
		for (int i = 0; i < ovalLayout.getChildCount(); i++) {
			((ImageView) ovalLayout.getChildAt(i)).setImageResource(i == position ? focusedId : normalId);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removes the pending switch so the Handler stops advancing a detached pager; the cycle
		// only restarts on the next show.
		handler.removeCallbacks(switcher);
		super.onDetachedFromWindow();
	}

	private class AdAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own ImageView, the one returned from instantiateItem.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = views.get(position);
			container.addView(v);
			return v;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
