/*
 * Shows one article in a WebView, loaded from the site base URL plus the path of the CollectorMobi
 * passed in the intent, and lets the user share it or add it to or remove it from their favorites.
 * A tap on the top-right icon fades in a panel with share and favorite rows; hiding the panel
 * fades it out and unhooks those rows. The favorite state is held in two places that must stay in
 * step: the favorite row's label, which picks add or delete, and mFavorites, the server id that a
 * delete needs. A right swipe, the back key and the back button all leave the page, going home
 * through ActivityManager when a "tuisong" extra is present.
 */
package cn.welnotor.android.lawyer.act;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.CollectDao;
import cn.welnotor.android.lawyer.entity.CollectorMobi;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.httputil.Result;
import cn.welnotor.android.lawyer.util.httputil.UIHandler;
import cn.welnotor.android.lawyer.view.sharepopw;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 文章详情页面
 */
public class HotNewsDetailsActivity extends BaseActivity {
	private TextView tvtitle;
	private LinearLayout llfs,llback,llfx,llsc;//单击出现的两条水平布局
	private TextView tvsc;
	private ImageView imgfxsc;
	private ImageView imgsc;
	private WebView wv;
	/**
	 * Touch-down and touch-up coordinates, kept between events so ACTION_UP can measure the swipe.
	 */
	private float x1 = 0,x2 = 0,y1= 0,y2 = 0;
	private CollectorMobi cmobi;
	/**
	 * Picks the title text in initView; it is -1 when the intent has no "type" extra, which leaves
	 * the title unchanged.
	 */
	private int type = 0;//区分从哪个模块取文章
	/**
	 * Server id of this article's favorite record: set by isFavorite or a successful add, sent as
	 * "id" when cancelling, and emptied after a delete succeeds.
	 */
	private String mFavorites="";
	/**
	 * When non-empty, leaving the page returns to home instead of just finishing.
	 */
	private String tuisong="";
	private LoginManager mLoginManager;

	private View.OnTouchListener ontouchlis = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// A new touch closes the panel first, so tapping the article dismisses it.
			if (event.getAction()==MotionEvent.ACTION_DOWN)
			{
				if(llfs.getVisibility() == View.VISIBLE){
					llfsGone();
				}
				x1 = event.getX();
				y1 = event.getY();
			}
			if (event.getAction()==MotionEvent.ACTION_UP)
			{
				x2 = event.getX();
				y2 = event.getY();
				//向右滑动时返回
				if(x2-x1>= 260 && y2-y1 >= -60 && y2-y1 <= 0 ||x2-x1>=260 && y2-y1 <= 60  && y2-y1 >= 0)
					if (!TextUtils.isEmpty(tuisong)) {
						ActivityManager.getInstance().goBackToHomeTuisong();
					} else {
						finish();
					}
			}
			// Returning false lets the WebView still handle the same touch for scrolling and link
			// taps.
			return false;
		}
	};
	private View.OnClickListener lis = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.hotnews_details_fenxiang_and_shoucang:
					if (llfs.getVisibility() == View.GONE) {
						llfsVisible();
					} else {
						llfsGone();
					}
					break;
				case R.id.common_title_back_img:
					if (!TextUtils.isEmpty(tuisong)) {
						ActivityManager.getInstance().goBackToHomeTuisong();
					} else {
						finish();
					}
					break;
				case R.id.hotnews_details_ll_fx:
					// The share popup opens first, then the panel is hidden; only the share row
					// loses its listener here, unlike llfsGone.
					showShare();
					if (llfs.getVisibility() == View.VISIBLE) {
						llfs.setVisibility(View.GONE);
						llfx.setOnClickListener(null);
						final AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
						fadeOut.setDuration(500);
						llfs.startAnimation(fadeOut);
					}
					break;
				case R.id.hotnews_details_wv:
					imgfxsc.setVisibility(View.GONE);
					break;
				case R.id.hotnews_details_ll_sc: {
					if (isNetworkAvailable()) {
						if (mLoginManager.isLogin()) {
							// The label decides the action: "收藏" means not saved yet, so add; any
							// other text, such as "取消收藏" after a save, means delete.
							if (tvsc.getText().toString().equals("收藏")) {
								saveFavorite();
							} else  {
								cancelFavorites();
							}
						}else{
							// Users who are not logged in are sent to login instead; nothing
							// happens when there is no network.
							IntentUtil.startLoginActivity(HotNewsDetailsActivity.this);
						}
					}
				}break;
				default:
					break;
			}
		}

		private void llfsVisible() {
			llfs.setVisibility(View.VISIBLE);
			llfx.setOnClickListener(lis);
			llsc.setOnClickListener(lis);
			final AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
			fadeIn.setDuration(500);
			llfs.startAnimation(fadeIn);
		}

		// Deletes by the id in mFavorites; a "result" of "1" is success, after which the label,
		// icon and id are reset so the next tap adds again.
		private void cancelFavorites() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("k", mLoginManager.getCurrentUid());
			map.put("id", mFavorites);
			showLoading();
			CollectDao.deleteFavorite(new UIHandler<String>() {
				@Override
				public void onSuccess(Result<String> rs) {
					JSONObject jo = JSONObject.parseObject(rs.getData());
					if (jo.getString("result").equals("1")) {
						llfsGone();
						showToast("取消收藏成功");
						tvsc.setText("收藏");
						imgsc.setBackgroundResource(R.drawable.app_weishoucang);
						mFavorites = "";
					} else {
						llfsGone();
						showToast("失败");
					}
					cancelLoading();
				}
				@Override
				public void onError(Result<String> rs) {
					cancelLoading();
					showToast(rs.getMsg());
				}
			},
			map);
		}

		// On success the JSON "result" is kept as the favorite id that a later delete will send.
		private void saveFavorite() {
			Map<String, String> map = new HashMap<String, String>();
			map.put("k",mLoginManager.getCurrentUid());
			map.put("title",cmobi.getHeadline());
			map.put("content",cmobi.getPreview());
			map.put("time",cmobi.getDate());
			map.put("picturePath",cmobi.getImage());
			map.put("url",cmobi.getPath());
			showLoading();
			CollectDao.addFavorite(new UIHandler<String>() {
				@Override
				public void onSuccess(Result<String> rs) {
					JSONObject jo = JSONObject.parseObject(rs.getData());
					if (jo.getBooleanValue("success")) {
						llfsGone();
						showToast("收藏成功");
						tvsc.setText("取消收藏");
						imgsc.setBackgroundResource(R.drawable.app_yishoucang);
						mFavorites = jo.getString("result");
					} else {
						llfsGone();
						showToast("失败");
					}
					cancelLoading();
				}
				@Override
				public void onError(Result<String> rs) {
					cancelLoading();
					showToast(rs.getMsg());
				}
			},map);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotnews_details);
		mLoginManager = LoginManager.getInstance();
		// The article must arrive as the "new" entry of the "bundle" extra; loading, sharing and
		// favorites all read from it.
		cmobi=(CollectorMobi) getIntent().getBundleExtra("bundle").get("new");
		tuisong = getIntent().getStringExtra("tuisong");
		type = getIntent().getIntExtra("type", -1);
		initView();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (!TextUtils.isEmpty(tuisong)) {
			ActivityManager.getInstance().goBackToHomeTuisong();
		} else {
			finish();
		}
	}

	private void initView() {
		tvtitle = (TextView) findViewById(R.id.common_title_txt);
		llfs = (LinearLayout) findViewById(R.id.hotnews_details_ll);
		imgfxsc = (ImageView) findViewById(R.id.hotnews_details_fenxiang_and_shoucang);
		llback = (LinearLayout) findViewById(R.id.common_title_back_img);
		llfx = (LinearLayout) findViewById(R.id.hotnews_details_ll_fx);
		imgsc = (ImageView) findViewById(R.id.hotnews_details_img_shoucang);
		tvsc = (TextView) findViewById(R.id.hotnews_details_tv_shoucang);
		llsc = (LinearLayout) findViewById(R.id.hotnews_details_ll_sc);
		llsc.setOnClickListener(lis);
		llfx.setOnClickListener(lis);
		imgfxsc.setOnClickListener(lis);
		llback.setOnClickListener(lis);
		switch (type) {
		case 0:
			tvtitle.setText("实时资讯");
			break;
		case 1:
			tvtitle.setText("法律与生活");
			break;
		case 2:
			tvtitle.setText("企业法务研究院");
			break;
		case 3:
			tvtitle.setText("业界观点");
			break;
		case 4:
			tvtitle.setText("专项领域介绍");
			break;
		case 5:
			tvtitle.setText("文章收藏");
			break;
		default:
			break;
		}
		wv = (WebView) findViewById(R.id.hotnews_details_wv);
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}
		});
		// The page loads only if the network is up while the view is built; it is not retried
		// later.
		if (isNetworkAvailable()) {
			wv.loadUrl("http://www.newsportal.example" + cmobi.getPath());
		}
		wv.setOnTouchListener(ontouchlis);
		isFavorite();
	}

	/**
	 * Runs only for a logged-in user with network, so the favorite row starts in the right mode:
	 * success stores the id and shows "取消收藏", while a "result" of "0" shows the unsaved state.
	 */
	private void isFavorite() {
		Map<String, String> map = new HashMap<>();
		if (mLoginManager.isLogin() && isNetworkAvailable()) {
			map.put("k", LoginManager.getInstance().getCurrentUid());
			map.put("articleUrl", cmobi.getPath());
			CollectDao.isFavorite(new UIHandler<String>() {
				@Override
				public void onSuccess(Result<String> rs) {
					JSONObject jo = JSONObject.parseObject(rs.getData());
					if (jo.getBooleanValue("success")) {
						mFavorites = jo.getString("result");
						tvsc.setText("取消收藏");
						imgsc.setBackgroundResource(R.drawable.app_yishoucang);
					} else if (jo.getString("result").equals("0")) {
						tvsc.setText("收藏");
						imgsc.setBackgroundResource(R.drawable.app_weishoucang);
					}
				}

				@Override
				public void onError(Result<String> rs) {
					showToast(rs.getMsg());
				}
			}, map);
		}
	}

	/**
	 * Removes both row listeners so the hidden rows ignore taps, then plays a 500 ms fade-out.
	 */
	private void llfsGone() {
		llfs.setVisibility(View.GONE);
		llsc.setOnClickListener(null);
		llfx.setOnClickListener(null);
		final AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
		fadeOut.setDuration(500);
		llfs.startAnimation(fadeOut);
	}
	/**
	 * Created by showShare and read by itemsOnClick, so popup buttons can only be handled after
	 * showShare has run.
	 */
	PopupWindow menuWindow = null;
	private void showShare() {
		menuWindow = new sharepopw(this, itemsOnClick);
		((sharepopw)menuWindow).setPopTitle("把此篇文章分享给朋友");
		//设置layout在PopupWindow中显示的位置
		menuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	//为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Closes the popup before any choice; each platform button then maps to a ShareSDK
			// platform name.
			menuWindow.dismiss();
			switch (v.getId()) {
				case R.id.bt_cancel:
					menuWindow.dismiss();
					break;
				case R.id.tv_qzone:
					share(QZone.NAME);
					break;
				case R.id.tv_qq:
					share(QQ.NAME);
					break;
				case R.id.tv_wx:
					share(Wechat.NAME);
					break;
				case R.id.tv_pengyouquan:
					share(WechatMoments.NAME);
					break;
				case R.id.tv_wx_shoucang:
					share(WechatFavorite.NAME);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * The link and the image path are both joined to the site base URL, and the share targets only
	 * the platform passed in.
	 */
	private void share(String platName) {
		String newsurl = "http://www.newsportal.example" + cmobi.getPath();
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();

		// title标题
		oks.setTitle(cmobi.getHeadline());
		// titleUrl跳转链接
		oks.setTitleUrl(newsurl);

		oks.setText(cmobi.getPreview());
		oks.setImageUrl("http://www.newsportal.example" + cmobi.getImage());
		oks.setUrl(newsurl);

		// comment是我对这条分享的评论
		oks.setComment("示例站新闻");
		// site是分享此内容的网站名称
		oks.setSite(getString(R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(newsurl);
		oks.setPlatform(platName);

		// 启动分享GUI
		oks.show(HotNewsDetailsActivity.this);

	}

	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}
}
