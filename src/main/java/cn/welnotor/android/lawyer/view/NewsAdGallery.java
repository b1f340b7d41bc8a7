/*
 * Adds per-page article data to the HomeAdGallery carousel. start stores the parallel titles,
 * paths, previews and ids arrays, then calls the inherited show to build the pages. The overridden
 * hooks read those arrays by page position: onPageShown puts that page's title into the caption
 * TextView, and onItemClick opens ActivityBigDataDetails for that page's article.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.Information.ActivityBigDataDetails;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;

/**
 * 资讯轮播图：在 HomeAdGallery 基础上显示当前页标题，点击打开文章详情。
 * type 为文章详情的类型；3 表示离线时的占位图，不可点击。
 */
public class NewsAdGallery extends HomeAdGallery {

	private String[] titles;
	private String[] paths;
	private String[] previews;
	private long[] ids;
	private TextView tvTitle;
	private int type;

	public NewsAdGallery(Context context) {
		super(context);
	}

	public NewsAdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Overload without article ids: it forwards null for ids, so taps open details without an
	 * articleId extra.
	 */
	public void start(Context context, String[] mris, int[] imageId, String[] titles, String[] paths,
			String[] previews, String[] dates, int switchTime, TextView tvTitle, LinearLayout ovalLayout,
			int focusedId, int normalId, int type) {
		start(context, mris, imageId, titles, paths, previews, dates, null, switchTime, tvTitle, ovalLayout,
				focusedId, normalId, type);
	}

	/**
	 * @param mris   图片地址，为 null 时显示 imageId 中的本地图
	 * @param titles 标题，显示在 tvTitle 中
	 * @param paths  文章路径
	 * @param ids    文章 id，可为 null
	 */
	public void start(Context context, String[] mris, int[] imageId, String[] titles, String[] paths,
			String[] previews, String[] dates, long[] ids, int switchTime, TextView tvTitle, LinearLayout ovalLayout,
			int focusedId, int normalId, int type) {
		this.titles = titles;
		this.paths = paths;
		this.previews = previews;
		this.ids = ids;
		this.tvTitle = tvTitle;
		this.type = type;
		// The fields are assigned before show, so the page hooks already see this call's arrays as
		// soon as pages appear.
		show(context, mris, imageId, switchTime, ovalLayout, focusedId, normalId);
	}

	@Override
	protected void onPageShown(int position) {
		if (tvTitle != null) {
			// Guards against a null titles array or one shorter than the page count; e.g. 4 images
			// with 3 titles leave the caption blank on page index 3.
			tvTitle.setText(titles != null && position < titles.length ? titles[position] : "");
		}
	}

	@Override
	protected void onItemClick(View v, int position) {
		// Besides type 3, a missing or too-short paths array makes the tap do nothing; e.g. 3
		// paths and a tap on index 3 returns here.
		if (type == 3 || paths == null || position >= paths.length) {
			return;
		}
		Intent intent = new Intent(v.getContext(), ActivityBigDataDetails.class);
		// Only paths is bounds-checked above, so titles, previews and ids, when present, must be
		// at least as long as paths for the lookups below.
		intent.putExtra("k", SharedPreferenceManager.getInstance().getToken());
		intent.putExtra("showPath", paths[position]);
		intent.putExtra("type", type);
		intent.putExtra("title", titles != null ? titles[position] : "");
		intent.putExtra("preview", previews != null ? previews[position] : "");
		if (ids != null) {
			// articleId is added only when ids were supplied, which the shorter start overload
			// never does.
			intent.putExtra("articleId", ids[position]);
		}
		v.getContext().startActivity(intent);
	}
}
