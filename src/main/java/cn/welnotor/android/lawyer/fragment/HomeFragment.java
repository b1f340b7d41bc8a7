/*
 * Builds the home screen of a lawyer-facing app. getContentView inflates the layout once, and init
 * wires search, scan-login, share and pull-to-refresh, then fills each section container. Most
 * sections are rebuilt by clearing their container and adding a fresh custom view. Banner,
 * campaign, topic and consult data are read from a HomeDao cache first and then, when online, from
 * the network. Order and service status go into SharedPreferenceManager flags, and the menu view
 * is told to refresh so it can pick them up. A broadcast receiver registered in init and removed
 * in onDestroy lets other screens trigger menu or consult-list refreshes.
 */
package cn.welnotor.android.lawyer.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.LegalSearchActivity;
import cn.welnotor.android.lawyer.act.WebViewActivity;
import cn.welnotor.android.lawyer.act.scanlogin.ScanLoginActivity;
import cn.welnotor.android.lawyer.adapter.view.ConsultListView;
import cn.welnotor.android.lawyer.adapter.view.MenuView;
import cn.welnotor.android.lawyer.adapter.view.OrderAndConfirmView;
import cn.welnotor.android.lawyer.adapter.view.OrderConfirmListView;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.app.update.AppUpdateManager;
import cn.welnotor.android.lawyer.base.WelnotorBaseFragment;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.dao.HotNewDao;
import cn.welnotor.android.lawyer.dao.LightOrderDao;
import cn.welnotor.android.lawyer.entity.Banner;
import cn.welnotor.android.lawyer.entity.HomeCmsEntity;
import cn.welnotor.android.lawyer.entity.Home_ZtNav;
import cn.welnotor.android.lawyer.entity.WelnotorExercise;
import cn.welnotor.android.lawyer.entity.PageData;
import cn.welnotor.android.lawyer.util.CacheUtil.CacheListener;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.ShareUtils;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.httputil.CommonUtil;
import cn.welnotor.android.lawyer.util.httputil.Result;
import cn.welnotor.android.lawyer.util.httputil.UIHandler;
import cn.welnotor.android.lawyer.view.EarthLawBigData;
import cn.welnotor.android.lawyer.view.HomeAdGallery;
import cn.welnotor.android.lawyer.view.HomeLawHomeView;
import cn.welnotor.android.lawyer.view.HomeNewsView;
import cn.welnotor.android.lawyer.view.HomeZhongchouView;
import cn.welnotor.android.lawyer.view.HomeZhuanti;
import cn.welnotor.android.lawyer.view.sharepopw;
import cn.welnotor.android.oneservice.dao.OneServiceDao;
import cn.welnotor.android.oneservice.entity.SoftTopBean;
import cn.welnotor.android.oneservice.view.FaLvZiXunView;
import cn.welnotor.android.oneservice.view.OneServiceList2;
import cn.welnotor.android.oneservice.view.OrderOfferView;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.handmark.pulltorefresh.library.MyScrollView;
import com.handmark.pulltorefresh.library.MyScrollView.OnScrollChangedListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshMyScrollView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeFragment extends WelnotorBaseFragment {
	/**
	 * Both actions reach the same receiver, which branches on the intent's "type" extra rather
	 * than on which action arrived.
	 */
	public static final String HOMEFRAGMENT_ACTION = "cn.welnotor.provider.ACTION_REFRESH_CONSULT";
	public static final String UPDATELAWYERDUTY_ACTION = "cn.welnotor.provider.ACTION_UPDATELAWYERDUTY";
	/**
	 * Inflated on the first getContentView call and reused on later calls instead of being
	 * inflated again.
	 */
	private View rootView;// 缓存Fragment view
	private PullToRefreshMyScrollView sView = null;
	private LinearLayout ll_menu;
	private AppUpdateManager mUpdateManager = null;
	/**
	 * Cleared by the first onDelayResume and by onPause; only onDelayResume reads it.
	 */
	private boolean isFirst = true;
	private TextView etsearch;// 搜索框
	private LinearLayout ovalLayout;// 指示器滚动图
	private HomeAdGallery haheadViewAd;// 广告轮播
	private MenuView menuItemView;
	private ConsultListView consult;// 咨询列表
	private OrderAndConfirmView order;
	int[] img = { R.drawable.zixun, R.drawable.dingdan };
	HomeNewsView view = null;
	private RelativeLayout rl_fenxiang;
	private LinearLayout ll_consult;
	private LinearLayout ll_order_cj;
	private LinearLayout ll_zhuanti;
	private OrderConfirmListView cListView;

	private RelativeLayout layout_home_lv_headview_rl;// 最顶部view
	private HomeZhuanti homezhuanti;// home专题
	private LinearLayout home_list_law;
	private LinearLayout ll_hs,ll_falvzixun;
	private LinearLayout ll_one_shi,ll_one_yizhan,ll_one_bj;//一站式服务
	/**
	 * Sized to the banner count by the cache path of getHomeBannerAndAD just before queryADImage
	 * hands it to the gallery.
	 */
	private int[] imageId;// banner图
	private LinearLayout home_list_data;

	private LinearLayout home_list_new;

	private SoftTopBean softTopBean;

	private FaLvZiXunView flzxView;

	/**
	 * The one link every share target in itemsOnClick sends; built in init from the mobile domain.
	 */
	private String urlAPP;

	private LinearLayout ll_zhongchou;
	private HomeZhongchouView mZhongchouView;
	/**
	 * adHeight is the banner height in pixels and also the scroll distance over which the header
	 * background fades in; headerAlpha holds the last computed alpha.
	 */
	private float adHeight, headerAlpha;
	private int width;

	@Override
	protected View getContentView(LayoutInflater inflater) {
		// Only the first call inflates; later calls return the cached view, but init still runs on
		// every call.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_home, null);
		}
		// Because init runs each time, listeners, section views and the broadcast receiver are all
		// set up again on every getContentView call.
		init();
		return rootView;
	}

	private void init() {
		mUpdateManager = new AppUpdateManager(getActivity());

		width = CommonUtil.getWidth(getActivity());
		// The product and division are done in int arithmetic before widening to float, e.g. width
		// 1080 gives 373680 / 640 = 583, not 583.875.
		adHeight = width * 346 / 640;

		urlAPP = UrlConstant.BASE_DOMAIN_NAME_M + "/_app/index.html";
		ll_menu = (LinearLayout) rootView.findViewById(R.id.ll_menu);
		layout_home_lv_headview_rl = (RelativeLayout) rootView
				.findViewById(R.id.layout_home_lv_headview_rl);

		ll_one_shi = (LinearLayout) rootView.findViewById(R.id.ll_one_shi);
		ll_one_yizhan = (LinearLayout) rootView.findViewById(R.id.ll_one_yizhan);
		ll_one_bj = (LinearLayout) rootView.findViewById(R.id.ll_one_bj);
		ll_falvzixun = (LinearLayout) rootView.findViewById(R.id.ll_falvzixun);

		menuItemView = new MenuView(getActivity());
		// Clearing first keeps exactly one menu view when init runs again on a reused rootView.
		ll_menu.removeAllViews();
		ll_menu.addView(menuItemView);
		sView = (PullToRefreshMyScrollView) rootView.findViewById(R.id.sv_home);
		// The pull gesture reloads everything through refreshData; the spinner is closed later by
		// the consult-list callbacks in showCosultList.
		sView.setOnRefreshListener(new OnRefreshListener<MyScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
				refreshData();
			}
		});
		// 实例化融合控件
		haheadViewAd = (HomeAdGallery) rootView
				.findViewById(R.id.layout_home_lv_headview_ad);
		// 设置融合控件的高度
		haheadViewAd.setLayoutParams(new RelativeLayout.LayoutParams(width,
				(int) adHeight));
		rl_fenxiang = (RelativeLayout) rootView.findViewById(R.id.rl_fenxiang);
		ll_consult = (LinearLayout) rootView.findViewById(R.id.ll_consult);
		home_list_data = (LinearLayout) rootView
				.findViewById(R.id.home_list_data);
		ll_order_cj = (LinearLayout) rootView.findViewById(R.id.ll_order_cj);
		ll_hs = (LinearLayout) rootView.findViewById(R.id.ll_hs);
		ll_zhuanti = (LinearLayout) rootView.findViewById(R.id.ll_zhuanti);

		ll_zhongchou = (LinearLayout) rootView.findViewById(R.id.ll_zhongchou);

		home_list_new = (LinearLayout) rootView
				.findViewById(R.id.home_list_new);
		home_list_law = (LinearLayout) rootView.findViewById(R.id.home_list_law);
		 etsearch = (TextView) rootView.findViewById(R.id.layout_home_lv_headview_et);
		ovalLayout = (LinearLayout) rootView
				.findViewById(R.id.layout_home_lv_headview_tips_viewgroup);

		rl_fenxiang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showShare();
			}
		});

		etsearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens search with an empty keyword, so the search screen starts blank.
				Intent intent = new Intent(getActivity(),
						LegalSearchActivity.class);
				intent.putExtra("keyword", "");
				getActivity().startActivity(intent);
			}
		});

		// 扫一扫登录
		rootView.findViewById(R.id.ivScan).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Scan login requires a signed-in user; otherwise the login screen opens
						// instead.
						if (LoginManager.getInstance().isLogin()) {
							ScanLoginActivity.invoke(getActivity());
						} else {
							IntentUtil.startLoginActivity(getBaseActivity());
						}
					}
				});
		// init data
		showOrderOffer();
		// Each of these calls clears its container before adding, so calling them twice still
		// leaves one view per section; refreshData then also loads banners, topics and the order
		// and service flags.
		loadFaLvZiXun();
		showOneService();
		showLawHome();
		showdata();
		showZhongchou();
		showOrderAndCj();
		showCosultList();
		showOrderOffer();
		loadFaLvZiXun();
		showOneService();
		showLawHome();
		showdata();
		showZhongchou();
		showCosultList();
		refreshData();
		// 注册广播，刷新菜单和咨询列表
		if (fragmentReceiver != null) {
			// A receiver left from an earlier init is removed before a new one is made; the
			// exception thrown when it is not registered is swallowed.
			try {
				getActivity().unregisterReceiver(fragmentReceiver);
			} catch (Exception e) {

			}
		}
		fragmentReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle bl = intent.getExtras();
				// "consult_new" and "oneservice_new" only refresh the menu, "updateLawyerDuty"
				// reloads consult rows into the existing list, and any other type is ignored.
				String type = bl.getString("type");
				if (TextUtils.equals(type, "consult_new")) {
					menuItemView.notifyRefresh();
				} else if (TextUtils.equals(type, "updateLawyerDuty")) {
					// 刷新咨询的列表数据
					getLoadConsult();
				} else if (TextUtils.equals(type, "oneservice_new")) {
					menuItemView.notifyRefresh();
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction(HOMEFRAGMENT_ACTION);
		filter.addAction(UPDATELAWYERDUTY_ACTION);
		// Registered on the activity, so it stays active until onDestroy unregisters it or init
		// replaces it.
		getActivity().registerReceiver(fragmentReceiver, filter);

		sView.getRefreshableView().setOnScrollChangedListener(
				new OnScrollChangedListener() {
					@Override
					public void onScrollChanged(int l, int t, int oldl, int oldt) {
						// At the top, or when the scroll offset is negative, the gray drawable is
						// shown fully opaque.
						if (t <= 0) {
							layout_home_lv_headview_rl
									.setBackgroundResource(R.drawable.huisebeijing);
							layout_home_lv_headview_rl.getBackground()
									.setAlpha(255);
						} else {
							layout_home_lv_headview_rl
									.setBackgroundColor(getResources()
											.getColor(R.color.common_font_blue));
							// The blue background fades in with scroll distance; with adHeight
							// 583, t = 291 gives 291 / 583 * 255 ≈ 127, t = 583 gives 255, and any
							// t beyond the banner height is fixed at 220.
							if (t <= adHeight && t >= 0) {
								headerAlpha = (t / adHeight) * 255;
								layout_home_lv_headview_rl.getBackground()
										.setAlpha(
												headerAlpha > 255 ? 220
														: (int) headerAlpha);
							} else if (t > adHeight) {
								layout_home_lv_headview_rl.getBackground()
										.setAlpha(220);
							}
						}
					}
				});
	}

	/**
	 * The shared reload path for init and pull-to-refresh; each step either rebuilds a section
	 * view or starts its own request.
	 */
	private void refreshData() {
		showOrderOffer();
		loadFaLvZiXun();
		showOneService();
		showLawHome();
		showdata();
		showZhongchou();
		showCosultList();
		getHomeBannerAndAD();
		showZhuanti();
		isOrderState();
		isServiceState();
	}

	private void loadFaLvZiXun() {
		try {
			RequestParams params = new RequestParams();
			// Sends the user token as "k" and asks for 3 top and 3 soft items; any exception while
			// building the request is printed and the section is left as it was.
			params.put("k", LoginManager.getInstance().getUserEntity().getToken());
			params.put("topNum", 3);
			params.put("softNum", 3);

			HotNewDao.getTopSolfPage(params, new UIHandler<String>(){

				@Override
				public void onSuccess(Result<String> result) throws Exception {
					// Only a non-empty body whose JSON has "s" true is used; anything else, and
					// any error response, leaves both sections unchanged.
					if (!TextUtils.isEmpty(result.getData())&&new JSONObject(result.getData()).optBoolean("s")) {
						softTopBean = GsonUtil.fromJson(result.getData(), SoftTopBean.class);

						// The news section is rebuilt from the same parsed bean before the
						// consulting section.
						getHomeCmsData();

						// An empty "d" list keeps whatever consulting view was already shown.
						if (softTopBean.getD().size() > 0) {
							List<SoftTopBean.DBean> d = softTopBean.getD();
							ll_falvzixun.removeAllViews();
							flzxView = new FaLvZiXunView(getActivity(), d);
							ll_falvzixun.addView(flzxView);
						}

					}
				}

				@Override
				public void onError(Result<String> result) {
				}
			});

		}
		catch (Exception ex){
			ex.printStackTrace();
		}
	}

	//服务列表
	private void showOneService(){
		// Replaces the one-stop service section with a new OneServiceList2; a failure is printed
		// and leaves the container cleared.
		try {
			ll_one_yizhan.removeAllViews();

			OneServiceList2 model = new OneServiceList2(getActivity());
			ll_one_yizhan.addView(model);
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	public void onDelayResume() {
		if (!isFirst) {
			HomeNewsView newsView = view;
		}
		// Every delayed resume checks for an app update, rebuilds the data section and reloads
		// consult rows into the existing list; isFirst is cleared afterward.
		mUpdateManager.doUpdate(getActivity());
		showdata();
		getLoadConsult();
		isFirst = false;
	}

	@Override
	public void onPause() {
		// Also cleared on pause, so a resume that follows a pause is never treated as the first.
		isFirst = false;
		super.onPause();
	}

	/**
	 * 设置广告图
	 * 
	 */
	private void queryADImage(List<Banner> list) {
		// Starts the banner gallery with the indicator dots drawn into ovalLayout, gray and white
		// shapes for the two dot states.
		haheadViewAd.start(getActivity(), list, imageId, 3000,
				ovalLayout, R.drawable.shape_cricle_gray,
				R.drawable.shape_cricle_wite, true);// 初始化控件
	}

	/**
	 * Asks whether this lawyer has order lighting enabled, sending the token and user id, and
	 * stores the answer in the "isOrderLighting" flag.
	 */
	private void isOrderState() {
		Map map = new HashMap<String, String>();
		map.put("k", LoginManager.getInstance().getUserEntity().getToken());
		map.put("lawyerId", ""+ LoginManager.getInstance().getUserEntity().getId());
		LightOrderDao.searchLawyer(new UIHandler<String>() {

			@Override
			public void onSuccess(Result<String> result) {
				try {
					String s = result.getData();

					// Any occurrence of the text "true" in the raw body sets the flag; a null body
					// throws, the exception is printed, and the flag keeps its old value.
					if (s.contains("true")) {
						SharedPreferenceManager.getInstance().setBoolean("isOrderLighting", true);
						menuItemView.notifyRefresh();


					}else{
						SharedPreferenceManager.getInstance().setBoolean("isOrderLighting", false);
						menuItemView.notifyRefresh();
					}
				} catch (Exception ex){
					ex.printStackTrace();
				}
			}

			@Override
			public void onError(Result<String> result) {

			}
		},map);

	}


	/**
	 * Stores the service status in the "isOrderService" flag and refreshes the menu so it reads
	 * the new value.
	 */
	private void isServiceState() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("k", LoginManager.getInstance().getUserEntity().getToken());

		OneServiceDao.searchLawyer(new UIHandler<String>() {

			@Override
			public void onSuccess(Result<String> result) {
				try {
					String s = result.getData();
					JSONObject jsonObject = new JSONObject(s);
					// getBoolean throws when "s" is missing or not a boolean; the exception is
					// caught and the flag keeps its old value.
					boolean b = jsonObject.getBoolean("s");
					if (b) {
						SharedPreferenceManager.getInstance().setBoolean("isOrderService", true);
						menuItemView.notifyRefresh();


					}else{
						SharedPreferenceManager.getInstance().setBoolean("isOrderService", false);
						menuItemView.notifyRefresh();
					}
				} catch (Exception ex){
					ex.printStackTrace();
				}

			}

			@Override
			public void onError(Result<String> result) {

			}
		},map);
	}
	/**
	 * Renders the campaign row; a null or empty list hides the row, otherwise one view per
	 * campaign is inflated into ll_hs.
	 */
	private void getHomeActivity(final List<WelnotorExercise> hList) {
		ll_hs.removeAllViews();
		if (hList == null || hList.size() == 0) {
			ll_hs.setVisibility(View.GONE);
		} else {
			for (int i = 0; i < hList.size(); i++) {
				// A single campaign spans the full screen width; with two or more, each gets half,
				// e.g. 540 px on a 1080 px screen, always 75 dp high.
				if (hList.size() == 1) {
					final WelnotorExercise hunExercise = hList.get(i);
					View item = LayoutInflater.from(getActivity()).inflate(
							R.layout.layout_welnotor_activity, null);

					item.setLayoutParams(new LinearLayout.LayoutParams(
							CommonUtil.getWidth(getActivity()), CommonUtil
									.dip2px(getActivity(), 75)));
					TextView tv_title = (TextView) item
							.findViewById(R.id.tv_title);
					TextView tv_content = (TextView) item
							.findViewById(R.id.tv_content);
					ImageView img_icon = (ImageView) item
							.findViewById(R.id.img_icon);
					final RelativeLayout ll_item = (RelativeLayout) item
							.findViewById(R.id.ll_item);
					// An empty image name is merged as "" so the loader still receives a URL built
					// from the mobile domain.
					String url = UrlConstant
							.getMergedURL(
									UrlConstant.BASE_DOMAIN_NAME_M,
									TextUtils.isEmpty(hunExercise.getImage()) ? ""
											: hunExercise.getImage());
					ImageLoader.getInstance().displayImage(url, img_icon,
							ImageUtil.getDefaultImageOptions());
					tv_title.setText(hunExercise.getTitle());
					// Color.parseColor throws IllegalArgumentException for an unrecognized color
					// string, and nothing in this method catches it.
					tv_title.setTextColor(Color.parseColor(hunExercise
							.getTitle_color()));
					tv_content.setText(hunExercise.getText());

					// Only campaigns with a path become clickable; others are shown without a
					// click handler.
					if (!TextUtils.isEmpty(hunExercise.getPath())) {
						final String path = hunExercise.getPath();
						ll_item.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// A path starting with "app" is read as "app:<name>" and fires the
								// implicit action "welnotor.intent.action.<name>". A path with no
								// colon throws ArrayIndexOutOfBoundsException. Any other path is
								// joined to the mobile domain and opened in the web view.
								if (path.startsWith("app")) {
									Intent intent = new Intent();
									intent.setAction("welnotor.intent.action."
											+ path.split(":")[1]);
									startActivity(intent);
								} else {
									Intent intent = new Intent(getActivity(),
											WebViewActivity.class);
									intent.putExtra(
											"url",
											UrlConstant.getMergedURL(
													UrlConstant.BASE_DOMAIN_NAME_M,
													path))
											.putExtra(
													"title",
													"通知公告");
									startActivity(intent);
								}
							}
						});
					}
					ll_hs.addView(item);
				}else{
					final WelnotorExercise hunExercise = hList.get(i);
					View item = LayoutInflater.from(getActivity()).inflate(
							R.layout.layout_welnotor_activity, null);

					item.setLayoutParams(new LinearLayout.LayoutParams(
							CommonUtil.getWidth(getActivity()) / 2, CommonUtil
									.dip2px(getActivity(), 75)));
					TextView tv_title = (TextView) item
							.findViewById(R.id.tv_title);
					TextView tv_content = (TextView) item
							.findViewById(R.id.tv_content);
					ImageView img_icon = (ImageView) item
							.findViewById(R.id.img_icon);
					final RelativeLayout ll_item = (RelativeLayout) item
							.findViewById(R.id.ll_item);
					String url = UrlConstant
							.getMergedURL(
									UrlConstant.BASE_DOMAIN_NAME_M,
									TextUtils.isEmpty(hunExercise.getImage()) ? ""
											: hunExercise.getImage());
					// Half-width items show the moren_touxiang drawable from their image options,
					// unlike the default options used for a single item.
					ImageLoader.getInstance().displayImage(url, img_icon,
							ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));
					tv_title.setText(hunExercise.getTitle());
					tv_title.setTextColor(Color.parseColor(hunExercise
							.getTitle_color()));
					tv_content.setText(hunExercise.getText());

					if (!TextUtils.isEmpty(hunExercise.getPath())) {
						final String path = hunExercise.getPath();
						ll_item.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Same routing as the single-item branch, but the web view
								// receives only the URL, with no title extra.
								if (path.startsWith("app")) {
									Intent intent = new Intent();
									intent.setAction("welnotor.intent.action."
											+ path.split(":")[1]);
									startActivity(intent);
								} else {
									Intent intent = new Intent(getActivity(),
											WebViewActivity.class);
									intent.putExtra(
											"url",
											UrlConstant.getMergedURL(
													UrlConstant.BASE_DOMAIN_NAME_M,
													path));
									startActivity(intent);
								}
							}
						});
					}
					ll_hs.addView(item);
				}
			}
		}
	}

	// 法律之家
	private void showLawHome(){
		// Replaces the law section with a new HomeLawHomeView each time it runs.
		home_list_law.removeAllViews();
		HomeLawHomeView view = new HomeLawHomeView(getActivity());
		home_list_law.addView(view);
	}

	private void getHomeBannerAndAD() {
		// The cache result is shown first so the screen fills even offline; a null data object
		// skips every section.
		HomeDao.getCacheHomeCmsData(null, new CacheListener() {

			@Override
			public void onSuccess(Result result) {
				if (result.getData() != null) {
					// Only this cache path sizes imageId, one slot per banner.
					imageId = new int[((HomeCmsEntity) result.getData()).getBanner()
							.size()];
					queryADImage(((HomeCmsEntity) result.getData()).getBanner());
					getHomeActivity(((HomeCmsEntity) result.getData())
							.getCampaign());
					GetZtiData(((HomeCmsEntity) result.getData()).getHomeztnav());
					getZt(((HomeCmsEntity) result.getData()).getHomeztnav());
				}
			}
		});
		// With no network the cached content is all that is shown.
		if (!isNetworkAvailable())
			return;
		HomeDao.gainHomeCmsData(
				new UIHandler<HomeCmsEntity>() {

					@Override
					public void onSuccess(Result<HomeCmsEntity> result) {
						if (result.getData() != null) {
							// The network result renders the same four sections and reuses imageId
							// as last sized by the cache path.
							queryADImage(result.getData().getBanner());
							getHomeActivity(result.getData().getCampaign());
							GetZtiData(result.getData().getHomeztnav());
							getZt(result.getData().getHomeztnav());
						}
					}

					@Override
					public void onError(Result<HomeCmsEntity> result) {
					}
				}, null);
	}

	private void getZt(List<Home_ZtNav> zf) {
		// An empty topic list leaves the menu's topic entries unchanged.
		if (zf.size() > 0) {
			menuItemView.Getsize(zf);
		}
	}

	// 专题
	private void showZhuanti() {
		// Creates the topic view that GetZtiData fills later; a fresh instance replaces the old
		// one on every refresh.
		ll_zhuanti.removeAllViews();

		homezhuanti = new HomeZhuanti(getActivity());
		ll_zhuanti.addView(homezhuanti);
	}

	private void GetZtiData(List<Home_ZtNav> zf) {
		// Relies on showZhuanti having created homezhuanti; a null list is skipped.
		if (zf != null)
			homezhuanti.setValues(zf);
	}

	// 资讯view
	private void getHomeCmsData() {
		try {
			// Called only after softTopBean has been parsed in loadFaLvZiXun, so the news view is
			// built from the latest top and soft data.
			home_list_new.removeAllViews();
			view = new HomeNewsView(getActivity(), softTopBean);
			home_list_new.addView(view);
		}
		catch (Exception ex){
			ex.printStackTrace();
		}
	}

	// 我的订单和我的抢单
	private void showOrderAndCj() {
		// Replaces the order and grab-order section with a new OrderAndConfirmView.
		ll_order_cj.removeAllViews();
		order = new OrderAndConfirmView(getActivity());
		ll_order_cj.addView(order);
	}
	private void showOrderOffer() {
		// Replaces the offer section with a new OrderOfferView.
		ll_one_bj.removeAllViews();

		OrderOfferView model = new OrderOfferView(getActivity());
		ll_one_bj.addView(model);

	}

	// 首页数据
	private void showdata() {
		// Replaces the data section with a new EarthLawBigData; onDelayResume also calls this on
		// each resume.
		home_list_data.removeAllViews();
		EarthLawBigData model = new EarthLawBigData(getActivity());
		home_list_data.addView(model);
	}

	// 咨询列表
	private void showCosultList() {
		// Requests the first page of 4 consults with csType "2"; getLoadConsult uses the same
		// parameters.
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", "4");
		params.put("pageNo", "1");
		params.put("csType", "2");
		HomeDao.getCacheConsultList(params, new CacheListener() {

			@Override
			public void onSuccess(Result result) {
				// Each result builds a new ConsultListView, which becomes the list that
				// getLoadConsult later updates.
				consult = new ConsultListView(getActivity());
				consult.setData(((PageData) result.getData()).getList());
				ll_consult.removeAllViews();
				ll_consult.addView(consult);
			}
		});
		// Offline, the spinner is closed here, since no network callback will close it.
		if (!isNetworkAvailable()) {
			sView.onRefreshComplete();
			return;
		}
		HomeDao.getConsultList(params,
				new UIHandler<PageData>() {

					@Override
					public void onSuccess(Result<PageData> result) {
						consult = new ConsultListView(getActivity());
						consult.setData(result.getData().getList());
						ll_consult.removeAllViews();
						ll_consult.addView(consult);
						// Both network outcomes close the pull-to-refresh spinner.
						sView.onRefreshComplete();
					}

					@Override
					public void onError(Result<PageData> result) {
						sView.onRefreshComplete();
					}
				});
	}

	private void showZhongchou() {
	}

	// 重新加载咨询列表
	private void getLoadConsult() {
		// Only updates an existing list; if showCosultList has not built one yet, it closes the
		// spinner and returns.
		if (consult == null) {
			sView.onRefreshComplete();
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", "4");
		params.put("pageNo", "1");
		params.put("csType", "2");
		HomeDao.getCacheConsultList(params, new CacheListener() {

			@Override
			public void onSuccess(Result result) {
				// Rows are replaced in place without rebuilding the view, unlike showCosultList.
				if (consult != null) {
					consult.setData(((PageData) result.getData()).getList());
				}
				sView.onRefreshComplete();
			}
		});
		if (!isNetworkAvailable())
			return;
		HomeDao.getConsultList(params,
				new UIHandler<PageData>() {

					@Override
					public void onSuccess(Result<PageData> result) {
						if (consult != null) {
							consult.setData(result.getData().getList());
						}
						sView.onRefreshComplete();
					}

					@Override
					public void onError(Result<PageData> result) {
						sView.onRefreshComplete();
					}
				});
	}

	// 接收广播
	private BroadcastReceiver fragmentReceiver;

	/**
	 * 弹出分享窗口
	 * 
	 */
	private void showShare() {
		// Shows a new share popup anchored to the bottom center of the main layout each time.
		menuWindow = new sharepopw(getActivity(), itemsOnClick);
		menuWindow.showAtLocation((View) rootView.findViewById(R.id.main), Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	// 分享弹出窗口
	PopupWindow menuWindow = null;

	// 分享窗口的点击监听
	private OnClickListener itemsOnClick = new OnClickListener() {

		@Override
		@SuppressLint("SimpleDateFormat")
		public void onClick(View v) {
			// Dismissing before the switch closes the popup for any button; the cancel case just
			// dismisses again.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.tv_qq:
				// Each share button sends the same urlAPP link to its matching platform.
				ShareUtils.share(QQ.NAME, urlAPP, getActivity());
				break;
			case R.id.tv_qzone:
				ShareUtils.share(QZone.NAME, urlAPP, getActivity());
				break;
			case R.id.tv_wx:
				ShareUtils.share(Wechat.NAME, urlAPP, getActivity());
				break;
			case R.id.tv_pengyouquan:
				ShareUtils.share(WechatMoments.NAME, urlAPP, getActivity());
				break;
			case R.id.tv_wb:
				ShareUtils.share(SinaWeibo.NAME, urlAPP, getActivity());
				break;
			case R.id.tv_wx_shoucang:
				ShareUtils.share(WechatFavorite.NAME, urlAPP, getActivity());
				break;
			case R.id.bt_cancel:
				menuWindow.dismiss();
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onDestroy() {
		try {
			// Removes the receiver so the activity stops delivering broadcasts to this fragment;
			// the exception thrown when it is not registered is swallowed.
			getActivity().unregisterReceiver(fragmentReceiver);
		} catch (Exception e) {

		}
		super.onDestroy();
	}

}
