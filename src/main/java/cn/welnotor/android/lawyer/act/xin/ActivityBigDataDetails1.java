/*
 * Shows one item (data, news or topic, chosen by the intent's type) in a WebView, with its comment
 * list below and controls to comment, reply, favourite and share. onCreate checks the network, and
 * initViews then reads the intent extras, builds the page URL, asks the server for favourite state
 * and wires the listeners. When the page finishes loading, the WebView client starts the comment
 * fetch. Each server call goes through a DAO whose UIHandler callbacks update shared fields
 * (isFavourite, shoucangId, isReply, list) and the views. Replies begin with messages the comment
 * adapter posts to the handler, which switch the bottom bar into edit mode.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.LoginActivity;
import cn.welnotor.android.lawyer.adapter.CommentDetialAdapter2;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.AlltheChipsDao;
import cn.welnotor.android.lawyer.dao.CollectDao;
import cn.welnotor.android.lawyer.entity.CommentMsg;
import cn.welnotor.android.lawyer.entity.ZhuantiStateBean;
import cn.welnotor.android.lawyer.entity.xin.CommentNum;
import cn.welnotor.android.lawyer.entity.xin.ResultItem;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.ShareUtils;
import cn.welnotor.android.lawyer.util.httputil.JsonHelper;
import cn.welnotor.android.lawyer.util.httputil.Result;
import cn.welnotor.android.lawyer.util.httputil.UIHandler;
import cn.welnotor.android.lawyer.view.CircleTextView;
import cn.welnotor.android.lawyer.view.HomeListView;
import cn.welnotor.android.lawyer.view.WelnotorEditText;
import cn.welnotor.android.lawyer.view.SharePopView2;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.handmark.pulltorefresh.library.MyScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshMyScrollView;
import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Depends on the intent extras "articleId", "showPath", "type", "title", "preview" and "image".
 * Without "showPath", both the page URL and the comment requests use an empty path.
 */
public class ActivityBigDataDetails1 extends BaseTitleActivity {
	private HomeListView commentList;
	private View rootview;
	private ImageView commentshare;
	private ImageView iv_shoucang;
	private ImageView iv_shoucang2;
	/**
	 * Despite the name, this is an icon that opens the comment editor, like commentEdit. It holds
	 * no count; the count is shown in tv_hongdian.
	 */
	private ImageView commentnum;
	private CheckBox cb_is_anony;
	private LinearLayout ll_nopl;
	private TextView tv_title;
	/**
	 * rl_reply_show and rl_reply_edit are toggled as a pair: showImm shows the edit bar and hides
	 * the show bar, and closeImm does the reverse.
	 */
	private LinearLayout rl_reply_show;
	private LinearLayout rl_reply_edit;
	private Button btn_reply;
	private ImageView iv_wx;
	private ImageView iv_friendsquan;
	private ImageView share_title_img;
	private TextView commentEdit;
	private WebView webview;// 文章详情
	private LinearLayout common_title_back_img;
	private CircleTextView tv_hongdian;
	private WelnotorEditText et_content;
	private PullToRefreshMyScrollView pulltorefresh;
	private Animation animation;

	/**
	 * Defaults to 0 when the intent has no "articleId". getFavorite and addFavorite send it as is.
	 */
	private long articleId;// 文章ID
	private boolean isFavourite;// 是否已经收藏
	private String share_title;
	private String share_preview;
	private String share_img;
	private String shareUrl;// 分享的地址
	/**
	 * Set by getFavorite from the first returned record, or by addFavorite from the created
	 * record. deleteFavorite sends whatever value it holds.
	 */
	private long shoucangId;// 收藏后获得的id，用于取消收藏接口
	/**
	 * Comment id taken from the adapter's reply message. replyComment sends it as "pid".
	 */
	private long replyCommentId;
	/**
	 * Holds the trimmed editor text that isEditEmply last checked. publishComment and replyComment
	 * read it, not the editor.
	 */
	private String comment = "";
	/**
	 * True between a reply message from the adapter and the next send or closeImm. It picks
	 * replyComment over publishComment and sets the editor hint.
	 */
	private boolean isReply;
	private String mreplyname;

	/**
	 * One request with page 1 and size 1000 loads up to 1000 comments. No further pages are
	 * requested.
	 */
	private int pagesize = 1000;
	private int pageno = 1;
	private String articlePath = "";
	private CommentDetialAdapter2 adapter;
	/**
	 * Replaced by each successful findcomment rather than appended to, so the adapter always shows
	 * the latest full result.
	 */
	private List<ResultItem> list;
	/**
	 * Type 1 titles the screen as data details. Type 3 also changes the page base URL, the share
	 * URL and the favourite typeId.
	 */
	private int type = 0;// 2是新闻，3是专题
	private String showPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lawdatadetailslist1);
		// If offline, initViews is never called. The toast's cancel listener closes the activity,
		// so no view or request is set up.
		if (isNetworkAvailableNoToast()) {
			initViews();
		} else {
			showToast("无法连接到网络,请您稍后再试。", new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
					finish();
				}
			});
		}
	}

	private void initViews() {
		showLoading();
		// articleId is read before getFavorite is called, because getFavorite sends it straight
		// away.
		share_img = getIntent().getStringExtra("image");
		share_title = getIntent().getStringExtra("title");
		share_preview = getIntent().getStringExtra("preview");
		type = getIntent().getIntExtra("type", 0);
		showPath = getIntent().getStringExtra("showPath");
		articleId = getIntent().getLongExtra("articleId", 0);
		// Merges the site root with showPath. Type 3 later replaces this with the topic base URL.
		articlePath = UrlConstant.getMergedURL("http://www.lawportal.example/",
				TextUtils.isEmpty(showPath) ? "" : showPath);
		// Runs asynchronously. isFavourite is usually known by the time findcomment's callback
		// chooses the favourite icon.
		getFavorite();
		iv_shoucang = (ImageView) findViewById(R.id.commentshoucang);
		tv_title = (TextView) findViewById(R.id.common_title_txt);

		iv_shoucang2 = (ImageView) findViewById(R.id.iv_shoucang);
		iv_wx = (ImageView) findViewById(R.id.iv_wx);
		iv_friendsquan = (ImageView) findViewById(R.id.iv_friendsquan);
		share_title_img = (ImageView) findViewById(R.id.share_title);
		share_title_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare();
			}
		});
		// The second favourite icon follows the same login and toggle rule as the commentshoucang
		// case in cl.
		iv_shoucang2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LoginManager.getInstance().isLogin()) {
					if (isFavourite) {
						deleteFavorite();
					} else {
						addFavorite();
					}
				} else {
					showToast("请登录", new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface arg0) {
							startActivity(new Intent(ActivityBigDataDetails1.this, LoginActivity.class));
						}
					});
				}
			}
		});
		iv_wx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share(Wechat.NAME);
			}
		});
		iv_friendsquan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share(WechatMoments.NAME);
			}
		});
		// Types other than 1 to 3 keep whatever title the layout provides.
		if (type == 1) {
			tv_title.setText("数据详情");
		} else if (type == 2) {
			tv_title.setText("新闻详情");
		} else if (type == 3) {
			tv_title.setText("");
		}
		// Must run after type, showPath and the share extras are read, because it derives all
		// share fields from them.
		setShare();

		rl_reply_show = (LinearLayout) findViewById(R.id.commentLinear);
		rl_reply_edit = (LinearLayout) findViewById(R.id.rl_reply_edit);
		et_content = (WelnotorEditText) findViewById(R.id.et_content);
		btn_reply = (Button) findViewById(R.id.btn_reply);
		// Keeps the send button usable only while the editor is non-empty. Clearing the text in
		// closeImm therefore also greys out and disables the button.
		et_content.addTextChangedListener(new TextWatcher() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void afterTextChanged(Editable arg0) {
				if (et_content.getText().length() == 0) {
					btn_reply.setBackgroundColor(android.graphics.Color.LTGRAY);
					btn_reply.setClickable(false);
					btn_reply.setEnabled(false);
				} else {
					btn_reply.setBackgroundColor(android.graphics.Color.RED);
					btn_reply.setClickable(true);
					btn_reply.setEnabled(true);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}
		});
		et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Losing focus while the edit bar is showing collapses it back to the show bar and
				// discards the draft through closeImm.
				if (!hasFocus) {
					if (rl_reply_show.getVisibility() != View.VISIBLE) {
						closeImm();
					}
				}
			}
		});
		cb_is_anony = (CheckBox) findViewById(R.id.cb_is_anony);
		commentEdit = (TextView) findViewById(R.id.commentEdit);
		commentList = (HomeListView) findViewById(R.id.commentList);
		pulltorefresh = (PullToRefreshMyScrollView) findViewById(R.id.detailpulltorefresh);
		commentshare = (ImageView) findViewById(R.id.commentshare);
		commentnum = (ImageView) findViewById(R.id.commentnum);

		webview = (WebView) findViewById(R.id.detailwebview);
		common_title_back_img = (LinearLayout) findViewById(R.id.common_title_back_img);
		tv_hongdian = (CircleTextView) findViewById(R.id.tv_hongdian);
		tv_hongdian.setVisibility(View.GONE);

		common_title_back_img.setOnClickListener(cl);
		commentshare.setOnClickListener(cl);
		iv_shoucang.setOnClickListener(cl);
		btn_reply.setOnClickListener(cl);
		commentEdit.setOnClickListener(cl);
		commentnum.setOnClickListener(cl);

		animation = AnimationUtils.loadAnimation(this, R.anim.applaud_animation);

		webview.getSettings().setSupportZoom(true);
		webview.setWebViewClient(new MyWebViewClient());
		if (type == 3) {
			articlePath = UrlConstant.getMergedURL(UrlConstant.BASE_DOMAIN_ZHUANTI_NO_CODE, showPath);
			Log.i("test", articlePath);
		}
		// The "?source=app" suffix is added only for loading. articlePath itself, which is copied
		// by the copy-link item, has no suffix.
		webview.loadUrl(articlePath + "?source=app");
		list = new ArrayList<ResultItem>();
		// The handler is passed to the adapter so that taps on a comment can post reply (10, 66)
		// or reload (88) messages back here.
		adapter = new CommentDetialAdapter2(this, list, R.layout.comment_item1, handler, animation);
		commentList.setAdapter(adapter);

		pulltorefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MyScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<MyScrollView> refreshView) {
				// findcomment is asynchronous, so the refresh indicator is closed at once, not
				// when the comments arrive.
				findcomment();
				pulltorefresh.onRefreshComplete();
			}
		});
		pulltorefresh.getRefreshableView().smoothScrollTo(0, 0);

		ll_nopl = (LinearLayout) findViewById(R.id.ll_nopl);

	}

	private void setShare() {
		// For any type other than 2 or 3, shareUrl stays null when share is called.
		if (type == 2) {
			shareUrl = "http://www.lawportal.example/ns/content_m.html?url=" + showPath;
		} else if (type == 3) {
			shareUrl = "http://www.lawportal.example/zt/content_m.html?url=" + showPath;
		}
		if (TextUtils.isEmpty(share_title)) {
			share_title = "找法律服务，就上法务通！";
		}
		if (TextUtils.isEmpty(share_img)) {
			share_img = UrlConstant.URL_SHARE_IMAGE;
		} else {
			share_img = UrlConstant.getMergedURL("http://www.lawportal.example/", share_img);
		}
		if (TextUtils.isEmpty(share_preview)) {
			share_preview = "法务通，构建客户和律师共赢的生态系统，让人人都能享受阳光下的法律服务！";
		}
	}

	private void closeImm() {
		rl_reply_show.setVisibility(View.VISIBLE);
		rl_reply_edit.setVisibility(View.GONE);
		// Focus is disabled so the editor cannot reopen by touch until showImm enables it again.
		et_content.setFocusable(false);
		et_content.setFocusableInTouchMode(false);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_content.getWindowToken(), 0); // 强制隐藏键盘
		// Clearing the text fires afterTextChanged, which disables btn_reply. Resetting isReply
		// makes the next send a plain comment.
		et_content.setText("");
		cb_is_anony.setChecked(false);
		isReply = false;
	}

	/**
	 * 唤醒软件盘
	 */
	private void showImm() {
		rl_reply_show.setVisibility(View.GONE);
		rl_reply_edit.setVisibility(View.VISIBLE);
		et_content.setFocusable(true);
		et_content.setFocusableInTouchMode(true);
		et_content.requestFocus();
		InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard rather than forcing it open. This relies on the focus
		// requested just above.
		m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		if (isReply) {
			et_content.setHint("回复" + mreplyname + ":");
		} else {
			et_content.setHint("评论");
		}
	}

	private void init() {
		findcomment();
	}

	private View.OnClickListener cl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.common_title_back_img:
				finish();
				break;
			case R.id.btn_reply:
				// 发布评论或者回复评论
				if (LoginManager.getInstance().isLogin()) {
					// A true result means the trimmed text is non-empty and at most 120
					// characters.
					if (isEditEmply()) {
						// Disabled before sending so a second tap cannot send twice. Both
						// callbacks of publishComment and replyComment enable it again.
						btn_reply.setEnabled(false);
						if (isReply) {
							replyComment();
							// Safe to reset here: replyComment has already copied replyCommentId
							// into its request map.
							isReply = false;
						} else {
							publishComment();
						}
					}
				} else {
					showToast("请登录", new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface arg0) {
							startActivity(new Intent(ActivityBigDataDetails1.this, LoginActivity.class));
						}
					});
				}
				break;
			case R.id.commentshoucang:
				if (LoginManager.getInstance().isLogin()) {
					if (isFavourite) {
						deleteFavorite();
					} else {
						addFavorite();
					}
				} else {
					showToast("请登录", new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface arg0) {
							startActivity(new Intent(ActivityBigDataDetails1.this, LoginActivity.class));
						}
					});
				}
				break;
			case R.id.commentEdit:
				showImm();
				break;
			case R.id.commentnum:
				showImm();
				break;
			case R.id.commentshare:
				showShare();
				break;
			default:
				break;
			}

		}
	};

	// 判断评论内容是否非法
	private boolean isEditEmply() {
		// Trimming means whitespace-only input counts as empty and is rejected without a toast.
		// For example, "  hi  " is stored as "hi".
		comment = et_content.getText().toString().trim();
		if (TextUtils.isEmpty(comment)) {
			return false;
		}
		// A 121-character comment shows the limit toast and returns false, so nothing is sent.
		if (comment.length() > 120) {
			showToast("评论字数最多120个字符");
			return false;
		}
		return true;
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return super.shouldOverrideUrlLoading(view, url);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Clears the loading shown in initViews. It may run before or after getFavorite clears
			// its own.
			cancelLoading();
			// Comments are fetched only after the page loads, so the list never appears above an
			// empty page.
			init();
			// The list is made visible after a 500 ms delay posted to the main thread, so this
			// callback does not block. Only then does the scroll reset happen.
			commentList.postDelayed(new Runnable() {
				@Override
				public void run() {
					commentList.setVisibility(View.VISIBLE);
					pulltorefresh.getRefreshableView().smoothScrollTo(0, 0);
				}
			}, 500);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

	public void findcomment() {
		Map<String, Object> map = new HashMap<String, Object>();
		// The token comes from the current user entity even when the user is not logged in.
		map.put("k", LoginManager.getInstance().getUserEntity().getToken());
		map.put("path", showPath);
		map.put("pageSize", pagesize);
		map.put("pageNo", pageno);
		AlltheChipsDao.FindCommentDetial1(map, new UIHandler<String>() {

			@Override
			public void onSuccess(Result<String> result) {
				try {
					JSONObject json = new JSONObject(result.getData());
					boolean s = json.optBoolean("s");
					String msg = "";
					if (json.has("m")) {
						msg = json.optString("m");
					}
					if (s) {
						if (json.has("d")) {
							String data = json.optString("d");
							// The parsed list replaces the field and is handed to the adapter, so
							// the previous comments are dropped.
							list = JsonHelper.fromJsonByList(data, ResultItem.class);
							// The no-comments view is hidden when at least one comment arrives. An
							// empty result does not show it again.
							if (list.size() > 0) {
								ll_nopl.setVisibility(View.GONE);
							}
							adapter.setList(list);
							adapter.notifyDataSetChanged();

						}
						// "t" is the comment total shown on the red badge. For example, t=5 shows
						// "5", and t=0 hides the badge.
						if (json.optInt("t") > 0) {
							tv_hongdian.setVisibility(View.VISIBLE);
							tv_hongdian.setText(json.optInt("t") + "");
						} else {
							tv_hongdian.setVisibility(View.GONE);
						}
						// The favourite icon is refreshed here because getFavorite only sets
						// isFavourite and does not touch the icon.
						if (isFavourite) {
							iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.pxfenxiang_dianji));
						} else {
							iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.xqsoucang));
						}
					} else {
						if (!TextUtils.isEmpty(msg)) {
							showToast(msg);
						} else {
							showToast("加载评论失败");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Result<String> result) {
				showToast("服务器繁忙，请您稍后再试");
			}
		});

	}

	/**
	 * Same request shape as findcomment(), but it reads only the count. It uses the first element
	 * of "d"; an empty "d" counts as zero.
	 */
	public void findcommentCount() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("k", LoginManager.getInstance().getUserEntity().getToken());
		map.put("path", showPath);
		AlltheChipsDao.FindCommentCount(map, new UIHandler<String>() {

			@Override
			public void onSuccess(Result<String> result) {
				try {
					JSONObject json = new JSONObject(result.getData());
					boolean s = json.optBoolean("s");
					String msg = "";
					if (json.has("m")) {
						msg = json.optString("m");
					}
					if (s) {
						if (json.has("d")) {
							String data = json.optString("d");
							List<CommentNum> commentNums = JsonHelper.fromJsonByList(data, CommentNum.class);
							// The isEmpty check avoids an index error. For example,
							// [{commentcount:3}] shows "3", while [] hides the badge.
							if (!commentNums.isEmpty() && commentNums.get(0).getCommentcount() > 0) {
								tv_hongdian.setVisibility(View.VISIBLE);
								tv_hongdian.setText(commentNums.get(0).getCommentcount() + "");
							} else {
								tv_hongdian.setVisibility(View.GONE);
							}
							if (isFavourite) {
								iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.pxfenxiang_dianji));
							} else {
								iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.xqsoucang));
							}
						}
					} else {
						if (!TextUtils.isEmpty(msg)) {
							showToast(msg);
						} else {
							showToast("加载评论数失败");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Result<String> result) {
				showToast("服务器繁忙，请您稍后再试");
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CommentMsg commentMsg = new CommentMsg();

			if (msg.what == 10) {// 点击回复
				commentMsg = (CommentMsg) msg.obj;
				isReply = true;
				mreplyname = commentMsg.getName();
				// Saved so that replyComment can send it as "pid" after the user types.
				replyCommentId = commentMsg.getId();
				showImm();

			}
			if (msg.what == 66) {// 点击回复
				commentMsg = (CommentMsg) msg.obj;
				isReply = true;
				mreplyname = commentMsg.getName();
				replyCommentId = commentMsg.getId();
				showImm();

			} else if (88 == msg.what) {
				findcomment();
			}

		}

	};

	private void publishComment() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("content", comment);
		// The anonymity flag is read at send time. closeImm clears it after a success.
		map.put("anonymity", cb_is_anony.isChecked());
		map.put("path", showPath);
		map.put("k", LoginManager.getInstance().getUserEntity().getToken());
		AlltheChipsDao.sendComment1(map, new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) {
				try {
					JSONObject jsonObject = new JSONObject(result.getData());
					boolean s = jsonObject.optBoolean("s");
					String msg = "";
					if (jsonObject.has("m")) {
						msg = jsonObject.optString("m");
					}
					if (s) {
						showToast("评论成功");
						// The list is reloaded so the new comment appears. closeImm then clears
						// the editor and leaves edit mode.
						findcomment();
						closeImm();
					} else {
						if (!TextUtils.isEmpty(msg)) {
							showToast(msg);
						} else {
							showToast("评论失败");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Runs whether the response parses or not, so the button never stays disabled
					// after a reply.
					btn_reply.setEnabled(true);
				}
			}

			@Override
			public void onError(Result<String> result) {
				showToast("服务器繁忙，请您稍后再试");
				btn_reply.setEnabled(true);
			}
		});
	}

	private void replyComment() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("content", comment);
		map.put("anonymity", cb_is_anony.isChecked());
		map.put("path", showPath);
		// This request differs from publishComment only in this parent id. Both use the same DAO
		// call.
		map.put("pid", replyCommentId);
		map.put("k", LoginManager.getInstance().getUserEntity().getToken());
		AlltheChipsDao.sendComment1(map, new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) {
				try {
					JSONObject jsonObject = new JSONObject(result.getData());
					boolean s = jsonObject.optBoolean("s");
					String msg = "";
					if (jsonObject.has("m")) {
						msg = jsonObject.optString("m");
					}
					if (s) {
						showToast("评论成功");
						findcomment();
						closeImm();
					} else {
						if (!TextUtils.isEmpty(msg)) {
							showToast(msg);
						} else {
							showToast("评论失败");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					btn_reply.setEnabled(true);
				}
			}

			@Override
			public void onError(Result<String> result) {
				showToast("服务器繁忙，请您稍后再试");
				btn_reply.setEnabled(true);
			}
		});
	}

	// 该专题是否已经被收藏
	private void getFavorite() {
		showLoading();
		RequestParams params = new RequestParams();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("articleId", articleId);
		// deleted=0 asks for live favourite records only.
		params.put("deleted", 0);
		CollectDao.getZhuantiState(params, new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) throws Exception {
				JSONObject jsonObject = new JSONObject(result.getData());
				boolean success = jsonObject.optBoolean("s");
				String data = jsonObject.optString("d");
				if (success) {
					List<ZhuantiStateBean> list = new ArrayList<ZhuantiStateBean>();
					list = GsonUtil.parseArray(data, ZhuantiStateBean.class);
					if (list != null && list.size() > 0) {
						// Keeps the first record's id so that deleteFavorite can remove it later.
						shoucangId = list.get(0).getId();
					}
				}
				// The favourite state comes from "t" alone, even when "s" is false. Any value
				// other than 1 means not favourited.
				if (jsonObject.optInt("t") == 1) {// 1代表收藏
					isFavourite = true;
				} else {
					isFavourite = false;
				}
				cancelLoading();
			}

			@Override
			public void onError(Result<String> result) {
				showToast(result.getMsg());
				cancelLoading();
			}
		});
	}

	// 取消收藏
	private void deleteFavorite() {
		showLoading();
		RequestParams params = new RequestParams();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		// Relies on shoucangId from getFavorite or addFavorite. Before either succeeds, it is
		// still 0.
		params.put("id", shoucangId);
		CollectDao.delZhuanti(params, new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) throws Exception {
				try {
					JSONObject json = new JSONObject(result.getData());
					boolean s = json.optBoolean("s");
					String msg = json.optString("m");
					if (s) {
						showToast("您已取消收藏。");
						// Updates the icon and the flag only on success, so a failed delete leaves
						// the toggle showing as favourited.
						iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.xqsoucang));
						isFavourite = false;
					} else {
						if (!TextUtils.isEmpty(msg)) {
							showToast(msg);
						} else {
							showToast("取消收藏失败");
						}
					}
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
		});
	}

	// 收藏
	private void addFavorite() {
		showLoading();
		RequestParams params = new RequestParams();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("articleId", articleId);
		// Topics (type 3) are saved with typeId 2, and every other type with typeId 1.
		if (type == 3) {
			params.put("typeId", 2);
		} else {
			params.put("typeId", 1);
		}

		CollectDao.addZtFavorate(params, new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) throws Exception {
				try {
					JSONObject jsonObject = new JSONObject(result.getData());
					String msg = jsonObject.optString("m");
					boolean s = jsonObject.optBoolean("s");
					String data = jsonObject.optString("d");
					if (s) {
						showToast("您已成功收藏。");
						iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.pxfenxiang_dianji));
						isFavourite = true;
						// "d" must be a JSON object holding the new record's "id", which is kept
						// for a later delete.
						JSONObject dataObject = new JSONObject(data);
						shoucangId = dataObject.optLong("id");
					} else {
						if (!TextUtils.isEmpty(msg)) {
							showToast(msg);
						} else {
							showToast("收藏失败");
						}
					}
					cancelLoading();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Result<String> result) {
				showToast(result.getMsg());
				cancelLoading();
			}
		});

	}


	/**
	 * 点击分享
	 */
	SharePopView2 menuWindow = null;

	private void showShare() {
		// A new popup is built on each tap. The field keeps the current one so that itemsOnClick
		// can dismiss it.
		menuWindow = new SharePopView2(this, itemsOnClick);
		menuWindow.showWindow(View.inflate(this, R.layout.popmarcher, null));
	}

	// 为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@SuppressLint("SimpleDateFormat")
		public void onClick(View v) {
			// Dismisses first, so every item closes the popup, including the share items that have
			// no dismiss of their own.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.bt_cancel:// 取消
				menuWindow.dismiss();
				break;
			case R.id.tv_copylink:// 复制链接
				// Copies the page URL without the app suffix, not shareUrl.
				copy(articlePath, ActivityBigDataDetails1.this);
				menuWindow.dismiss();
				break;
			case R.id.tv_friendnet:// 微信朋友圈
				share(WechatMoments.NAME);
				break;
			case R.id.tv_weixin:// 发送给微信好友
				share(Wechat.NAME);
				break;
			case R.id.tv_qq:// qq分享
				share(QQ.NAME);
				break;
			case R.id.tv_qqzone:// qq空间
				share(QZone.NAME);
				break;
			case R.id.tv_sina:// 新浪分享
				share(SinaWeibo.NAME);
				break;
			default:
				break;
			}
		}
	};

	// 复制文本
	public void copy(String content, Context context) {
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip is plain text with the label "copy".
		ClipData clip = ClipData.newPlainText("copy", content);
		cmb.setPrimaryClip(clip);
		showToast("已复制到剪切板");
	}

	private void share(String platoform) {
		// Passes the share fields that setShare prepared, with any gaps replaced by defaults. The
		// platform is given by its SDK name constant.
		ShareUtils.share(platoform, shareUrl, share_title, share_img, share_preview, this);
	}

}
