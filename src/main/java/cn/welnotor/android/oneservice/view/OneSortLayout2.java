/*
 * Shows a horizontally scrolling row of category tabs above a horizontal RecyclerView of
 * contracts. Construction inflates the layout and calls getTools. getTools first reads the cached
 * category list, then requests it again if the network is available. Each successful reply is
 * parsed into typeContract and rebuilds the tabs through initOrderTitle, which selects the first
 * tab and fills the list with its contracts. Tapping a tab highlights it, scrolls it toward the
 * centre and reloads the list for that category, so typeContract and textViews share one index
 * space.
 */
package cn.welnotor.android.oneservice.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.adapter.ContractTypeListAdapter;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.entity.ContractCategoryDetailEntity;
import cn.welnotor.android.lawyer.util.CacheUtil;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.oneservice.entity.OneServiceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class OneSortLayout2 extends LinearLayout {

	private Context mContext = null;

	private HorizontalScrollView title_hsv;
	private RecyclerView contract_recycler;

	private LinearLayout title_one_ll;
	/**
	 * Tab views are kept in the same order as typeContract, so a tab's tag index is also its index
	 * here and in moveView.
	 */
	private List<TextView> textViews = new ArrayList<>();; // 存放View对象
	/**
	 * Replaced whole by each successful cache or network reply; setTypeContract reads whichever
	 * list was stored last.
	 */
	private List<ContractCategoryDetailEntity> typeContract;//合同分类

	public OneSortLayout2(Context context, List<OneServiceBean.DBean> data) {
		super(context);
		init(context);
	}

	public OneSortLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public OneSortLayout2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 设置布局
	 */
	private void setTypeContract(int position) {

		// The layout manager and adapter are created once, on the first call, and later calls only
		// swap the adapter's contents. position must be a valid index into typeContract.
		if (contract_recycler.getAdapter() == null) {
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL); //设置 recyclerview 布局方式为横向布局
			contract_recycler.setLayoutManager(linearLayoutManager);
			contract_recycler.setAdapter(new ContractTypeListAdapter(mContext, true));
		}
		ContractTypeListAdapter adapter = (ContractTypeListAdapter) contract_recycler.getAdapter();
		// Clearing first means a category whose contract list is null shows an empty list rather
		// than the previous category's items.
		adapter.clear();
		if (typeContract.get(position).getContractList() != null) {
			adapter.addAll(typeContract.get(position).getContractList());
		}

		adapter.notifyDataSetChanged();

	}

	/**
	 * 请求标签数据
	 */
	private void getTools() {
		/*
		 缓存数据
		 */
		HomeDao.getCacheContractListHor(null, new CacheUtil.CacheListener() {
			@Override
			public void onSuccess(Result result) throws Exception {
				// The cached reply arrives as a raw string whose JSON field d holds the category
				// array.
				JSONObject js = new JSONObject((String) result.getData());
				String data = js.optString("d");
				if (data != null) {
					typeContract = GsonUtil.parseArray(data, ContractCategoryDetailEntity.class);
					if (typeContract != null && typeContract.size() > 0) {
						initOrderTitle(typeContract);
					}
				}
			}
		});
		/*
		 请求数据
		 */
		if (!isNetworkAvailable()) {
			return;
		}
		HomeDao.getContractListHor(new HashMap<>(), new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) throws Exception {
				JSONObject js = new JSONObject(result.getData());
				String data = js.optString("d");
				if (data != null) {
					// When both the cache and the network succeed, this second parse replaces
					// typeContract and rebuilds every tab, so the selection returns to the first
					// tab.
					typeContract = GsonUtil.parseArray(data, ContractCategoryDetailEntity.class);
					if (typeContract != null && typeContract.size() > 0) {
						initOrderTitle(typeContract);
					}
				}
			}

			@Override
			public void onError(Result<String> result) {

			}
		});
	}

	/**
	 * 初始化操作
	 *
	 * @param context
	 */
	private void init(Context context) {

		this.mContext = context;
		LayoutInflater mInflater = LayoutInflater.from(context);
		View mView = mInflater.inflate(R.layout.layout_sort2, this);

		contract_recycler = mView.findViewById(R.id.contract_recycler);
		title_one_ll = mView.findViewById(R.id.title_one_ll);
		title_hsv = mView.findViewById(R.id.title_hsv);

		// Loading starts as soon as the view is constructed, and the tabs appear once a callback
		// delivers data.
		getTools();

	}

	/**
	 * dip转px
	 *
	 * @param context
	 * @param dipValue
	 * @return 像素值
	 */
	public static int diptopx(Context context, float dipValue) {
		// 获取当前手机的像素密度（1个dp对应几个px）
		float scale = context.getResources().getDisplayMetrics().density;
		// For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
		return (int) (dipValue * scale + 0.5f);// 四舍五入取整
	}

	protected boolean isNetworkAvailable() {
		if (mContext == null) {
			return false;
		}
		// The context must be a BaseActivity, otherwise this cast throws ClassCastException; a
		// null context counts as offline.
		return ((BaseActivity) mContext).isNetworkAvailable();
	}

	/**
	 * 设置标题
	 */
	private void initOrderTitle(List<ContractCategoryDetailEntity> list) {
		// Removing the old views and clearing textViews together keeps the two aligned when the
		// tabs are rebuilt.
		title_one_ll.removeAllViews();
		textViews.clear();
		for (int i = 0; i < list.size(); i++) {
			TextView textView = new TextView(mContext);
			textView.setText(list.get(i).getClassificationName());
			textView.setTextSize(15);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.setMargins(diptopx(mContext, 5), diptopx(mContext, 5), diptopx(mContext, 5), 0);
			textView.setPadding(0, 0, 0, diptopx(mContext, 15));
			textView.setLayoutParams(params);
			if (i == 0) {
				textView.setTextColor(Color.parseColor("#38ADFF"));
				Drawable drawable = getResources().getDrawable(R.drawable.tiao_lan);
				textView.setBackground(drawable);
				// Selects the first category while the tabs are built, so the contract list is
				// filled without a tap.
				setTypeContract(0);
			} else {
				textView.setTextColor(Color.parseColor("#666666"));
				Drawable drawable = getResources().getDrawable(R.drawable.tiao_bai);
				textView.setBackground(drawable);
			}
			textViews.add(textView);
			title_one_ll.addView(textView);
			// The click handler reads this loop index back from the tag to pick both the tab and
			// its category.
			textView.setTag(i);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					moveView((int) v.getTag());
					setTypeContract((int) v.getTag());
				}
			});
		}

	}

	/**
	 * 点击标题操作
	 *
	 * @param position
	 */
	private void moveView(int position) {
		// Every tab is reset to the grey unselected look before the chosen one is highlighted.
		for (int j = 0; j < textViews.size(); j++) {
			textViews.get(j).setTextColor(Color.parseColor("#666666"));
			Drawable drawable = getResources().getDrawable(R.drawable.tiao_bai);
			textViews.get(j).setBackground(drawable);
		}
		textViews.get(position).setTextColor(Color.parseColor("#38ADFF"));
		Drawable drawable = getResources().getDrawable(R.drawable.tiao_lan);
		textViews.get(position).setBackground(drawable);

		int width = getResources().getDisplayMetrics().widthPixels;
		int childWidth = textViews.get(position).getWidth();
		int left = textViews.get(position).getLeft();
		// The scroll target puts the tab's centre at the screen's centre. With a 1080 px screen, a
		// 200 px tab and left 1500, spacing is 440 and the row scrolls to 1060.
		// HorizontalScrollView clamps negative targets to the start.
		int spacing = (width - childWidth) / 2;
		left = left - spacing;

		int middlePosition = left;
		title_hsv.smoothScrollTo(middlePosition, 0);
	}

}
