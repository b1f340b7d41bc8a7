/*
 * Shows a pull-to-refresh article list with a horizontal strip of topic categories as its header.
 * Seven seconds after the view is created, the categories load from cache, then from the network.
 * The network result rebuilds the strip, installs the article-list callback and starts the first
 * refresh. Tapping a category opens ZhuantiListActivity; tapping an article reports the click and
 * opens the detail screen. mHandler holds the delayed load, and onDestroyView cancels it.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.welnotor.android.lawyer.Information.ActivityBigDataDetails;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.GlideApp;
import cn.welnotor.android.lawyer.bean.KnowledgePushBean;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.dao.LawDissertationDao;
import cn.welnotor.android.lawyer.entity.HomeCmsEntity;
import cn.welnotor.android.lawyer.entity.Home_ZtNav;
import cn.welnotor.android.lawyer.entity.Home_ZtNavTow;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.CacheUtil;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.HomeZhuanti_Content;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ZhuantiListFragment extends Fragment {
	private WelnoTorPullToRefresh pullToRefresh;
	private Context mContext;
	private HomeZhuanti_Content zhuanti_Content;
	private RecyclerView recyclerView;
	private TestRecyclerAdapter adapter;
	private LayoutInflater inflater;
	private String mtitle;
	/**
	 * Bound to the looper of the thread that creates the fragment; its only posted task is the
	 * delayed category load, so onDestroyView can cancel everything with one call.
	 */
	private final Handler mHandler = new Handler();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_zhuanti_list, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// initview relies on getView(), which is non-null here because this runs right after
		// onCreateView returned the inflated layout.
		initview(getContext());
	}

	@Override
	public void onDestroyView() {
		// Drops the pending 7-second load; without this, zhuanTiDataCategory could run after the
		// views it touches are gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	private void initview(Context context) {
		mContext = context;
		pullToRefresh = (WelnoTorPullToRefresh) getView().findViewById(R.id.pullToRefresh);

		// The strip lives in a list header, so it scrolls with the articles and shifts every
		// article row's list position; onItemClick compensates for that shift.
		View typeHeader = View.inflate(context, R.layout.fragment_zhuanti_list_header, null);
		recyclerView = (RecyclerView) typeHeader.findViewById(R.id.zhuantirecyclerView);
		LinearLayoutManager manager = new LinearLayoutManager(mContext);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(manager);
		pullToRefresh.getListView().addHeaderView(typeHeader);
		pullToRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// 7 * 1000 = 7000 ms before any category or article data is requested.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				zhuanTiDataCategory();
			}
		}, 7*1000);

	}

	//专题获取的栏目相关数据
	private void zhuanTiDataCategory() {
		//获取缓存专题栏目
		HomeDao.gainDiscoverCmsDataCache(null, new CacheUtil.CacheListener() {
			@Override
			public void onSuccess(Result result) throws Exception {
				if (result.getData() != null && ((HomeCmsEntity) result.getData()).getHomeztnav() != null) {
					setValues(((HomeCmsEntity) result.getData()).getHomeztnav());
				}
			}
		});
		//获取专题栏目
		HomeDao.gainDiscoverCmsData(new UIHandler<HomeCmsEntity>() {
			@Override
			public void onSuccess(Result<HomeCmsEntity> result) {
				// Each network success calls setValues again, which builds a fresh adapter and
				// replaces the one set from cache.
				if (result.getData() != null && result.getData().getHomeztnav() != null) {
					setValues(result.getData().getHomeztnav());
					getSpecialList();
				}
			}

			@Override
			public void onError(Result<HomeCmsEntity> result) {
			}
		}, null);

	}

	//热门推荐文章列表
	private void getSpecialList() {
		pullToRefresh.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {

			@Override
			public void onLoadData(String pageSize, String indexPage, UIHandler<PageData> handler) {
				RequestParams params = new RequestParams();
				params.put("k", SharedPreferenceManager.getInstance().getToken());
				HttpRequestUtil.pageDataRequest(UrlConstant.BASE_DOMAIN_NAME_NEWS_VERSION+"/article/getRecommendNewsArticle", handler, params,
						KnowledgePushBean.class);

			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent, List data) {
				// Recycled rows are reused as they are, but their child views are looked up again
				// on every call.
				if (convertView == null) {
					convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_knowledge_push, null);

				}
				KnowledgePushBean knowledge = (KnowledgePushBean) data.get(position);
				TextView tvResourceAndTime = (TextView) convertView.findViewById(R.id.tv_resourse_and_time);
				TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				TextView tvContent = (TextView) convertView.findViewById(R.id.tv_content);
				ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.iv_icon);
				ImageView ivType = (ImageView) convertView.findViewById(R.id.iv_type);
				ImageView iv_new = (ImageView) convertView.findViewById(R.id.iv_new);
				// createTime is treated as epoch milliseconds and rendered as, for example,
				// "2020-01-02 03:04:05" after the source name.
				SimpleDateFormat divideTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				long time = knowledge.getCreateTime();
				String d = divideTime.format(time);

				tvResourceAndTime.setText("来自于    " + knowledge.getSource() + "  " + d);
				tvTitle.setText(knowledge.getTitle());
				tvContent.setText(knowledge.getPreview());
				int views = SharedPreferenceManager.getInstance().getHotNum();
				int viewsTime = SharedPreferenceManager.getInstance().getNewTime();
				// The recommended badge wins over the hot badge. With a stored threshold of 100,
				// 101 views shows hot and exactly 100 shows no badge.
				if (knowledge.isRecommend() == true) {
					ivType.setVisibility(View.VISIBLE);
					ivType.setImageResource(R.drawable.flzt_jian);
				} else if (knowledge.getViews() > views) {
					ivType.setVisibility(View.VISIBLE);
					ivType.setImageResource(R.drawable.flzt_hot);
				} else {
					ivType.setVisibility(View.GONE);
				}
				Date datae = new Date();
				// The threshold is in hours converted to milliseconds; a stored 24 gives
				// 86,400,000 ms, so anything published in the last day gets the new badge.
				if (datae.getTime() - knowledge.getPublishTime() <= viewsTime * 60 * 60 * 1000) {
					iv_new.setVisibility(View.VISIBLE);
					iv_new.setImageResource(R.drawable.flzt_new);
				} else {
					iv_new.setVisibility(View.GONE);
				}
				try {
					// The icon value is a path appended to the topic base domain; the same
					// drawable serves as placeholder and as error image.
					if (!TextUtils.isEmpty(knowledge.getIcon())) {
						GlideApp.with(ZhuantiListFragment.this).load(UrlConstant.BASE_DOMAIN_ZHUANTI_NO_CODE + knowledge.getIcon()).error(R.drawable.fl_hlwjr)
								.placeholder(R.drawable.fl_hlwjr).into(ivPhoto);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return convertView;
			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id, List data) {
				// Subtracts 2 to turn the list position into a data index, skipping the rows ahead
				// of the first article, among them the header added in initview.
				KnowledgePushBean knowledge = (KnowledgePushBean) data.get(position - 2);
				clickArticle(knowledge.getUuid());
				Intent intent = new Intent(getActivity(), ActivityBigDataDetails.class);
				intent.putExtra("showPath", knowledge.getUri());
				intent.putExtra("type", 3);
				intent.putExtra("title", knowledge.getTitle());
				intent.putExtra("preview", knowledge.getPreview());
				intent.putExtra("articleId", knowledge.getId());
				intent.putExtra("userId", knowledge.getUserId());
				getActivity().startActivity(intent);
			}
		});
		pullToRefresh.refresh();
	}

	/**
	 * Reports one view of the article by uuid; the response data is parsed as JSON and success is
	 * only logged when its "s" flag is true, while errors are ignored.
	 */
	private void clickArticle(String articleId) {
		RequestParams params = new RequestParams();
		params.put("k", SharedPreferenceManager.getInstance().getToken());
		params.put("uuid", articleId);
		LawDissertationDao.clickArticle(params, new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) throws Exception {
				JSONObject object = new JSONObject(result.getData());
				if (object.optBoolean("s")) {
					Log.i("test", "文章点击量+1");
				}
			}

			@Override
			public void onError(Result<String> result) {
			}
		});
	}

	/**
	 * One column of the strip, holding an upper (shang) and a lower (xia) category slot, each with
	 * a text and an icon.
	 */
	public static class ViewHolder extends RecyclerView.ViewHolder {
		public TextView item_tv;
		public TextView item_tv1;
		public ImageView item_img;
		public ImageView item_img1;
		private LinearLayout shanglinear;
		private LinearLayout xialinear;

		public ViewHolder(View view) {
			super(view);
			this.item_tv = (TextView) view.findViewById(R.id.zhuantitextshang);
			this.item_tv1 = (TextView) view.findViewById(R.id.zhuantitextxia);
			this.item_img = (ImageView) view.findViewById(R.id.zhuantiimageshang);
			this.item_img1 = (ImageView) view.findViewById(R.id.zhuantiimagexia);
			this.shanglinear = (LinearLayout) view.findViewById(R.id.shanglinear);
			this.xialinear = (LinearLayout) view.findViewById(R.id.xialinear);
		}

	}

	/**
	 * Pairs the flat category list into columns; five entries become [0,1], [2,3], [4,null], so
	 * only the last column can lack a lower item.
	 */
	public void setValues(List<Home_ZtNav> list) {
		if (list == null) {
			return;
		}
		// 每两个栏目合成一列（上、下）
		List<Home_ZtNavTow> mlist = new ArrayList<>();
		for (int i = 0; i < list.size(); ) {
			Home_ZtNav upper = list.get(i++);
			Home_ZtNav lower = null;
			if (i < list.size()) {
				lower = list.get(i++);
			}
			mlist.add(new Home_ZtNavTow(upper, lower));
		}
		adapter = new TestRecyclerAdapter(getContext(), mlist);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClieckLinster(new OnItemClieckLinster() {

			@Override
			public void onItemClickListener(View v, int layoutid) {
				Intent intent = new Intent(mContext, ZhuantiListActivity.class);
				intent.putExtra("k", SharedPreferenceManager.getInstance().getToken());
				// layoutid is the flat index column*2+slot computed by the adapter, so it points
				// straight back into the unpaired list.
				intent.putExtra("title", list.get(layoutid).getTitle());
				intent.putExtra("id", list.get(layoutid).getId());
				mContext.startActivity(intent);

			}
		});
	}

	public interface OnItemClieckLinster {
		public void onItemClickListener(View v, int layoutid);

	}

	/**
	 * Acts as its own click listener for both slots of every column, and tracks one selected slot
	 * so that slot shows its alternate icon.
	 */
	class TestRecyclerAdapter extends RecyclerView.Adapter<ViewHolder> implements View.OnClickListener {

		/**
		 * Column of the last tapped slot, or -1 before any tap.
		 */
		private int postList;//每个父布局的实体
		/**
		 * Slot within that column, 0 for upper and 1 for lower, or -1 before any tap.
		 */
		private int postItem;//每个item实体
		private LayoutInflater mInflater;

		/**
		 * Scratch fields reassigned on each bind; they hold no state between binds.
		 */
		Home_ZtNav t1;
		Home_ZtNav t2;
		private List<Home_ZtNavTow> list;
		private OnItemClieckLinster onItemClieckLinster;

		public void setOnItemClieckLinster(OnItemClieckLinster onItemClieckLinster) {
			this.onItemClieckLinster = onItemClieckLinster;
		}

		@Override
		public void onClick(View v) {
			// The tag is the column position stored during binding.
			int position = (int) v.getTag();//获取触点的item位置
			// A tap on the empty lower slot of an odd last column is ignored, leaving the
			// selection unchanged.
			if (v.getId() == R.id.xialinear && list.get(position).getItem(1) == null) {
				return;
			}
			postList = position;

			if (v.getId() == R.id.shanglinear) {
				postItem = 0;
				// Column 2 upper maps to flat index 4, lower to 5.
				position = position * 2 + 0;
				//调用RecyclerViewItem的监听事件来完成跳转到不同的Activity
				if (onItemClieckLinster != null)
					onItemClieckLinster.onItemClickListener(null, position);
			}
			if (v.getId() == R.id.xialinear) {
				postItem = 1;
				position = position * 2 + 1;
				//调用RecyclerViewItem的监听事件来完成跳转到不同的Activity
				if (onItemClieckLinster != null)
					onItemClieckLinster.onItemClickListener(null, position);
			}
			// Rebinds every column so the old selection returns to icon2 and the new one shows
			// icon3.
			TestRecyclerAdapter.this.notifyDataSetChanged();
		}

		public TestRecyclerAdapter(Context context, List<Home_ZtNavTow> mlist) {
			mInflater = LayoutInflater.from(context);
			list = mlist;
			postList = -1;
			postItem = -1;
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = mInflater.inflate(R.layout.home_zhuanti_item, parent, false);
			ViewHolder vh = new ViewHolder(itemView);//可以在此查找控件
			return vh;
		}

		@Override
		public void onBindViewHolder(ViewHolder holder, int position) {
			// Tags and listeners are reset on each bind because holders are recycled across
			// positions.
			holder.shanglinear.setTag(position);
			holder.shanglinear.setOnClickListener(this);
			holder.xialinear.setTag(position);
			holder.xialinear.setOnClickListener(this);
			t1 = list.get(position).getItem(0);
			t2 = list.get(position).getItem(1);
			if (t1 != null) {
				holder.item_tv.setText(t1.getTitle());
				// A category with exactly this title keeps its icon but shows no label.
				if (holder.item_tv.getText().equals("法律援助")) {
					holder.item_tv.setText("");
				}
				if ((postList == position) && (postItem == 0)) {
					GlideApp.with(ZhuantiListFragment.this).load(t1.getIcon3()).placeholder(new ColorDrawable(Color.TRANSPARENT)).into(holder.item_img);
				} else {
					GlideApp.with(ZhuantiListFragment.this).load(t1.getIcon2()).placeholder(new ColorDrawable(Color.TRANSPARENT)).into(holder.item_img);
				}
			}
			if (t2 != null) {
				holder.item_tv1.setText(t2.getTitle());
				if (holder.item_tv1.getText().equals("法律援助")) {
					holder.item_tv1.setText("");
				}
				if ((postList == position) && (postItem == 1)) {
					GlideApp.with(ZhuantiListFragment.this).load(t2.getIcon3()).placeholder(new ColorDrawable(Color.TRANSPARENT)).into(holder.item_img1);
				} else {
					GlideApp.with(ZhuantiListFragment.this).load(t2.getIcon2()).placeholder(new ColorDrawable(Color.TRANSPARENT)).into(holder.item_img1);
				}
			} else {
				holder.item_tv1.setText("");
				GlideApp.with(ZhuantiListFragment.this).clear(holder.item_img1);
				holder.item_img1.setImageDrawable(null);
			}
		}

		@Override
		public int getItemCount() {
			// Number of columns, not categories: five categories give three.
			return list.size();
		}

	}

}
