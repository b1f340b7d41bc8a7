/*
 * Runs the launch flow. On first run it asks for consent to the registration agreement and privacy
 * policy, stores the answer in the showWelcomm preferences, and starts third-party SDKs only after
 * consent. It then handles link intents that can jump straight to chat or login. Next it compares
 * the stored guide version with the installed version code to choose no guide, a four-page
 * first-install guide or a three-page update guide, and finally forwards to
 * StartingItemActivityNew. Meanwhile it asks the server whether festival imagery is on, and either
 * connects the IM client with the saved token or fetches a new token when logged out.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.xin.StartingItemActivityNew;
import cn.welnotor.android.lawyer.app.CustomApplication;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.LoginDao;
import cn.welnotor.android.lawyer.entity.xin.PushMsgExtraMap;
import cn.welnotor.android.lawyer.util.CommonUtil;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.lawyer.util.SharedPreferenceManager;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.DialogUtil;
import cn.welnotor.android.lawyer.view.WelComeFourView;
import cn.welnotor.android.lawyer.view.WelComeImageFirst;
import cn.welnotor.android.lawyer.view.WelComeImageThree;
import cn.welnotor.android.lawyer.view.WelComeImageTwo;
import cn.welnotor.android.lawyer.view.WelComeUpdateImageFrist;
import cn.welnotor.android.oneservice.im.IMListener;
import cn.welnotor.android.oneservice.im.utils.SharedPreferencesCon;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WelComeActivity extends BaseActivity {

	private ViewPager pager;// 页卡内容
	private int[] ids = new int[]{
			R.drawable.webcom_frist_image,
			R.drawable.webcom_two_image,
			R.drawable.webcom_three_image};// 图片Id

	/**
	 * The pages handed to the pager adapter, which keeps and uses this same list.
	 */
	private List<View> guides = new ArrayList<View>();// 滑动的图片集合


	
	/**
	 * The index of the page last selected; moveCursorTo animates from it before it is updated.
	 */
	private int curPos = 0;// 当前页位置

	private int offset;// 偏移量

	/**
	 * Guards the update guide so that reaching its last page schedules the forward only once, even
	 * if the user swipes away and back.
	 */
	private boolean isShow;// 是否已经跳转
	
	private String token;
	
	/**
	 * 是否是推送跳转
	 */
	private PushMsgExtraMap pushMsgExtraMap;


	private WelComeImageFirst first;

	private WelComeImageTwo two;

	private WelComeImageThree three;
	
	private WelComeFourView four;
	

	SharedPreferences share;
	SharedPreferences.Editor editor;
	/**
	 * The version code for which a guide was last shown, or -1 when none has been stored yet.
	 */
	int versionCode;
	
	/**
	 * Set to true only on the update path in continueInit, and reset to false earlier in each
	 * continueInit.
	 */
	public static boolean isUpdateFriend;
	
// 用户隐私信息同意 * 注册协议及隐私政策
	 boolean agreePrivacy;
	
	/**
	 * HTML shown as the body of the consent dialog; its two links open the agreement and policy
	 * pages.
	 */
	private String content="亲爱的用户，请您审慎阅读、充分理解<a href=\"https://m.lawapp.example/general/about_us/registration/index.html\" style=\"color:blue\">《注册协议》</a>及<a href=\"https://m.lawapp.example/general/about_us/regulation/lawStatement_lawyer.html\" style=\"color:blue\">《隐私政策》</a>各条款内容，为了向您提供更完善的线上法律服务，我们需要申请：\n"
					+"手机国际移动设备识别码IMEI、网络设备硬件地址MAC、AndroidID、OAID等用于识别设备，进行信息推送和安全风控；存储权限，用于下载及缓存相关文件；\n"
					+"位置权限用于定位您所工作的城市以及聊天发送位置功能；\n"
					+"摄像头、麦克风和相册、访问网络权限用于上传、拍摄图片/视频、使用扫一扫、语音通话、语音留言；\n"
					+"通讯录权限用于邀请手机通讯录好友；发短信和拨打电话权限用于在律师为客户服务时可以发送短信和呼叫电话。\n"
					+"应用自启动权限用于APP关闭后通知推送及保持律师与客户间语音和视频通话的良好效果。\n"
					+"以上权限均不会默认开启，我们会在相关应用场景中向您申请，只有经过您明示授权才会开启、在实现功能或服务时使用；您也可以关闭推荐权限仅使用App基本功能。如您同意，请点击“同意”开始接受我们的服务。";
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (MainActivity.isAppStart){
			//启动页 判断应用是否被推送拉起
			Intent intent = getIntent();
			// Once the app has already started, an intent carrying notMsg is forwarded unchanged,
			// extras included, to MainActivity, skipping consent and guides.
			if (intent != null && intent.getSerializableExtra("notMsg") != null){
				intent.setClass(this, MainActivity.class);
				startActivity(intent);
				finish();
				return;
			}
		}
		share = getSharedPreferences("showWelcomm", Context.MODE_PRIVATE);
		editor = share.edit();
		versionCode = share.getInt("shownum", -1);		
		agreePrivacy=share.getBoolean("agree_privacy", false);
		// Nothing else runs until agreement is stored. Declining finishes the activity, so the
		// dialog appears again on the next launch.
		if(!agreePrivacy){
			checkPrivacy();
		}else{
			continueInit();
		}	
	}


	private void continueInit() {		
		// SDK setup comes only after consent, because continueInit is reached only once
		// agree_privacy is true.
		CustomApplication.getInstance().initThirdSdk();
		setIsShowNewState(false);
		pushMsgExtraMap = (PushMsgExtraMap) getIntent().getSerializableExtra("extra");
		if (pushMsgExtraMap != null){
			CustomApplication.getInstance().pushMsgExtraMap = pushMsgExtraMap;
		}
		checkWebUri();
		// checkWebUri may already have started chat or login and called finish; in that case the
		// guide logic must not run.
		if (isFinishing()) {// 已跳转到聊天或登录页
			return;
		}
		isUpdateFriend = false;
		// 判断最终程序是否为更新首次启动
		if (versionCode == CommonUtil
				.getVersionCode(CustomApplication.getAppContext())) {
			Intent ite = new Intent(this, StartingItemActivityNew.class);
			startActivity(ite);
			finish();
			return;
		}else if (versionCode == -1){//首次安装执行				
			editor.putInt("shownum", CommonUtil.getVersionCode(CustomApplication.getAppContext()));
			editor.commit();
			setContentView(R.layout.layout_welcomniwo);
			initView();
		}else{//登陆过老版本更新后执行
			isUpdateFriend=true;
			editor.putInt("shownum", CommonUtil.getVersionCode(CustomApplication.getAppContext()));
			editor.commit();
			setContentView(R.layout.layout_welcomniwo);
			initViewUpDate();		
		}
		// Runs after the layout exists so the festival refresh can reach the guide views. A
		// logged-out user gets a new token from getUUIDK; a logged-in one connects the IM client
		// only if an IM token was saved.
		getIsChange();
		token = SharedPreferenceManager.getInstance().getToken();
		if(LoginManager.getInstance().isLogin()){
			String imToken = SharedPreferencesCon.getInstance().getImToken();
			if(!TextUtils.isEmpty(imToken)){
				RongIM.connect(imToken, IMListener.getInstance().getConnectCallback());
			}
		}else{		
			getUUIDK();
		}
	}


	private void checkPrivacy() {
		DialogUtil.showTwoBtnConfirm(this, "注册协议及隐私政策", content, "暂不使用", "同意", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each button's tag carries its label, which tells the two choices apart.
				if ("暂不使用".equals(v.getTag())) {
					editor.putBoolean("agree_privacy", false);
					editor.commit();
					DialogUtil.cancel();
					finish();
				}
				if ("同意".equals(v.getTag())) {
					editor.putBoolean("agree_privacy", true);
					editor.commit();
					// continueInit runs before the dialog is dismissed.
					continueInit();
					DialogUtil.cancel();
				}
			}
			
		});
		
		
	}


	/**
	 *检查 Uri scheme 如果是 duanxin 则跳转到 聊天页面
	 */
	private void checkWebUri(){
		// Two separate checks run on a link: the duanxin scheme, and the userid plus username
		// query values. Both run on the same link, and each one that matches starts an activity
		// and calls finish.
		Uri uri = getIntent().getData();
		if (uri != null) {
			String scheme = getIntent().getScheme();
			String duanxinScheme = getIntent().getData().getScheme();
			LDebug.o(this, "-------------网页uri："+uri.toString());
			LDebug.o(this, "----网页uri："+uri.toString()+" ;getIntent().getScheme() = "+scheme+" ;getIntent().getData().getScheme() = "+duanxinScheme);
			LDebug.o(this, "-------------网页传递的参数 userid ="+uri.getQueryParameter("userid")+ " ;username ="+uri.getQueryParameter("username"));
			if (!TextUtils.isEmpty(duanxinScheme) && duanxinScheme.equals("duanxin")) {
				if (LoginManager.getInstance().isLogin()){
					Intent intent=new Intent(this,MainActivity.class);
					intent.putExtra("toChat", true);
					startActivity(intent);
					finish();
				}else{
					Intent intent=new Intent(this,LoginActivity.class);
					intent.putExtra("toChat", true);
					startActivity(intent);
					finish();
				}	
			}
			String host = uri.getHost();
			String dataString = getIntent().getDataString();
			String id = uri.getQueryParameter("id");
			String path = uri.getPath();
			String path1 = uri.getEncodedPath();
			String queryString = uri.getQuery();
			String userid = uri.getQueryParameter("userid");
			String username = uri.getQueryParameter("username");
			if(!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(username)){
				//跳转到单聊会话
				if (LoginManager.getInstance().isLogin()){
					RongIM.getInstance().startPrivateChat(this, ""+userid, username);
					finish();
				}else{
					// Logged-out users go to login with the chat target in the extras.
					Intent intent=new Intent(this,LoginActivity.class);
					intent.putExtra("userid", userid);
					intent.putExtra("username", username);
					intent.putExtra("toChat", true);
					startActivity(intent);
					finish();
				}
			}else {
				LDebug.o(this, "未获取到 userid username uri = "+uri.toString());
			}
		}
	}


	private void getIsDuanWu(){
		try {
			// The response is JSON. s must be true and m must equal "1" to turn the flag on, both
			// in memory and in stored preferences. A missing s throws JSONException, which is
			// caught and logged.
			LoginDao.getIsDuanWu(null, new UIHandler<String>() {
				@Override
				public void onSuccess(Result<String> result) {
					if (!TextUtils.isEmpty(result.getData())) {
						try {
							JSONObject obj = new JSONObject(result.getData());
							if (obj.getBoolean("s")) {
								if(obj.optString("m").equals("1")){
									LoginManager.getInstance().setFestivalDuanWu(true);
									SharedPreferencesCon.getInstance().putFestival(true);;
								}else{
									LoginManager.getInstance().setFestivalDuanWu(false);
									SharedPreferencesCon.getInstance().putFestival(false);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				@Override
				public void onError(Result<String> result) {
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 老用户因为更新需要显示新功能页面执行此方法
	 */
	private void initViewUpDate() {	
		// Three update pages with indices 0 to 2; selecting index 2 forwards after two seconds.
		guides.add(new WelComeUpdateImageFrist(this,0));
		guides.add(new WelComeUpdateImageFrist(this,1));
		guides.add(new WelComeUpdateImageFrist(this,2));
		WecommPagerAdapter adapter = new WecommPagerAdapter(guides);
		pager = (ViewPager) findViewById(R.id.showwelom_page);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				moveCursorTo(position);
				if (position == 2 && !isShow){
					isShow = true;
					skipActivity(2);
				}
				curPos = position;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	
	 private void getIsChange(){	
		 try {
			 LoginDao.getIsChange(null, new UIHandler<String>() {
						@Override
						public void onSuccess(Result<String> result) {
							if (!TextUtils.isEmpty(result.getData())) {
								try {
									JSONObject obj = new JSONObject(result.getData());
									if (obj.getBoolean("s")) {
										// Only views that exist are refreshed: the update guide
										// never creates first to four, so they stay null on that
										// path.
										if(obj.optString("m").equals("1")){
											//m 为1时启用节日图片并刷新各引导页
											 LoginManager.getInstance().setFestival(true);
											if(first!=null){
												first.setreFresh();
											}
											if(two!=null){
												two.setreFresh();
											}
											if(three!=null){
												three.setreFresh();
											}
											if(four!=null){
												four.setreFresh();
											}
										}else{
											 LoginManager.getInstance().setFestival(false);
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
						
						@Override
						public void onError(Result<String> result) {
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
 }
	 public void getUUIDK(){
			// When s is true, d holds the token, which is saved and replaces the field. onSuccess
			// is declared to throw, so a JSON parse error leaves the method instead of being
			// caught here.
			LoginDao.getCheck(null, new UIHandler<String>() {
				@Override
				public void onSuccess(Result<String> result) throws Exception {
					if (!TextUtils.isEmpty(result.getData())) {
						JSONObject obj = new JSONObject(result.getData());
						// 判断请求是否成功 s=true 代表成功 s=false代表失败
						if (obj.getBoolean("s")) {
							token = obj.getString("d");
							SharedPreferenceManager.getInstance().putToken(token);
						}
					}
				}
				@Override
				public void onError(Result<String> result) {
				}
			});
	 }
	
	private void initView() {
		//镶入页面		
        first = new WelComeImageFirst(this);
		guides.add(first);		
		two = new WelComeImageTwo(this);
		guides.add(two);
		three = new WelComeImageThree(this);
		guides.add(three);
		four=new WelComeFourView(this);
		// The fourth page's callback forwards with no delay.
		four.setCallBack(new WelComeFourView.CallBack() {		
			@Override
			public void finishPage() {
				skipActivity(0);
			}
		});
		guides.add(four);
		WecommPagerAdapter adapter = new WecommPagerAdapter(guides);
		pager = (ViewPager) findViewById(R.id.showwelom_page);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				
				moveCursorTo(position);
				curPos = position;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}

	/**
	 * 构造从当前页到 position 的平移动画。
	 * 
	 * @param position
	 *            要移动到的位置
	 */
	private void moveCursorTo(int position) {
		// Start and end x are page index times offset. For example, going from page 1 to page 2
		// with offset 40 runs from 40 to 80 over 300 ms and holds the end position.
		TranslateAnimation anim = new TranslateAnimation(curPos * offset,
				position * offset, 0, 0);
		anim.setDuration(300);
		anim.setFillAfter(true);
		
	}

	/**
	 * 延迟跳转到启动项页面
	 * @param secords 跳转时所需的延迟时间（秒）
	 */
	private void skipActivity(int secords) {
		
		Handler handler = new Handler();
		// The Handler is bound to the calling thread's looper, which is the main thread here.
		// secords is in seconds, so 2 gives a 2000 ms delay.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent ite = new Intent(WelComeActivity.this, StartingItemActivityNew.class);
				startActivity(ite);
				finish();
			}
		}, secords * 1000);
	}

	// 引导页面适配器
	public class WecommPagerAdapter extends PagerAdapter {
		/**
		 * Holds the caller's list itself, so the adapter and guides are the same list.
		 */
		private List<View> views;

		public WecommPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(views.get(arg1));
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void finishUpdate(View arg0) {
		}
		
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}
		
		@Override
		public Parcelable saveState() {
			// Returning null saves no adapter state.
			return null;
		}
		
		@Override
		public void startUpdate(View arg0) {
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void requestPerimisson() {
	}
}
