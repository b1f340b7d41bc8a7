/*
 * Shows a paged, pull-to-refresh list of articles fetched from a server, and opens an article's
 * detail screen when a row is tapped. Which query runs depends on two values: the card `type` set
 * before display and the `menuType` passed to refresh. menuType 2 on card four uses
 * getLawKnowledge, and every other combination uses getOrderSquareList. Both requests share pageNo
 * and write their parsed results into list2, which ContentAdapter reads directly. A pull-down
 * resets pageNo to 1, a pull-up advances it, and a failed request steps it back so the same page
 * is asked for again.
 */
package cn.welnotor.android.lawyer.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.Information.ActivityBigDataDetails;
import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.bean.KnowledgePushBean;
import cn.welnotor.android.lawyer.bean.LawZhuantiBean;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LawDissertationDao;
import cn.welnotor.android.lawyer.entity.Home_ZtNav;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class ArticleListFragment extends WelnotorBaseFragment {
	private View view;
	private PullToRefreshListView lv2;
	/**
	 * One-based page sent as "p". On success, page 1 replaces the list and higher pages are
	 * appended to it.
	 */
	private int pageNo = 1;
	private ContentAdapter adapter2;
	/**
	 * Backing data for ContentAdapter. The success handlers sometimes replace this reference
	 * instead of changing the list in place, and the adapter still sees the new list because it
	 * reads the field on every call.
	 */
	private List<KnowledgePushBean> list2 = new ArrayList<KnowledgePushBean>();
	/**
	 * Holds only the most recent page parsed for appending.
	 */
	private List<KnowledgePushBean> list = new ArrayList<KnowledgePushBean>();
	private String title;
	private int menuType;
	/**
	 * Card number 1 to 4 set by the host, defaulting to the first card. It maps one-to-one onto
	 * the "c2" parameter in getOrderSquareList.
	 */
	private int type=1;
	public void setType(int type){
		this.type=type ;
	}
	public void setTitle(String title){
		this.title=title;
	}
	/**
	 * Third-level category id taken from the topic passed to refresh. It is only sent, as "c3",
	 * when type is card four.
	 */
	private int ArticleC2;
	/**
	 * Static, so every instance sees the last value any instance set through setC1, and both
	 * requests send it as "c1".
	 */
	public static int categoryOne;
	public void setC1(int c1){
		ArticleListFragment.categoryOne = c1;
	}
	// 第一个卡片
	private static final int TYPE_ONE = 1;
	// 第二个卡片
	private static final int TYPE_TWO = 2;
	// 第三个卡片
	private static final int TYPE_THREE = 3;
	// 第四个卡片
	private static final int TYPE_FOUR = 4;

	@Override
	protected View getContentView(LayoutInflater inflater) {
		// The inflated view is kept across calls, but init and the first load still run each time,
		// creating a new adapter for the same list view.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_law_dissertation2, null);
		}
		
		init();
		getOrderSquareList();
		return view;
	}
/**
 * 根据选中的类型去刷新数据
 * @param menuType1
 * @param zhuanti
 */
	public void refresh(int menuType1,LawZhuantiBean zhuanti){
		this.menuType=menuType1;
		this.ArticleC2=zhuanti.getId();
		// Resetting to page 1 before fetching makes a successful non-empty result replace list2
		// instead of being appended to it.
		pageNo = 1;
		if(menuType==2&&type==TYPE_FOUR){
			getLawKnowledge();
		}else{
			getOrderSquareList();
		}
		
	}
	/**
	 * Same flow as the other refresh overload, but takes the topic id from a Home_ZtNav.
	 */
	public void refresh(int menuType1, Home_ZtNav zhuanti){
		this.menuType=menuType1;
		this.ArticleC2=zhuanti.getId();
		pageNo = 1;
			if(menuType==2&&type==TYPE_FOUR){
				getLawKnowledge();
			}else{
				getOrderSquareList();
			}
		
	}

	/**
	 * Needs the view to be inflated first, because it looks up the list inside it, then binds the
	 * adapter and both listeners.
	 */
	private void init() {
			lv2 = (PullToRefreshListView) view.findViewById(R.id.lv2);
			adapter2 = new ContentAdapter();
			lv2.setAdapter(adapter2);
			lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(
						android.widget.AdapterView<?> parent,
						View view, int position,
						long id) {
					Log.i("test", "点击了" + position);
					// The position counts the pull-to-refresh header row, so subtracting one maps
					// it onto list2: the first article arrives as position 1 and reads
					// list2.get(0).
					KnowledgePushBean bean = list2.get(position-1);
					// Reports the view before the detail screen opens. The count request runs
					// asynchronously, and its result does not affect navigation.
					clickArticle(position-1);
					Intent i = new Intent(getActivity(), ActivityBigDataDetails.class);
					i.putExtra("showPath", bean.getUri());
					i.putExtra("type", 3);
					i.putExtra("title", bean.getTitle());
					i.putExtra("preview",bean.getPreview());
					i.putExtra("articleId",bean.getId());
					getActivity().startActivity(i);
				}
			});
			// BOTH enables the pull-down refresh and pull-up load-more gestures handled below.
			lv2.setMode(PullToRefreshBase.Mode.BOTH);
			lv2.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
	
				@Override
				public void onPullDownToRefresh(
						PullToRefreshBase<ListView> refreshView) {// 下拉刷新
					// Clearing empties the screen while page 1 is requested. The
					// notifyDataSetChanged below runs at once, before the response arrives, so it
					// redraws the emptied list.
					list2.clear();
					pageNo = 1;
					if(menuType==2&&type==TYPE_FOUR){
						getLawKnowledge();
					}else{
						getOrderSquareList();
					}
					adapter2.notifyDataSetChanged();
					
				}
	
				@Override
				public void onPullUpToRefresh(
						PullToRefreshBase<ListView> refreshView) {// 上拉加载
					// Advances the page before requesting. If the request fails, onError undoes
					// this: pageNo 3 falls back to 2, so the next pull-up asks for 3 again.
					pageNo += 1;
					
					if(menuType==2&&type==TYPE_FOUR){
						getLawKnowledge();
					}else{
						getOrderSquareList();
					}
					adapter2.notifyDataSetChanged();
				}
			});
		
	};
/**
 * 文章点击量+1
 * @param position
 */
	private void clickArticle(int position){
		RequestParams requestParams=new RequestParams();
		requestParams.put("k", SharedPreferenceManager.getInstance().getToken());
		// Sends the stored token and the article's uuid. The response is only logged when "s" is
		// true, and errors are ignored.
		requestParams.put("uuid", list2.get(position).getUuid());
		LawDissertationDao.clickArticle(requestParams, new UIHandler<String>() {

			@Override
			public void onError(Result<String> data) {
				
			}
			
			@Override
			public void onSuccess(Result<String> data) throws Exception {
				JSONObject jsonObject=new JSONObject(data.getData());
				if (jsonObject.optBoolean("s")){
					Log.i("test", "文章点击量+1");
				}
			}
		});
	}
	/**
	 * 法律知识
	 */
	private void getLawKnowledge(){
		// Uses fixed filters: page size 10, top 1, recommend true, deleted 0, and "c2" 4 with no
		// "c3". The topic chosen in refresh therefore does not narrow this query.
		RequestParams requestParams=new RequestParams();
		requestParams.put("k", SharedPreferenceManager.getInstance().getToken());
		requestParams.put("p", pageNo);
		requestParams.put("l", 10);
		requestParams.put("top", 1);
		requestParams.put("recommend",Boolean.valueOf(true));
		requestParams.put("deleted", 0);
		requestParams.put("c1", categoryOne);
		requestParams.put("c2", 4);
		LawDissertationDao.getLawKnowledge(requestParams, new UIHandler<String>() {

			@Override
			public void onError(Result<String> data) {
				// Hides the loading indicator only while the fragment is still attached, since
				// getActivity returns null after detach.
				if (getActivity() != null) {
					((BaseActivity) getActivity()).cancelLoading();
				}
				if (lv2 != null) {
					lv2.onRefreshComplete();
				}
				// Rolls back the pull-up increment so the failed page is requested again. Page 1
				// is never decremented.
				if (pageNo > 1) {
					pageNo -= 1;
				}
			}

				@Override
				public void onSuccess(Result<String> data)
						throws Exception {
					if (getActivity() != null) {
						((BaseActivity) getActivity()).cancelLoading();
					}
					if (lv2 != null) {
						lv2.onRefreshComplete();
					}
					JSONObject jsonObject=new JSONObject(data.getData());
					boolean success=jsonObject.optBoolean("s");
					String d=jsonObject.optString("d");
					int t =jsonObject.optInt("t");
					// Four cases, by total t and page. A zero t on page 1 empties the list. A
					// non-zero t past page 1 appends the parsed page. A non-zero t on page 1
					// replaces the list. A zero t past page 1 shows the no-more-data toast and
					// keeps the list. When "s" is false nothing changes, although the refresh
					// spinner was already stopped above.
					if (success){
						// t 文章列表总条数
						if (t == 0 && pageNo == 1) {
							list2 = new ArrayList<KnowledgePushBean>();
							if (adapter2 != null) {
								adapter2.notifyDataSetChanged();
							}
							if (lv2 != null) {
								lv2.onRefreshComplete();
							}
						} else if (t!= 0 && pageNo > 1) {
							list = GsonUtil.parseArray(
									d,
									KnowledgePushBean.class);
							list2.addAll(list);
							if (adapter2 != null) {
								adapter2.notifyDataSetChanged();
							}
							if (lv2 != null) {
								lv2.onRefreshComplete();
							}
						} else if (t != 0){
							list2 = GsonUtil.parseArray( d,
									KnowledgePushBean.class);

							if (adapter2 != null) {
								adapter2.notifyDataSetChanged();
							}
							if (lv2 != null) {
								lv2.onRefreshComplete();
							}
						} else {
							showToast("没有更多数据了");
							if (adapter2 != null) {
								adapter2.notifyDataSetChanged();
							}
							if (lv2 != null) {
								lv2.onRefreshComplete();
							}
						}
					}
				}
		});
	}
	/**
	 * Builds the category query for the current card. Types 1 to 3 send "c2" equal to the card
	 * number, type 4 also sends "c3" from ArticleC2, and any other type sends no "c2". The loading
	 * indicator shown here is hidden in both callbacks.
	 */
	private void getOrderSquareList() {
		if(getActivity()!=null){

				((BaseActivity) getActivity()).showLoading();
		}
		RequestParams requestParams = new RequestParams();
		requestParams.put("k", SharedPreferenceManager.getInstance()
				.getToken());
		requestParams.put("p", pageNo);
		requestParams.put("l", 10);
		requestParams.put("c1", categoryOne);
		if(type==TYPE_ONE){
			requestParams.put("c2", 1);//二级第一个卡片
		}else if(type==TYPE_TWO){
			requestParams.put("c2", 2);//二级第二个卡片
		}else if(type==TYPE_THREE){
			requestParams.put("c2", 3);//二级第三个卡片
		}else if(type==TYPE_FOUR){
			requestParams.put("c2", 4);//二级第四个卡片
			requestParams.put("c3", ArticleC2);//三级分类
		}
	
		LawDissertationDao.getArticalList(requestParams,
				new UIHandler<String>() {

					@Override
					public void onSuccess(Result<String> data)
							throws Exception {
						if(getActivity()!=null){
							((BaseActivity) getActivity()).cancelLoading();
						}
						
						if (lv2 != null) {
							lv2.onRefreshComplete();
						}
						Log.i("test", data.getData());
						JSONObject jsonObject=new JSONObject(data.getData());
						boolean success=jsonObject.optBoolean("s");
						String d=jsonObject.optString("d");
						int t=jsonObject.optInt("t");
						// Handles pages the same four ways as getLawKnowledge: empty the list on a
						// zero total for page 1, append for later pages, replace for page 1, and
						// otherwise show the no-more-data toast.
						if (success){
						// t 文章列表总条数
						if (t == 0 && pageNo == 1) {
							list2 = new ArrayList<KnowledgePushBean>();
							if (adapter2 != null) {
								adapter2.notifyDataSetChanged();
							}
							if (lv2 != null) {
								lv2.onRefreshComplete();
							}
						} else if (t != 0 && pageNo > 1) {
							list = GsonUtil.parseArray(
									d,
									KnowledgePushBean.class);
							list2.addAll(list);
							if (adapter2 != null) {
								adapter2.notifyDataSetChanged();
							}
							if (lv2 != null) {
								lv2.onRefreshComplete();
							}
						} else if (t != 0){
							list2 = GsonUtil.parseArray(
									d,
									KnowledgePushBean.class);
							if (adapter2 != null) {
								adapter2.notifyDataSetChanged();
							}
							if (lv2 != null) {
								lv2.onRefreshComplete();
							}
						} else {
							showToast("没有更多数据了");
							if (adapter2 != null) {
								adapter2.notifyDataSetChanged();
							}
							if (lv2 != null) {
								lv2.onRefreshComplete();
							}
						}
					}
				}
				
					@Override
					public void onError(Result<String> data) {
						
							if(getActivity()!=null){
								((BaseActivity) getActivity()).cancelLoading();
						}
						if (lv2 != null) {
							lv2.onRefreshComplete();
						}
						// Undoes the pull-up increment, as getLawKnowledge does, so a failed page
						// is retried.
						if (pageNo > 1) {
							pageNo -= 1;
						}
					
					}
				});

	}
	

	/**
	 * Adapter over the fragment's list2 field. Item ids are simply positions.
	 */
	class ContentAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list2.size();
		}

		@Override
		public Object getItem(int position) {
			return list2.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused through convertView, but the child views are looked up again on
			// every call.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_knowledge_push, null);
			}
			TextView tv_origin_and_time = (TextView) convertView
					.findViewById(R.id.tv_resourse_and_time);
			TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			ImageView iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
			ImageView k_hot_new = (ImageView) convertView.findViewById(R.id.iv_type); 
			ImageView k_recomment = (ImageView) convertView.findViewById(R.id.iv_new); 
			long createTime=list2.get(position).getCreateTime();
			SimpleDateFormat sdf =   new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );  
			// DateFormat.format accepts the millisecond value as a Number and renders it in the
			// device's default time zone.
			String date=sdf.format(createTime);
			tv_origin_and_time.setText("来自于    "+list2.get(position).getSource()+"  "+date);
			tv_title.setText(list2.get(position).getTitle());
			tv_content.setText(list2.get(position).getPreview());
			// Both thresholds come from stored preferences: hotNum is a view count and
			// recentlyHour is a number of hours.
			int hotNum =SharedPreferenceManager.getInstance().getHotNum();
			int recentlyHour =SharedPreferenceManager.getInstance().getNewTime();
			// The recommended badge takes priority. Only non-recommended articles reach the hot
			// check, which needs strictly more views than hotNum.
			if(list2.get(position).isRecommend()){
				k_hot_new.setVisibility(View.VISIBLE);
				k_hot_new.setImageResource(R.drawable.flzt_jian);
			}else{//阅读量是否超过热门阈值
				if(list2.get(position).getViews()>hotNum){
					k_hot_new.setVisibility(View.VISIBLE);
					k_hot_new.setImageResource(R.drawable.flzt_hot);
				}else{
					k_hot_new.setVisibility(View.GONE);
				}
			}
			Date date2=new Date();
			long todaytime=date2.getTime();
			long publishTime=list2.get(position).getPublishTime();
			// The new badge is independent of the recommended/hot badge. With recentlyHour 24, the
			// window is 3600000 * 24 = 86,400,000 ms, so articles published within the last day
			// show it.
			if(todaytime-publishTime<=(3600000*recentlyHour)){
				k_recomment.setVisibility(View.VISIBLE);
				k_recomment.setImageResource(R.drawable.flzt_new);
			}else{
				k_recomment.setVisibility(View.GONE);
			}

			// Any exception from the image loader is logged, and the row is still returned.
			try {
				if(!TextUtils.isEmpty(list2.get(position).getIcon())){
					ImageLoader.getInstance().displayImage(
							UrlConstant.BASE_DOMAIN_ZHUANTI_NO_CODE + list2.get(position).getIcon(),iv_icon, ImageUtil.getDisplayImageOptions(R.drawable.fl_hlwjr));
				}else{
					// Cancelling the pending load stops an image requested earlier for this reused
					// row from replacing the placeholder.
					ImageLoader.getInstance().cancelDisplayTask(iv_icon);
					iv_icon.setImageResource(R.drawable.fl_hlwjr);
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
			return convertView;
		}
	}


}
