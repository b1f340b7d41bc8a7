/*
 * Shows the signed-in user's saved items in six swipeable pages: contracts, service providers,
 * articles, videos, dynamics, and laws and regulations. initView inflates one page per category,
 * finds the list and prompt view inside each page, and binds the pages to the ViewPager through
 * the inner PageAdapter and the tab layout. initData then gives each list a callback that builds
 * its page request with the login token from LoginManager, binds rows and handles clicks, and it
 * starts the first load. initView must run first, because the list fields stay null until it has
 * run. Lifecycle callbacks and row actions later reload lists through the same refresh calls.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.alivclivepusher.PopupwindowUtil;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.DynamicDetailActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.DynamicItem;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.PublishDynamicActivity;
import cn.welnotor.android.lawyer.act.myarticle_mydynamic.entity.DynamicDetailEntity;
import cn.welnotor.android.lawyer.adapter.view.ContractItemView;
import cn.welnotor.android.lawyer.adapter.view.HotNewsView;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.CollectDao;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.dialog.PromptDialog;
import cn.welnotor.android.lawyer.entity.ContractDetailCollect;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.entity.SearchLawyerResult1;
import cn.welnotor.android.lawyer.entity.XinWenBean;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.net.HttpHelper;
import cn.welnotor.android.lawyer.util.net.HttpRequestUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.lawyer.view.FindLawerListItemLayout;
import cn.welnotor.android.lawyer.view.WelnoTorPullToGridRefresh;
import cn.welnotor.android.lawyer.view.WelnoTorPullToRefresh;
import cn.welnotor.android.lawyer.view.PromptView;
import cn.welnotor.android.lawyer.view.indicator.MTabLayout;
import cn.welnotor.android.oneservice.entity.LawRulerBean;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;
import cn.welnotor.android.oneservice.live.item.LiveListItemView;
import cn.welnotor.android.oneservice.live.server.LiveRequest;
import cn.welnotor.android.oneservice.view.LawRuleView;

import com.loopj.android.http.RequestParams;
import com.rennevan.applib.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OwnCollectActivity extends BaseTitleActivity{
	
	/**
	 * Each list field is looked up inside its own inflated page in initView and is null until
	 * then.
	 */
	private WelnoTorPullToRefresh lawList = null;
	private WelnoTorPullToRefresh newsList = null ;
	private WelnoTorPullToRefresh hetongwenshuList = null ; 
	private WelnoTorPullToRefresh dynamicList=null;
	private WelnoTorPullToRefresh hl_flfg_list=null;
	private WelnoTorPullToGridRefresh zhuantiList = null ; 
	private MTabLayout tbLayout;
	/**
	 * All six prompt views get the same "nothing saved yet" text in initView.
	 */
	private PromptView prompt_law,prompt_news,prompt_hetongwenshu,prompt_zhuanti,prompt_dynamic,prompt_flfg;
	private LayoutInflater inflater;
	
	/**
	 * views holds the pages in tab order; index i must match case i of PageAdapter.getPageTitle.
	 */
	private ViewPager vpBody;
	private PageAdapter vpAdapter ;
	private List<View> views;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is added, so this call comes ahead
		// of super.onCreate and setContentLayout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_owncollect);

		// initData dereferences the list fields set here, so the two calls cannot be swapped.
		initView();
		initData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// On return to this screen, the contract, provider, article and video lists reload. The
		// dynamics list is instead reloaded in onActivityResult when a result comes back OK.
		lawList.refresh();
		hetongwenshuList.refresh();
		newsList.refresh();
		// The video grid refresh is posted 100 ms later on the grid's own message queue, so it
		// runs after the other refresh calls have returned.
		zhuantiList.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				zhuantiList.refresh();
			}
		},100);
	}

	private void initView() {
		this.setTitleText("我的收藏夹");
		inflater = LayoutInflater.from(this);
		vpBody = (ViewPager) findViewById(R.id.vp_owncollect_show);
		// view1, view2, view3 and view5 share the list layout, view4 uses the grid layout, and
		// view6 uses the laws layout, whose list has a different id.
		View view1 = inflater.inflate(R.layout.layout_owncontract_lstview_view, null);

		View view2 = inflater.inflate(R.layout.layout_owncontract_lstview_view, null);
		View view3 = inflater.inflate(R.layout.layout_owncontract_lstview_view, null);
		View view4 = inflater.inflate(R.layout.layout_owncontract_gridview_view, null);
		View view5 = inflater.inflate(R.layout.layout_owncontract_lstview_view, null);
		//法律法规
		View view6 = inflater.inflate(R.layout.layout_owncontract_flfgk_view, null);
		
		views = new ArrayList<View>();
		
		// Insertion order, not variable numbering, sets the tab order: view2 (contracts) is page
		// 0, view1 (providers) is page 1, then view3, view4, view5 and view6.
		views.add(view2);
		views.add(view1);
		views.add(view3);
		views.add(view4);
		views.add(view5);
		views.add(view6);
		
		vpAdapter = new PageAdapter();

		vpBody.setAdapter(vpAdapter);
		tbLayout = (MTabLayout) findViewById(R.id.tbLayout);
		tbLayout.mTabStrip.setIndecatorMargin(15, 15);
		tbLayout.setupWithViewPager(vpBody);

		// Every page uses the same list id, so each lookup must be scoped to its page view rather
		// than to the activity.
		newsList = (WelnoTorPullToRefresh) view3.findViewById(R.id.hl_owncontract_list);
		hetongwenshuList = (WelnoTorPullToRefresh) view2.findViewById(R.id.hl_owncontract_list);
		lawList = (WelnoTorPullToRefresh) view1.findViewById(R.id.hl_owncontract_list);
		zhuantiList = (WelnoTorPullToGridRefresh) view4.findViewById(R.id.hl_owncontract_list);
		dynamicList=(WelnoTorPullToRefresh) view5.findViewById(R.id.hl_owncontract_list);
		hl_flfg_list=(WelnoTorPullToRefresh) view6.findViewById(R.id.hl_flfg_list);
		newsList.setNodataText("您目前尚未收藏");
		hetongwenshuList.setNodataText("您目前尚未收藏");
		lawList.setNodataText("您目前尚未收藏");
		zhuantiList.setNodataText("您目前尚未收藏");
		// Only the grid gets divider spacing; the five other pages are plain lists.
		zhuantiList.setDivider(8, 2);
		dynamicList.setNodataText("您目前尚未收藏");
		hl_flfg_list.setNodataText("您目前尚未收藏");
		
		prompt_news = (PromptView) view3.findViewById(R.id.collect_prompt);
		prompt_hetongwenshu = (PromptView) view2.findViewById(R.id.collect_prompt);
		prompt_law = (PromptView) view1.findViewById(R.id.collect_prompt);
		prompt_zhuanti = (PromptView) view4.findViewById(R.id.collect_prompt);
		prompt_dynamic=(PromptView) view5.findViewById(R.id.collect_prompt);

		prompt_flfg=(PromptView) view6.findViewById(R.id.collect_prompt);
		
		
		prompt_law.setData("您目前尚未收藏");
		prompt_hetongwenshu.setData("您目前尚未收藏");
		prompt_news.setData("您目前尚未收藏");
		prompt_zhuanti.setData("您目前尚未收藏");
		prompt_dynamic.setData("您目前尚未收藏");
		prompt_flfg.setData("您目前尚未收藏");

		vpBody.addOnPageChangeListener(vpPageListener);
		
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code counts; only a RESULT_OK result reloads the dynamics list.
		if (resultCode == RESULT_OK){
			dynamicList.refresh();
		}
	}

	private void initData() {

		// Contract page. Rows are ContractDetailCollect items loaded through HomeDao.
		hetongwenshuList.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {

			@Override
			public void onLoadData(String limit, String page, UIHandler<PageData> handler) {
				RequestParams pa = new RequestParams();
				pa.put("k", LoginManager.getInstance().getUserEntity().getToken());
				// The page string is turned into an int. The limit argument is not put into this
				// request.
				pa.put("pageNo", StringUtil.getInt(page));
				HomeDao.gainCollectContract(handler, pa, ContractDetailCollect.class);
			}

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id, List list) {
				// Clicking the header itself gives position 0, which becomes -1 here. list.get(-1)
				// then throws, and the catch below swallows it, so nothing opens.
				position -= 1;//头部header占一个位置
				try{
					// A contract with an empty paramId opens ContractDetailActivity with its id as
					// a string extra. A contract with any other value shows a one-button dialog
					// pointing the user to the PC account instead.
					if (TextUtils.isEmpty(((ContractDetailCollect) list.get(position)).getContractInfo().getParamId())){
						Intent intent = new Intent(OwnCollectActivity.this, ContractDetailActivity.class);
						intent.putExtra("id", ((ContractDetailCollect)list.get(position)).getContractInfo().getId()+"");
						startActivity(intent);
					}else{
						new PromptDialog(OwnCollectActivity.this).setData("请您在PC端账户收藏夹中查看套餐详情。")
								.hideBtnCancel().setBtnConfirm("知道了").show();
					}
				} catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent, List list) {
				// A recycled row view is reused and only re-bound; a new ContractItemView is built
				// only when none is passed in.
				if(convertView == null){
					convertView = new ContractItemView(OwnCollectActivity.this);
				}
				try{
					((ContractItemView) convertView).setData((ContractDetailCollect) list.get(position));
				} catch(Exception e){
					e.printStackTrace();
				}
				return convertView;
			}
		});

		lawList.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
			
			@Override
			public void onLoadData(String limit, String page, UIHandler<PageData> handler) {
				RequestParams pa = new RequestParams();
				pa.put("k", LoginManager.getInstance().getUserEntity().getToken());
				pa.put("pageNo", StringUtil.getInt(page));
				HomeDao.gainCollectLawyer(handler, pa, SearchLawyerResult1.class);
			}
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id, List mList) {
				Intent intent = new Intent(OwnCollectActivity.this, LawyerDetailActivity3.class);
				// The index is shifted by one for the header row, as in the contract page. This
				// handler has no try block, so a header click is not caught here.
				intent.putExtra("id", ((SearchLawyerResult1)mList.get(position - 1)).getLawyerCardInfo().getLawyerId());
				startActivity(intent);
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent , List list) {
				if(convertView == null){
					convertView = new FindLawerListItemLayout(OwnCollectActivity.this);
				}
				try{
					((FindLawerListItemLayout)convertView).setData((SearchLawyerResult1)list.get(position), 0);
					((FindLawerListItemLayout) convertView).setCallBack(new FindLawerListItemLayout.CallBack() {
						@Override
						public void refreshList() {
							lawList.refresh();
						}
					});
				} catch(Exception e){
					e.printStackTrace();
				}
				return convertView;
			}
		});  
		newsList.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
			
			@Override
			public void onLoadData(String limit, String page, UIHandler<PageData> handler) {
				RequestParams pa = new RequestParams();
				
				pa.put("k", LoginManager.getInstance().getUserEntity().getToken());
				// The article endpoint takes the page number under "p" instead of "pageNo",
				// together with a fixed typeId of 3.
				pa.put("p", StringUtil.getInt(page));
				pa.put("typeId", 3);
				CollectDao.gainCollectNews(handler, pa, XinWenBean.DBean.class);
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent , List list) {
				if(convertView == null){
					convertView = new HotNewsView(OwnCollectActivity.this);
				}
				try{
					XinWenBean.DBean item = (XinWenBean.DBean) list.get(position);
					// Items with typeId 4 are bound in mode 3; all others are bound in mode 13.
					if (item.getTypeId()==4) {
						((HotNewsView)convertView).setData(item,3);
					}else{
						((HotNewsView)convertView).setData(item,13);
					}
				} catch(Exception e){
					e.printStackTrace();
				}
				return convertView;
			}
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id,List list) {
			}
		});
		
		zhuantiList.setCallback(new WelnoTorPullToGridRefresh.WelnoTorPullToGridRefreshCallback() {
			
			@Override
			public void onLoadData(String limit, String page,UIHandler<PageData> handler) {
				// The video request sends the token, the user id, and both page size and page
				// number as strings in a plain map.
				Map<String, String> params = new HashMap<>();
				params.put("k", LoginManager.getInstance().getUserEntity().getToken());
				params.put("userid", LoginManager.getInstance().getUserEntity().getId()+"");
				params.put("pageSize", "" + limit);
				params.put("pageNo", "" + page);
				LiveRequest.getMyFavoritesVideo(handler, params);
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent , List list) {
				if(convertView == null){
					convertView = new LiveListItemView(OwnCollectActivity.this);
				}
				try{
					((LiveListItemView)convertView).setData((LiveVideoBean)list.get(position),3);
				} catch(Exception e){
					e.printStackTrace();
				}
				((LiveListItemView)convertView).setNotityCollect(new LiveListItemView.SetNotityCollect() {
					@Override
					public void notityCollect() {
						if (zhuantiList!=null) {
							zhuantiList.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									zhuantiList.refresh();
								}
							},100);
						}
					}
				});
				return convertView;
			}
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id, List mList) {
			}
		});
		
		dynamicList.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {
			@Override
			public void onLoadData(String limit, String page, UIHandler<PageData> handler) {
				RequestParams pa = new RequestParams();
				// Dynamics are keyed by user id rather than the token. The raw page and limit
				// strings are sent to the collectList endpoint, and rows are parsed as
				// DynamicDetailEntity.
				pa.put("userId", LoginManager.getInstance().getUserEntity().getId());
				pa.put("pageNo",page);
				pa.put("pageSize",limit);
				HttpRequestUtil.pageDataRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/dynamics/collectList?", handler, pa, DynamicDetailEntity.class);
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent , List list) {
				final DynamicDetailEntity da = (DynamicDetailEntity) list.get(position);
				// A recycled row is cast back to DynamicItem. A new row is built with the base
				// context rather than the activity.
				final DynamicItem item = (DynamicItem) (convertView == null ? new DynamicItem(OwnCollectActivity.this.getBaseContext()) : convertView);
				item.setData(da);
				// All click listeners are reattached on every bind so that they capture this row's
				// current entity. A recycled row therefore never acts on the item it showed
				// before.
				item.ivArrows.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showPop(da);
					}
				});

				item.rlContent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						DynamicDetailActivity.invoke(OwnCollectActivity.this, da.getId());
					}
				});
				item.rlOffline.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showDialog(da);
					}
				});
				clickItem(item, da);

				return item;
			}
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id, List mList) {
			}
		});
		
		hl_flfg_list.setCallback(new WelnoTorPullToRefresh.WelnoTorPullToRefreshCallback() {

			@Override
			public void onLoadData(String limit, String page, UIHandler<PageData> handler) {
				// The laws request sends the token, page size and page number; unlike the video
				// request, it sends no user id.
				Map<String, String> params = new HashMap<>();
				params.put("k", LoginManager.getInstance().getUserEntity().getToken());
				params.put("pageSize", "" + limit);
				params.put("pageNo", "" + page);
				LiveRequest.getFavoriteWenku(handler, params);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent , List list) {
				if(convertView == null){
					convertView = new LawRuleView(OwnCollectActivity.this);
				}
				try{
					((LawRuleView)convertView).setData((LawRulerBean.DBean) list.get(position));
				} catch(Exception e){
					e.printStackTrace();
				}
				return convertView;
			}
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id, List mList) {
			}
		});

		// Every list is loaded once at start-up. The video grid waits 300 ms before its refresh
		// runs.
		newsList.refresh();
		zhuantiList.postDelayed(new Runnable() {
			@Override
			public void run() {
				zhuantiList.refresh();
			}
		},300);
		hetongwenshuList.refresh();
		lawList.refresh();
		dynamicList.refresh();
		hl_flfg_list.refresh();
	}

	/**
	 * 点击离线
	 */
	public void showDialog(DynamicDetailEntity mItem) {
		// The dialog is shown before its fields are filled. This works because the same inflated
		// view object is updated after DialogUtil has displayed it.
		View v = View.inflate(OwnCollectActivity.this, R.layout.dialog_dynamic_offline, null);
		DialogUtil.showView(OwnCollectActivity.this, v);
		TextView tvTime = v.findViewById(R.id.tvTime);
		TextView tvCause = v.findViewById(R.id.tvCause);
		// The entity's update time serves as the offline time and is formatted by
		// DateUtil.getConsultTime; the reason text is shown as is.
		tvTime.setText(DateUtil.getConsultTime(mItem.getUpdateTime()));
		tvCause.setText(mItem.getReason());
		TextView btnConfirm = v.findViewById(R.id.btnConfirm);
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DialogUtil.cancel();
			}
		});
	}

	/**
	 * Sends the dynamic's id to the deleteDynamics endpoint behind a loading indicator. On success
	 * it shows the server message, hides the indicator and reloads the dynamics list. On error it
	 * only shows the message and hides the indicator.
	 */
	public void requestPublish(DynamicDetailEntity mItem) {
		showLoading("删除中...");
		Map<String, Object> map = new HashMap<>();
		map.put("id", mItem.getId() + "");
		RequestParams params = HttpHelper.getParams(map);
		HttpRequestUtil.classRequest(UrlConstant.BASE_DOMAIN_NAME_API + "/lawyer/dynamics/deleteDynamics", new UIHandler<Result>() {
			@Override
			public void onSuccess(Result result) throws Exception {
				showToast(result.getMsg());
				cancelLoading();
				dynamicList.refresh();
			}

			@Override
			public void onError(Result result) {
				showToast(result.getMsg());
				cancelLoading();
			}
		}, params, Result.class);
	}

	/**
	 * The pages are built once in initView and kept in views. instantiateItem attaches the stored
	 * view and destroyItem detaches it, so a page is never re-inflated and its list contents
	 * survive being swiped away. Because instantiateItem returns the page view itself,
	 * isViewFromObject can compare by identity.
	 */
	private class PageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position));
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles are fixed per index. Any position outside 0 to 5 falls through to
			// PagerAdapter's default, which returns null.
			switch (position) {
				case 0:
					return "合同文书";
				case 1:
					return "服务方";
				case 2:
					return "文章";
				case 3:
					return "视频";
				case 4:
					return "动态";
				case 5:
					return "法律法规";
			}
			return super.getPageTitle(position);
		}
	}

	/**
	 * Wires the praise, share and collect buttons of one dynamics row. Praise and collect need a
	 * signed-in user and open the login screen otherwise. Share works without a sign-in.
	 */
	public void clickItem(final DynamicItem dynamicItem, final DynamicDetailEntity da) {
		final BaseActivity activity = this;
		dynamicItem.tvPraise.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (LoginManager.getInstance().isLogin()) {
					// A selected praise button means this user has already praised the item, so
					// the user gets a toast instead of a second praise request.
					if (dynamicItem.tvPraise.isSelected()) {
						activity.showToast("您已点赞过");
					} else {
						DynamicDetailActivity.praise(activity, null, da, dynamicItem.tvPraise, dynamicItem.good_num2);
					}
				} else {
					IntentUtil.startLoginActivity(activity);
				}
			}
		});
		dynamicItem.tvShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DynamicDetailActivity.showShare(activity, da);
			}
		});

		dynamicItem.tvCollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LoginManager.getInstance().isLogin()) {
					// The button's selected state decides the action: selected cancels the
					// collection, unselected collects it. DynamicDetailActivity receives the
					// button, presumably to update it.
					if (dynamicItem.tvCollect.isSelected()) {
						DynamicDetailActivity.collectCancel(activity, da, dynamicItem.tvCollect);
					} else {
						DynamicDetailActivity.collect(activity, da, dynamicItem.tvCollect);
					}
				} else {
					IntentUtil.startLoginActivity(activity);
				}
			}
		});
	}

	/**
	 * Opens the edit/delete popup for one dynamic. Edit passes the entity to
	 * PublishDynamicActivity, and delete calls requestPublish. Both actions close the popup after
	 * starting their work.
	 */
	public void showPop(DynamicDetailEntity dd) {
		PopupwindowUtil ppw = new PopupwindowUtil();
		View popView = View.inflate(this, R.layout.pop_mydynamic_edit, null);
		ppw.showPopupWindowAnimationFronCenter(this, popView, R.id.rlRoot, R.id.llContent);
		TextView tvEdit = popView.findViewById(R.id.tvEdit);
		TextView tvDelete = popView.findViewById(R.id.tvDelete);
		tvEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PublishDynamicActivity.invoke(OwnCollectActivity.this, dd);
				ppw.cancel();
			}
		});

		tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestPublish(dd);
				ppw.cancel();
			}
		});
	}

	private RadioGroup.OnCheckedChangeListener rglistener = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
		}
	};

	/**
	 * Registered on the ViewPager in initView. Every callback is empty, so changing pages triggers
	 * no extra loading.
	 */
	private ViewPager.OnPageChangeListener vpPageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {

		}
	};
}
