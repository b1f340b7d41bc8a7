/*
 * A vertical stack of news rows built in code from a SoftTopBean. Each entry of getD() becomes one
 * TextView with its title and publish date, and tapping a row opens the article detail screen with
 * that entry's fields. refreshData first removes the old rows, so it can be called again with new
 * data.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.Information.ActivityBigDataDetails;
import cn.welnotor.android.oneservice.entity.SoftTopBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 首页资讯：逐条显示标题和发布日期，点击打开文章详情
 */
public class HomeNewsView extends LinearLayout {

	private Context mContext;

	/**
	 * This constructor fills the view at once; the XML constructor leaves it empty until
	 * refreshData is called.
	 */
	public HomeNewsView(Context context, SoftTopBean bean) {
		super(context);
		init(context);
		refreshData(bean);
	}

	public HomeNewsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		setOrientation(VERTICAL);
	}

	public void refreshData(SoftTopBean bean) {
		removeAllViews();
		// A null bean or a null list leaves the view empty, since the old rows are already gone.
		if (bean == null || bean.getD() == null) {
			return;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (final SoftTopBean.DBean item : bean.getD()) {
			TextView tv = new TextView(mContext);
			tv.setPadding(padding, padding, padding, padding);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			tv.setTextColor(0xFF333333);
			// The title is on the first line and the date below it. getPublishTime is read as
			// epoch milliseconds and formatted as yyyy-MM-dd in the device's default time zone.
			tv.setText(item.getTitle() + "\n" + format.format(new Date(item.getPublishTime())));
			tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ActivityBigDataDetails.class);
					// type 2 with showPath and articleId matches the extras HomeAdGallery sends to
					// the same detail screen.
					intent.putExtra("type", 2);
					intent.putExtra("showPath", item.getUri());
					intent.putExtra("image", item.getFaceImgPath());
					// A null or empty title is sent as "", so this extra is never null.
					intent.putExtra("title", TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
					intent.putExtra("preview", item.getPreview());
					intent.putExtra("articleId", item.getId());
					mContext.startActivity(intent);
				}
			});
			addView(tv);
		}
	}
}
