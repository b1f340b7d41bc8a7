/*
 * Plays one recorded video full-screen and surrounds it with social actions: favoriting the video,
 * following and reporting its author, commenting, sending paid gifts, sharing and recharging
 * coins. initView reads the video id and URL from the launching intent, builds the player with
 * weak-reference listener wrappers, and starts network requests whose replies fill the author
 * header, the counters and the share text. Playback starts when the surface is created and is
 * paused and resumed around surface loss and overlay panels. A one-second Handler loop refreshes
 * the seek bar until completion hands off to an end screen. The fields position, controlsState,
 * inSeek and isCollected are shared between the player callbacks and the click handlers.
 */
package cn.welnotor.android.oneservice.aliVideo;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.welnotor.android.lawyer.act.xin.PaymentwayActivity4;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.LawyerDao;
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.entity.LawyerDetail;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.util.ShareUtils;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.SharePopView2;
import cn.welnotor.android.oneservice.aliVideo.bean.videoDetailsBean;
import cn.welnotor.android.oneservice.aliVideo.dao.videoDao;
import cn.welnotor.android.oneservice.aliVideo.util.Formatter;
import cn.welnotor.android.oneservice.aliVideo.view.VideoInputPanel;
import cn.welnotor.android.oneservice.aliVideo.view.VideoListPop;
import cn.welnotor.android.oneservice.im.IMManager;
import cn.welnotor.android.oneservice.im.server.broadcast.BroadcastManager;
import cn.welnotor.android.oneservice.im.utils.ImageLoaderXi;
import cn.welnotor.android.oneservice.live.bean.GiftInfoBean;
import cn.welnotor.android.oneservice.live.bean.GiftShowBean;
import cn.welnotor.android.oneservice.live.bean.LiveVideoBean;
import cn.welnotor.android.oneservice.live.customview.AnchorShowPopup;
import cn.welnotor.android.oneservice.live.customview.GiftManager;
import cn.welnotor.android.oneservice.live.customview.GiftSendLayout;
import cn.welnotor.android.oneservice.live.giftlib.GiftControl;
import cn.welnotor.android.oneservice.live.giftlib.LiveGiftShowAnim;
import cn.welnotor.android.oneservice.live.layout.AnchorShowLayout;
import cn.welnotor.android.oneservice.live.server.LiveRequest;
import cn.welnotor.android.oneservice.live.utils.LiveKit;
import cn.welnotor.android.oneservice.view.CommAlertDialog;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.alivclivepuhser.R;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoShowActivity extends BaseActivity {

	/**
	 * Created in initView through initVodPlayer and released in onDestroy. The click handlers call
	 * pause and resume on it without null checks, so it must exist before any view can be tapped.
	 */
	private AliVcMediaPlayer aliVcMediaPlayer;
	private SurfaceView live_bsv;
	private ImageView img_shoucang,img_zhuanfa,img_pinglun,img_edit,btn_gift,img_bofang;
	private VideoInputPanel videoinputpanel;
	private AnchorShowPopup popup;
	/**
	 * Cover image shown until video frames arrive. It is static so the static MyFrameInfoListener
	 * can reach it directly, and that listener hides it only while its weak reference still yields
	 * the activity.
	 */
	private static ImageView bg_fugai;
	private ImageView img_more;
	private LinearLayout bianji_ll,prggress_ll;
	private ImageView l_head_civ,l_head_iv_collect;
	public TextView l_head_name_tv, l_head_name_org, pinglun_length,shoucang_length;
	private GiftControl giftControl;
	/**
	 * Read from the "videoid" extra. A value of 0 means the extra was absent, and initView then
	 * takes the id from the parcelled video bean.
	 */
	private long videoid;
	private LiveVideoBean liveVideoBean;
	private String url;
	private SeekBar seekBar;
	private RelativeLayout rec;
	/**
	 * Whether the current user has favorited this video. gerdetails sets it from the server, and
	 * the favorite button flips it at once, before its request returns.
	 */
	private boolean isCollected=false;
	/**
	 * Playback offset saved in surfaceDestroyed. A value above 0 tells surfaceCreated to resume
	 * rather than prepare the URL again.
	 */
	private int position=0;
	/**
	 * Drives the player from the surface lifecycle. Each branch checks aliVcMediaPlayer first, so
	 * surface events that come before initVodPlayer would do nothing.
	 */
	private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceCreated(SurfaceHolder arg0) {
			if (aliVcMediaPlayer != null) {
				arg0.setType(SurfaceHolder.SURFACE_TYPE_GPU);
				arg0.setKeepScreenOn(true);
				aliVcMediaPlayer.setVideoSurface(live_bsv.getHolder()
						.getSurface());
				// Example: leaving the screen at 42000 ms stores 42000 and pauses. When the
				// surface returns, playback resumes, the paused-state controls are hidden,
				// controlsState returns to 0 and the author info is reloaded. If the surface dies
				// while position is still 0, the next creation prepares the URL from the start.
				if (position > 0) {
					aliVcMediaPlayer.resume();
					if (img_bofang.getVisibility()==View.VISIBLE){
						img_bofang.setVisibility(View.GONE);
						controlsState=0;
					}
					if (prggress_ll.getVisibility()==View.VISIBLE)prggress_ll.setVisibility(View.GONE);
					getUserYellowInfo(lawyerId);
				} else {
					aliVcMediaPlayer.prepareAndPlay(url);
				}

			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,
				int arg3) {
			if (aliVcMediaPlayer != null && aliVcMediaPlayer.isPlaying()) {
				aliVcMediaPlayer.setSurfaceChanged();
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder arg0) {
			if (aliVcMediaPlayer != null) {
				position = aliVcMediaPlayer.getCurrentPosition();
				aliVcMediaPlayer.pause();
			}
		}
	};
	/**
	 * Rebuilt on each img_more tap; distenceClick always acts on the instance built most recently.
	 */
	private VideoListPop distencepop;
	private GiftSendLayout gift_ll;
	private Dialog mDialog;
	private EditText et_money;
	private CommAlertDialog dialog;
	private TextView tv_coin_number,tv_start,tv_stop;
	private String shareUrl;
	private String share_title;
	private String share_preview;
	private boolean isCompleted = false;
	/**
	 * True from a user seek until the player reports seek completion or a frame. While it is true,
	 * the progress tick leaves the seek bar and time labels alone.
	 */
	private boolean inSeek = false;
	/**
	 * One of these six drawables is picked at random once, when options is built, and shown while
	 * the cover loads. The bound 6 passed to nextInt matches the array length.
	 */
	private int placeholderImages[] = {R.drawable.sekuai_b,R.drawable.sekuai_g,R.drawable.sekuai_h,R.drawable.sekuai_k,R.drawable.sekuai_r,R.drawable.sekuai_z};
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(placeholderImages[new Random().nextInt(6)]).cacheInMemory(true).cacheOnDisk(true).build();
	/**
	 * Message 0 on this Handler is the progress tick. Each tick calls showVideoProgressInfo, which
	 * schedules the next tick one second later. The loop continues until stopUpdateTimer or
	 * onDestroy removes the pending message.
	 */
	private Handler progressUpdateTimer = new Handler() {
		public void handleMessage(Message msg) {
			showVideoProgressInfo();
		}
	};
	/**
	 * 0 while playing with the progress row hidden. 1 after a tap, the comment button or the gift
	 * button paused playback. The rec tap handler reads it to choose between pausing and resuming.
	 */
	private int controlsState = 0;
	/**
	 * Author id, 0 until gerdetails succeeds. Follow, report, gift and the end screen all use it.
	 */
	private long lawyerId;
	private String img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(cn.welnotor.android.lawyer.R.layout.activity_video_show);
		initView();
		initDialog();
	}



	/**
	 * Each listener class is static and holds the activity only through a WeakReference, so the
	 * player's references to its listeners do not keep a finished activity alive. Callbacks are
	 * dropped once the activity has been collected.
	 */
	private static class MyPreparedListener implements MediaPlayer.MediaPlayerPreparedListener{
		private WeakReference<VideoShowActivity> activityWeakReference;

		public MyPreparedListener(VideoShowActivity activity){
			activityWeakReference = new WeakReference<VideoShowActivity>(activity);
		}

		@Override
		public void onPrepared() {
			VideoShowActivity activity = activityWeakReference.get();
			if (activity != null) {
				activity.onPrepared();
			}
		}

	}

	private static class MyFrameInfoListener implements MediaPlayer.MediaPlayerFrameInfoListener{
		private WeakReference<VideoShowActivity> activityWeakReference;

		public MyFrameInfoListener(VideoShowActivity activity){
			activityWeakReference = new WeakReference<VideoShowActivity>(activity);
		}

		@Override
		public void onFrameInfoListener()  {
			VideoShowActivity activity = activityWeakReference.get();
			if (activity != null) {
				// Hides the cover on every frame-info callback, revealing the video underneath.
				bg_fugai.setVisibility(View.GONE);
				activity.onFrameInfoListener();
			}
		}

	}

	private static class MyErrorListener implements MediaPlayer.MediaPlayerErrorListener{
		private WeakReference<VideoShowActivity> activityWeakReference;

		public MyErrorListener(VideoShowActivity activity){
			activityWeakReference = new WeakReference<VideoShowActivity>(activity);
		}
		@Override
		public void onError(int arg0,String arg1) {
			VideoShowActivity activity = activityWeakReference.get();
			if (activity != null) {
				activity.onError(arg0,arg1);
			}
		}
	}
	private static class MyPlayerCompletedListener implements MediaPlayer.MediaPlayerCompletedListener{
		private WeakReference<VideoShowActivity> activityWeakReference;

		public MyPlayerCompletedListener(VideoShowActivity activity){
			activityWeakReference = new WeakReference<VideoShowActivity>(activity);
		}
		@Override
		public void onCompleted() {
			VideoShowActivity activity = activityWeakReference.get();
			if (activity != null) {
				activity.onCompleted();
			}
		}

	}
	private static class MySeekCompleteListener implements MediaPlayer.MediaPlayerSeekCompleteListener{
		private WeakReference<VideoShowActivity> activityWeakReference;
		public MySeekCompleteListener(VideoShowActivity activity){
			activityWeakReference = new WeakReference<VideoShowActivity>(activity);
		}
		@Override
		public void onSeekCompleted() {
			VideoShowActivity activity = activityWeakReference.get();
			if (activity != null) {
				activity.onSeekCompleted();
			}
		}

	}
	private static class MyStoppedListener implements MediaPlayer.MediaPlayerStoppedListener{
		private WeakReference<VideoShowActivity> activityWeakReference;
		public MyStoppedListener(VideoShowActivity activity){
			activityWeakReference = new WeakReference<VideoShowActivity>(activity);
		}
		@Override
		public void onStopped() {
			VideoShowActivity activity = activityWeakReference.get();
			if (activity != null) {
				activity.onStopped();
			}
		}

	}

	private void initVodPlayer() {

		// Needs live_bsv, which initView looks up before calling this.
		aliVcMediaPlayer = new AliVcMediaPlayer(this, live_bsv);
		aliVcMediaPlayer.setPreparedListener(new MyPreparedListener(this));
		aliVcMediaPlayer.setFrameInfoListener(new MyFrameInfoListener(this));
		aliVcMediaPlayer.setErrorListener(new MyErrorListener(this));
		aliVcMediaPlayer.setCompletedListener(new MyPlayerCompletedListener(this));
		aliVcMediaPlayer.setSeekCompleteListener(new MySeekCompleteListener(this));
		aliVcMediaPlayer.setStoppedListener(new MyStoppedListener(this));
		aliVcMediaPlayer.enableNativeLog();
		// Fills the whole surface, cropping whatever exceeds the video's aspect ratio.
		aliVcMediaPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);

	}
	/**
	 * Runs on every size report from the player. A 1280x720 stream sets the surface height to 600
	 * pixels. A 720x1280 stream returns early and keeps the layout size. A square stream counts as
	 * landscape because the check is strictly height greater than width.
	 */
	public void changeVideoSize() {
		int width = aliVcMediaPlayer.getVideoWidth();
		int height = aliVcMediaPlayer.getVideoHeight();
		live_bsv.getWidth();
		live_bsv.getHeight();
		// 竖屏视频保持原尺寸
		if (height>width){
			return;
		}
		RelativeLayout.LayoutParams  params = (RelativeLayout.LayoutParams) live_bsv.getLayoutParams();
		params.height = 600;
		live_bsv.setLayoutParams(params);


	}
	/**
	 * Shows the player's message, then finishes the activity 2000 ms later through a delayed
	 * Runnable.
	 */
	private void onError(int arg1,String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT)
				.show();
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				finish();
			}
		}, 2000);
	}


	void onPrepared() {
	};

	void onSeekCompleted() {
		// Clearing the flag lets the progress tick write to the seek bar again.
		inSeek = false;
	};
	private void onStopped() {
	}
	/**
	 * The order matters. showVideoProgressInfo draws the final position and schedules a tick, and
	 * stopUpdateTimer then removes that tick before finishing and opening the end screen.
	 */
	private void onCompleted() {
		isCompleted = true;
		showVideoProgressInfo();
		stopUpdateTimer();
		Log.d("Live_Full","onCompleted--- ");
	}

	private void onFrameInfoListener() {

		// A frame ends any pending seek, and showVideoProgressInfo restarts the progress loop.
		inSeek = false;
		showVideoProgressInfo();
		// Each timing value is parsed only when its key is present in the player's debug map,
		// otherwise it stays 0. A non-numeric value would throw NumberFormatException from
		// Double.parseDouble.
		Map<String, String> statusInfo = aliVcMediaPlayer.getAllDebugInfo();
		long createPts = 0;
		if (statusInfo.get("create_player") != null) {
			String createStartTime = statusInfo.get("create_player");
			// Parsed as a double and then truncated toward zero, e.g. 1234.9 becomes 1234.
			createPts = (long) Double.parseDouble(createStartTime);
		}
		double openPts = 0;
		if (statusInfo.get("open-url") != null) {
			String openStartTime = statusInfo.get("open-url");
			openPts = Double.parseDouble(openStartTime);
		}
		double findPts = 0;
		if (statusInfo.get("find-stream") != null) {
			String findStartTime = statusInfo.get("find-stream");
			Log.d("Live_Fulllfj0914","find-Stream time =" +findStartTime +" , createpts = "+ createPts);
			findPts = Double.parseDouble(findStartTime);
		}
		double openSPts =0;
		if (statusInfo.get("open-stream") != null) {
			String openStartTime = statusInfo.get("open-stream");
			Log.d("Live_Fulllfj0914","open-Stream time =" +openStartTime +" , createpts = "+ createPts);
			openSPts = Double.parseDouble(openStartTime);
		}
	}

	private void initView() {
		// With a non-zero "videoid" extra, the "videoUrl" extra is used as is. When that extra is
		// absent, the id and URL come from the parcelled "video" bean, which must then be present.
		liveVideoBean = getIntent().getParcelableExtra("video");
		url = getIntent().getStringExtra("videoUrl");
		videoid = getIntent().getLongExtra("videoid",0);
		if (videoid == 0){
			videoid = liveVideoBean.getAllVideoInfo().getId();
			url = liveVideoBean.getAllVideoInfo().getUrl();
		}
		live_bsv= (SurfaceView) findViewById(cn.welnotor.android.lawyer.R.id.live_bsv);
		img_shoucang = (ImageView) findViewById(cn.welnotor.android.lawyer.R.id.img_shoucang);
		img_zhuanfa = (ImageView) findViewById(cn.welnotor.android.lawyer.R.id.img_zhuanfa);
		img_pinglun = (ImageView) findViewById(cn.welnotor.android.lawyer.R.id.img_pinglun);
		img_edit = (ImageView) findViewById(cn.welnotor.android.lawyer.R.id.img_edit);
		btn_gift= (ImageView) findViewById(cn.welnotor.android.lawyer.R.id.btn_gift);
		seekBar = (SeekBar) findViewById(cn.welnotor.android.lawyer.R.id.sb);
		tv_start= (TextView) findViewById(cn.welnotor.android.lawyer.R.id.tv_start);
		tv_stop= (TextView) findViewById(cn.welnotor.android.lawyer.R.id.tv_stop);
		bg_fugai = (ImageView) findViewById(cn.welnotor.android.lawyer.R.id.bg_fugai);
		popup = new AnchorShowPopup(this);
		videoinputpanel = (VideoInputPanel) findViewById(cn.welnotor.android.lawyer.R.id.videoinputpanel);
		img_more = (ImageView) findViewById(cn.welnotor.android.lawyer.R.id.img_more);
		bianji_ll = (LinearLayout) findViewById(cn.welnotor.android.lawyer.R.id.bianji_ll);
		l_head_civ = (ImageView) findViewById(cn.welnotor.android.lawyer.R.id.l_head_civ);
		l_head_name_tv = (TextView) this.findViewById(cn.welnotor.android.lawyer.R.id.l_head_name_tv);
		l_head_name_org = (TextView) this.findViewById(cn.welnotor.android.lawyer.R.id.l_head_name_org);
		pinglun_length = (TextView) this.findViewById(cn.welnotor.android.lawyer.R.id.pinglun_length);
		shoucang_length = (TextView) this.findViewById(cn.welnotor.android.lawyer.R.id.shoucang_length);
		rec= (RelativeLayout) findViewById(cn.welnotor.android.lawyer.R.id.rec);
		// The surface is created after onCreate returns. By then initVodPlayer has set
		// aliVcMediaPlayer, so surfaceCreated finds the player.
		live_bsv.getHolder().addCallback(surfaceCallback);
		gift_ll= (GiftSendLayout) findViewById(cn.welnotor.android.lawyer.R.id.gift_ll);
		prggress_ll= (LinearLayout) findViewById(cn.welnotor.android.lawyer.R.id.prggress_ll);
		img_bofang= (ImageView) findViewById(cn.welnotor.android.lawyer.R.id.img_bofang);
		img = getIntent().getStringExtra("img");
		// The cover image comes from the "img" extra and falls back to the bean's picture URL.
		// That fallback also depends on the "video" extra.
		if (img==null)img=liveVideoBean.getAllVideoInfo().getPicurl();
		shareWindow = new SharePopView2(this,clickShare);
		l_head_iv_collect = (ImageView) findViewById(cn.welnotor.android.lawyer.R.id.l_head_iv_collect);
		initVodPlayer();
		if (aliVcMediaPlayer != null) {
			aliVcMediaPlayer.setVideoSizeChangeListener(new MediaPlayer.MediaPlayerVideoSizeChangeListener() {
				@Override
				public void onVideoSizeChange(int i, int i1) {
					changeVideoSize();
				}
			});
		}
		if (img!=null)ImageLoader.getInstance().displayImage(img, bg_fugai, options);
		initClick();
		showGiftInit();
		// These requests run in parallel. gerdetails fills lawyerId and shareUrl, so reporting,
		// gifting and sharing use 0 or null until its reply has arrived.
		gerdetails(videoid);
		initCoinRequest();
		GiftManager.getInstance();
		// The gift list is requested here only while GiftManager.isHasNet is false.
		if(!GiftManager.isHasNet){
			GiftManager.getInstance().giftNetWorkList();
		}
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			// Seeks only when the finger lifts, to the bar's progress. That value is in the
			// player's units because showVideoProgressInfo sets the bar's max to the duration.
			// inSeek is set only while playback has not completed, so the tick stops moving the
			// bar until the player reports the seek done.
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (aliVcMediaPlayer != null) {
					aliVcMediaPlayer.seekTo(seekBar.getProgress());
					if (isCompleted) {
						inSeek = false;
					} else  {
						inSeek = true;
					}
				}
			}
		});
		// The author popup reports follow changes here. The header's follow icon is hidden once
		// the author is followed and shown otherwise.
		popup.getAnchoeLayout().setCollectAnchor(new AnchorShowLayout.SetCollectAnchor() {
			@Override
			public void collectAnchor(boolean iscollect) {
				if (iscollect) {
					l_head_iv_collect.setVisibility(View.GONE);
				}else{
					l_head_iv_collect.setVisibility(View.VISIBLE);
				}
			}
		});




	}
	/**
	 * Example: at 65000 of 300000 with 90000 buffered, the bar gets max 300000, progress 65000 and
	 * secondary 90000. The labels show the formatted position, a slash, then the formatted
	 * duration. While inSeek the values are read but not shown. The next tick is scheduled in
	 * every case, even with no player.
	 */
	private void showVideoProgressInfo() {
		if (aliVcMediaPlayer != null) {
			int currentPosition = aliVcMediaPlayer.getCurrentPosition();
			int duration = aliVcMediaPlayer.getDuration();
			int bufferPosition = aliVcMediaPlayer.getBufferPosition();
			if (!inSeek) {
				tv_start.setText(Formatter.formatTime(currentPosition)+"/");
				tv_stop.setText(Formatter.formatTime(duration));
				seekBar.setMax(duration);
				seekBar.setSecondaryProgress(bufferPosition);
				seekBar.setProgress(currentPosition);
			}
		}
		startUpdateTimer();
	}

	private void startUpdateTimer() {
		// Removing message 0 first keeps at most one tick pending, so repeated calls from frame
		// and seek events cannot start parallel loops.
		progressUpdateTimer.removeMessages(0);
		progressUpdateTimer.sendEmptyMessageDelayed(0, 1000);
	}
	private void stopUpdateTimer() {
		// Besides cancelling the tick, this closes the player screen and opens VideoEndActivity
		// with the author id and cover image. In this class it is called only from onCompleted.
		progressUpdateTimer.removeMessages(0);
		finish();
		Intent intent=new Intent(VideoShowActivity.this, VideoEndActivity.class);
		intent.putExtra("lawyerId",lawyerId);
		intent.putExtra("img",img);
		startActivity(intent);
	}
	//定义一个接口，用于回调礼物和礼物数量
	public interface SendGiftListener {
		/**
		 * Implemented in initClick by an anonymous listener that forwards to sendGiftRequest. The
		 * gift panel's item click passes the chosen gift and count.
		 */
		void sendGiftListener(GiftInfoBean.DBean parents, int giftNumber);
	}

	//设置点击回调礼物监听
	public void setSendGiftListener(SendGiftListener sendGiftListener) {
		// Replacing the listener redirects every later gift tap. With null, taps from gift_ll are
		// ignored.
		this.sendGiftListener = sendGiftListener;
	}

	private SendGiftListener sendGiftListener;


	private SharePopView2 shareWindow;


	/**
	 * Latest video details from gerdetails. Each successful reply replaces it, including the
	 * refresh that follows a favorite toggle.
	 */
	private videoDetailsBean.DBean mData;
	/**
	 * Replies carry a boolean "s", a payload "d" and a message "m". Only a true "s" fills the
	 * screen; otherwise "m" is toasted.
	 */
	public void gerdetails( long videoId) {
		RequestParams params = new RequestParams();
			params.put("userid", LoginManager.getInstance().getUserEntity().getId());
		params.put("id",videoId);
		videoDao.getUserByids(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) {
				try {
					JSONObject jsonObject = new JSONObject(result.getData());
					boolean isSuccess = jsonObject.optBoolean("s");
					String resultStr = jsonObject.optString("d");
					if (isSuccess) {
						mData = GsonUtil.fromJson(resultStr, videoDetailsBean.DBean.class);
						boolean isCollection=mData.isCollection();

						shoucang_length.setText(mData.getCollectcut());
						pinglun_length.setText(mData.getCommencut());
						if (isCollection){
							img_shoucang.setHovered(true);
							isCollected = true;
						}else{
							img_shoucang.setHovered(false);
							isCollected = false;
						}
						ImageLoaderXi.displayImage(UrlConstant.BASE_DOMAIN_NAME_U_STATIC+mData.getHeadPortrait(),l_head_civ, IMManager.getOptions());
						l_head_name_tv.setText(mData.getName());
						// Certificate types 1 and 2 get fixed role labels. Any other type splits
						// the company name across both views. For example, an 8-character company
						// puts its first 5 characters in the name view and the last 3 in the role
						// view. An empty company, or one of 4 characters or fewer, leaves both
						// views unchanged.
						if (mData.getCertificateTypeId()==1){
							l_head_name_org.setText("律师");
						}else
						if (mData.getCertificateTypeId()==2){
							l_head_name_org.setText("法律执业者");
						}else{
							String company=mData.getCompany();
							if (!TextUtils.isEmpty(company) && company.length() > 4) {
								String sub=company.substring(0,5);
								String subs=company.substring(5);
								l_head_name_tv.setText(sub);
								l_head_name_org.setText(subs);
							}
						}
						// Takes the author id straight from mData, because lawyerId is only
						// assigned a few lines below.
						getUserYellowInfo(mData.getAuthorid());
						share_title = "嗨，【"+mData.getName()+"】发布了精彩视频，不要错过哦！";
						share_preview="想涨姿势吗，快去TA的“【"+mData.getTitle()+"】”视频看看吧。";
						lawyerId = mData.getAuthorid();
						// Joins the mobile domain with the author and video ids. Both copy and
						// share read shareUrl, so they pass null before this point.
						shareUrl = UrlConstant.BASE_DOMAIN_NAME_M + "/live/video-playback.html?lawyerId="+lawyerId+"&vId="+videoId;
						// Gives the comment panel the video id and the current comment count.
						videoinputpanel.setVideoid(videoId,mData.getCommencut());
					} else {
						showToast(jsonObject.optString("m"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Result<String> result) {

			}
		}, params);
	}
	/**
	 * Follows the video's author by lawyerId, so it relies on gerdetails having succeeded.
	 * cancelLoading runs after the success branch, after a caught JSONException and in onError,
	 * closing the indicator opened at the start on each of those paths.
	 */
	private void addLawyerCollect() {
		showLoading();
		Map<String, String> params = new HashMap<String, String>();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("userLawId", lawyerId + "");

		MyDao.addFavorite(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) {
				try {
					JSONObject object = new JSONObject(result.getData());
					String msg = object.optString("m");
					boolean s = object.optBoolean("s");
					if (s) {
						showToast("您已成功收藏。");
						l_head_iv_collect.setVisibility(View.GONE);
						// Keeps the author popup's own follow state in line with the hidden header
						// icon.
						popup.setCollect();
					} else
						showToast(msg);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				cancelLoading();
			}

			@Override
			public void onError(Result<String> result) {
				showToast(result.getMsg());
				cancelLoading();
			}
		}, params);
	}
	/**
	 * 获取用户信息
	 *
	 * @param lawyerId 律师id
	 */
	private void getUserYellowInfo(long lawyerId) {

		// Loads the author's profile into the popup and sets the follow icon from its favorite
		// flag. It is called after gerdetails and again each time the surface returns with a saved
		// position.
		RequestParams requestParams = new RequestParams();
		requestParams.put("k", LoginManager.getInstance().getUserEntity().getToken());
		requestParams.put("lawyerId", lawyerId);
		LawyerDao.getYellowPage(new UIHandler<LawyerDetail>() {
			@Override
			public void onSuccess(Result<LawyerDetail> result) {
				cancelLoading();
				LawyerDetail mLawyerDetail = result.getData();
				popup.setData(mLawyerDetail);
				if (mLawyerDetail.isFavorite()){
							l_head_iv_collect.setVisibility(View.GONE);
						}else{
							l_head_iv_collect.setVisibility(View.VISIBLE);
				}



			}

			@Override
			public void onError(Result<LawyerDetail> result) {
				showToast(result.getMsg());
				cancelLoading();
			}
		}, requestParams);
	}
	private void initClick() {
		img_shoucang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LoginManager.getInstance().isLogin()){
					// Like the other header buttons, a tap first closes whatever is open, in this
					// order: keyboard, comment panel, gift panel. It performs its own action only
					// when none of these is open. Closing either panel resumes playback.
					if (isSoftShowing())hideKeyboard();else
					if (videoinputpanel.getVisibility()==View.VISIBLE){
						videoinputpanel.setVisibility(View.GONE);
						bianji_ll.setVisibility(View.VISIBLE);
						aliVcMediaPlayer.resume();
					}else
					if (gift_ll.getVisibility()==View.VISIBLE){
						gift_ll.setVisibility(View.GONE);
						aliVcMediaPlayer.resume();
					}else
					if (isCollected) {
						img_shoucang.setHovered(false);
						isCollected = false;
						reomveshoucang();
					}else{
						img_shoucang.setHovered(true);
						isCollected = true;
						submitshoucang();
					}

				}else{
					IntentUtil.startLoginActivity(VideoShowActivity.this);
				}
			}
		});
		img_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This button only closes the player screen.
				finish();
			}
		});
		img_pinglun.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening the comment panel pauses playback and sets controlsState to 1. The next
				// tap on rec then hides the panel and resumes.
				if (LoginManager.getInstance().isLogin()){
					videoinputpanel.setVisibility(View.VISIBLE);
					bianji_ll.setVisibility(View.GONE);
					aliVcMediaPlayer.pause();
					controlsState=1;
				}else{
					IntentUtil.startLoginActivity(VideoShowActivity.this);
				}
			}
		});
		img_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSoftShowing())hideKeyboard();else
				if (videoinputpanel.getVisibility()==View.VISIBLE){
					videoinputpanel.setVisibility(View.GONE);
					bianji_ll.setVisibility(View.VISIBLE);
					aliVcMediaPlayer.resume();
				}else
				if (gift_ll.getVisibility()==View.VISIBLE){
					gift_ll.setVisibility(View.GONE);
					aliVcMediaPlayer.resume();
				}else {
					// When no overlay is open, a new report popup is built and shown at the
					// bottom, anchored on a freshly inflated popmarcher view.
					distencepop = new VideoListPop(VideoShowActivity.this,distenceClick,0);
					distencepop.showAtLocation(View.inflate(VideoShowActivity.this, cn.welnotor.android.lawyer.R.layout.popmarcher, null), Gravity.BOTTOM, 0, 0);
				}
			}
		});
		rec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A tap on the video area closes both panels and toggles playback. From state 0 it
				// pauses, shows the play icon and progress row, and moves to 1. From state 1 it
				// hides them, resumes, and moves to 0. With the keyboard up, the tap only hides
				// the keyboard.
				if (isSoftShowing())hideKeyboard();else{
				videoinputpanel.setVisibility(View.GONE);
				gift_ll.setVisibility(View.GONE);
				bianji_ll.setVisibility(View.VISIBLE);
				if (controlsState==0){
					prggress_ll.setVisibility(View.VISIBLE);
					img_bofang.setVisibility(View.VISIBLE);
					aliVcMediaPlayer.pause();
					controlsState=1;
				}else
				if (controlsState==1){
					prggress_ll.setVisibility(View.GONE);
					img_bofang.setVisibility(View.GONE);
					aliVcMediaPlayer.resume();
					controlsState=0;
				}
				}
			}
		});
		btn_gift.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The gift panel opens without a login check and pauses playback.
				// setButtonPanelShow closes it after a successful send.
				gift_ll.setVisibility(View.VISIBLE);
				aliVcMediaPlayer.pause();
				controlsState=1;
			}
		});
		gift_ll.setItemClickListener(new GiftSendLayout.OnGiftItemClickListener() {
			@Override
			public void onClick(GiftInfoBean.DBean parents, int count) {
				// gift_ll reports the chosen gift and count through the replaceable
				// sendGiftListener, which is set below to call sendGiftRequest.
				if (sendGiftListener != null) {
					sendGiftListener.sendGiftListener(parents, count);
				}
			}
		});

		//更新
		BroadcastManager.getInstance(this).addAction("gift_update_lawyer", new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (gift_ll != null) {
					gift_ll.setRefresh();
				}
			}
		});
		//点击礼物后发送赠送请求
		setSendGiftListener(new SendGiftListener() {
			@Override
			public void sendGiftListener(GiftInfoBean.DBean parents, int giftNumber) {
				sendGiftRequest(parents,giftNumber);
			}
		});
		l_head_civ.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With no overlay open, tapping the avatar shows the author popup at the bottom.
				if (isSoftShowing())hideKeyboard();else
					if (videoinputpanel.getVisibility()==View.VISIBLE){
						videoinputpanel.setVisibility(View.GONE);
						bianji_ll.setVisibility(View.VISIBLE);
						aliVcMediaPlayer.resume();
					}else
					if (gift_ll.getVisibility()==View.VISIBLE){
						gift_ll.setVisibility(View.GONE);
						aliVcMediaPlayer.resume();
					}else
				popup.showBottom();
			}
		});
		img_zhuanfa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The share sheet is shown at the bottom, anchored on a freshly inflated
				// popmarcher view.
				shareWindow.showAtLocation(View.inflate(VideoShowActivity.this,cn.welnotor.android.lawyer.R.layout.popmarcher,null), Gravity.BOTTOM, 0, 0);
			}
		});
		l_head_iv_collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The icon is visible only while the author is not followed, as set by
				// getUserYellowInfo and the popup callback.
				addLawyerCollect();
			}
		});
	}
	private void showGiftInit(){
		//初始化礼物
		LinearLayout giftFrameLayout = (LinearLayout) findViewById(cn.welnotor.android.lawyer.R.id.flive_lgs);
		// Animations for successful gift sends are drawn into flive_lgs using LiveGiftShowAnim.
		giftControl = new GiftControl(VideoShowActivity.this);
		giftControl.setGiftLayout(giftFrameLayout, 2).setCustormAnim(new LiveGiftShowAnim());

	}

	public void initCoinRequest() {

		RequestParams mParams = new RequestParams();
		mParams.put("k", LoginManager.getInstance().getUserEntity().getToken());
		// The coin balance arrives as a long in "d" and is handed to the gift panel. Replies with
		// null data are ignored, and "m" is toasted when "s" is false. It runs at startup and
		// after each successful gift.
		MyDao.getCoin(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) throws Exception {
				String data = result.getData();
				if (data != null) {
					JSONObject object = new JSONObject(data);
					if (object.optBoolean("s")) {
						gift_ll.setData(object.optLong("d"));
					} else {
						showToast(object.optString("m"));
					}
				}
			}

			@Override
			public void onError(Result<String> result) {
			}
		}, mParams);
	}
	View.OnClickListener distenceClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// txt_1 to txt_5 submit report types 1 to 5 and close the popup. jubao swaps the
			// single report entry for the reason list. quxiao just closes the popup.
			switch (v.getId()) {
				case cn.welnotor.android.lawyer.R.id.txt_1:
					rePortAnchor(1);
					distencepop.dismiss();
					break;
				case cn.welnotor.android.lawyer.R.id.txt_2:
					rePortAnchor(2);
					distencepop.dismiss();
					break;
				case cn.welnotor.android.lawyer.R.id.txt_3:
					rePortAnchor(3);
					distencepop.dismiss();
					break;
				case cn.welnotor.android.lawyer.R.id.txt_4:
					rePortAnchor(4);
					distencepop.dismiss();
					break;
				case cn.welnotor.android.lawyer.R.id.txt_5:
					rePortAnchor(5);
					distencepop.dismiss();
					break;
				case cn.welnotor.android.lawyer.R.id.jubao:
					distencepop.jubao_list.setVisibility(View.VISIBLE);
					distencepop.jubao.setVisibility(View.GONE);
					break;
				case cn.welnotor.android.lawyer.R.id.quxiao:
					distencepop.dismiss();
					break;

				default:
					break;
			}
		}
	};

	private void rePortAnchor(int informType) {
		showLoading();
		// Sends the reason code with the video id, the author id from gerdetails and the reporting
		// user's id. A true "s" shows a confirmation toast; otherwise the server's "m" is shown.
		RequestParams params = new RequestParams();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("vid",videoid );
		params.put("informType",informType);
		params.put("anchorId",lawyerId);
		params.put("informId",LoginManager.getInstance().getUserEntity().getId());
		LiveRequest.addLiveUsersToReport(new UIHandler<String>() {
			@Override
			public void onError(Result<String> result) {
				cancelLoading();
				showToast(result.getMsg());
			}

			@Override
			public void onSuccess(Result<String> result) throws Exception {
				cancelLoading();
				JSONObject jsonObject = new JSONObject(result.getData());
				if (jsonObject.optBoolean("s")) {
					showToast("您的举报已成功提交，我们将及时进行核实和处理。感谢您的支持。");
				} else {
					showToast(jsonObject.optString("m"));
				}
			}
		},params);
	}

	/**
	 * 分享按钮
	 */
	private View.OnClickListener clickShare = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The sheet closes before any action, so every option, including ids not handled
			// below, dismisses it.
			shareWindow.dismiss();
			switch (v.getId()) {
				case cn.welnotor.android.lawyer.R.id.tv_copylink:
					copy(shareUrl,VideoShowActivity.this);
					break;
				case cn.welnotor.android.lawyer.R.id.tv_friendnet://分享微信朋友圈
					share(WechatMoments.NAME);
					break;
				case cn.welnotor.android.lawyer.R.id.tv_weixin://分享微信联系人
					share(Wechat.NAME);
					break;
				case cn.welnotor.android.lawyer.R.id.tv_qq://分享QQ好友
					share(QQ.NAME);
					break;
				case cn.welnotor.android.lawyer.R.id.tv_qqzone://分享QQZone
					share(QZone.NAME);
					break;
				case cn.welnotor.android.lawyer.R.id.tv_sina://新浪微博
					share(SinaWeibo.NAME);
					break;

				default:
					break;
			}
		}
	};
	private void submitshoucang(){
		// Adds the favorite. It sends the same parameters as reomveshoucang, type 6 included, but
		// to a different endpoint. A false "s" shows nothing here, while the remove path toasts
		// "m".
		RequestParams params = new RequestParams();
		params.put("userid", LoginManager.getInstance().getUserEntity().getId());
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("type", 6);
		params.put("vid",videoid);
		videoDao.getFavoriteByShortvid(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) throws Exception {
				JSONObject jsonObject = new JSONObject(result.getData());
				if (jsonObject.optBoolean("s")) {
					showToast("已收藏");
					// Reloading the details brings the favorite count and isCollected in line with
					// the server.
					gerdetails(videoid);
				}
			}

			@Override
			public void onError(Result<String> result) {
			}
		},params);
	}
	private void reomveshoucang(){
		RequestParams params = new RequestParams();
		params.put("userid", LoginManager.getInstance().getUserEntity().getId());
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("type", 6);
		params.put("vid",videoid);
		videoDao.getFavoriteByids(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) throws Exception {
				JSONObject jsonObject = new JSONObject(result.getData());
				if (jsonObject.optBoolean("s")) {
					showToast("已取消收藏");
					gerdetails(videoid);
				} else {
					showToast(jsonObject.optString("m"));
				}
			}

			@Override
			public void onError(Result<String> result) {
			}
		},params);
	}


	//发送礼物请求
	private void sendGiftRequest(final GiftInfoBean.DBean parents, final int giftNumber) {
		// Sends the gift id and count with the video, author and user ids and the token.
		RequestParams params = new RequestParams();
			params.put("lawyerId", lawyerId);
		params.put("userId", LoginManager.getInstance().getUserEntity().getId());
		params.put("videoid",videoid );
		params.put("parentsId", parents.getId());
		params.put("giftNumber", giftNumber);
		params.put("k",LoginManager.getInstance().getUserEntity().getToken());

		videoDao.sendPresents(new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) throws Exception {
				// Replies with null data are ignored. On success the gift's count is set before
				// its animation is queued, so the animation carries the number sent; for example,
				// sending 3 queues one GiftShowBean with count 3. The panel then closes, playback
				// resumes and the balance is reloaded. A "c" of "-2" opens the
				// insufficient-balance prompt instead.
				if (result.getData() != null) {
					JSONObject jsonObject = new JSONObject(result.getData());
					if (jsonObject.optBoolean("s")) {
						parents.setCount(giftNumber);
						giftControl.loadGift(new GiftShowBean(parents,LiveKit.getCurrentUser()));
						setButtonPanelShow();
						initCoinRequest();
					} else if("-2".equals(jsonObject.optString("c"))){
						//余额不足显示
						dialog.showDialog();
					} else {
						//通用提示
						showToast(jsonObject.optString("m"));
					}
				}
			}

			@Override
			public void onError(Result<String> result) {

			}
		}, params);
	}

	/**
	 * 按钮面板
	 */
	public void setButtonPanelShow() {
		// Closes the gift panel and resumes the paused video after a successful send.
		gift_ll.setVisibility(View.GONE);
		aliVcMediaPlayer.resume();
	}
	@Override
	protected void onDestroy() {
		// Pending ticks are removed first so no tick reaches the player after it is stopped and
		// destroyed.
		progressUpdateTimer.removeMessages(0);
		aliVcMediaPlayer.stop();
		aliVcMediaPlayer.destroy();
		super.onDestroy();
	}

	//复制连接
	public void copy(String content, Context context) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Puts the text on the system clipboard under the label "copy" and confirms with a toast.
		ClipData mClipData = ClipData.newPlainText("copy", content);
		cmb.setPrimaryClip(mClipData);
		showToast("已复制到剪切板");
	}

	private void share(String platform) {
		// Shares the link with the title and preview text built in gerdetails and the cover image
		// URL.
		ShareUtils.share(platform, shareUrl,share_title,img, share_preview, this);
	}
	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(videoinputpanel.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**
	 * Example: with a decor view 1920 pixels tall the threshold is 1280. A visible bottom of 1100
	 * counts as the keyboard showing, and 1920 does not. Multiplying before dividing keeps integer
	 * precision.
	 */
	private boolean isSoftShowing() {
		//获取当前窗口的高度
		int screenHeight = getWindow().getDecorView().getHeight();
		//获取View可见区域的bottom
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

		//若可见区域bottom小于窗口高度的2/3，即判定为软键盘显示
		return screenHeight * 2 / 3 > rect.bottom;
	}

	/**
	 * Builds two dialogs: mDialog, the recharge dialog with an amount field, and the
	 * insufficient-balance prompt that leads to it.
	 */
	private void initDialog(){
		View viewdialog = LayoutInflater.from(this).inflate(cn.welnotor.android.lawyer.R.layout.layout_chongzhi, null);
		mDialog = new Dialog(this, cn.welnotor.android.lawyer.R.style.dialog_price_modify);
		mDialog.setContentView(viewdialog);
		mDialog.setCanceledOnTouchOutside(true);
		et_money = (EditText)viewdialog.findViewById(cn.welnotor.android.lawyer.R.id.et_money);
		et_money.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Accepts a positive integer without a leading zero, or an empty or blank string.
				// Anything else, such as "012" or "5a", clears the field. Accepting empty text
				// matters because setText("") fires this watcher again, and the empty text then
				// matches, which ends the recursion.
				String zhengs = "^([1-9][0-9]*)$|^\\s*$";
				Pattern pattern = Pattern.compile(zhengs);//规则
				Matcher m = pattern.matcher(editable.toString());//管理器

				if (!m.matches()) {
					showToast("请输入正确金额");
					et_money.setText("");
					et_money.setFocusable(true);
					et_money.requestFocus();
				}
			}
		});
		tv_coin_number= (TextView) viewdialog.findViewById(cn.welnotor.android.lawyer.R.id.tv_coin_number);
		TextView tv_ok = (TextView) viewdialog.findViewById(io.rong.callkit.R.id.tv_ok);
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty field only shows a prompt. A valid amount opens PaymentwayActivity4
				// with the amount as text and type "1" when the network is available, and the
				// dialog closes whether or not it was. Invalid text is cleared and focused again.
				if (TextUtils.isEmpty(et_money.getText().toString())){
					showToast("请输入充值金额");
				}else{
					String zhengs = "^([1-9][0-9]*)$";
					Pattern pattern = Pattern.compile(zhengs);//规则
					Matcher m = pattern.matcher(et_money.getText().toString());//管理器

					if (m.matches()) {
						if (new BigInteger(et_money.getText().toString()).signum()>0){
							if (isNetworkAvailable()) {
								Intent intent = new Intent(VideoShowActivity.this, PaymentwayActivity4.class);
								intent.putExtra("money", et_money.getText().toString());
								intent.putExtra("type","1");
								startActivity(intent);
							}
						}mDialog.dismiss();
					}else{
						showToast("请输入正确金额");
						et_money.setText("");
						et_money.setFocusable(true);
						et_money.requestFocus();

					}

				}
			}
		});
		et_money.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Live preview: a digits-only entry shows its value times 100 in coins, e.g. "25"
				// shows 2500. BigInteger keeps long entries from overflowing. Any other text hides
				// the preview but keeps its space, since it uses INVISIBLE.
				if (charSequence.toString().matches("[0-9]+")) {
					tv_coin_number.setText(Html.fromHtml("等值于<font color='#FF0000'>"+new BigInteger(charSequence.toString()).multiply(BigInteger.valueOf(100))+"</font>个律币"));
					tv_coin_number.setVisibility(View.VISIBLE);
				} else {
					tv_coin_number.setVisibility(View.INVISIBLE);

				}

			}


			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
		dialog = new CommAlertDialog(this);
		dialog.setDialog(null, null, "当前余额不足，是否去充值？", null);
		dialog.setListner(new CommAlertDialog.CommAlertListner() {
			@Override
			public void itemPosition(int position) {
				// Position 0 only closes the prompt. Any other position closes it and opens the
				// recharge dialog.
				if (position==0){
					dialog.dismiss();
				}else{

					dialog.dismiss();
					mDialog.show();
				}
			}
		});
	};

}
