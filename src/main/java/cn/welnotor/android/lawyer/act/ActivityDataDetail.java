/*
 * Drives a document detail screen with a header, a comment thread, a favorite toggle, a share
 * popup and a reply bar. The header shows page images, title, read and download counts and price.
 * onCreate runs initViews first, which reads the intent extras, wires listeners and registers a
 * payment broadcast receiver. It then runs initRefresh, which builds the comment adapter with the
 * header and starts the detail, comment list and comment count requests. The comment adapter talks
 * back through handler messages: 10 or 66 opens a reply and 88 reloads. The fields isReply,
 * replyId, mreplyname and comment are shared between the reply bar, the handler and the send
 * methods, and they decide which request a send makes.
 */
package cn.welnotor.android.lawyer.act;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.xin.BookDownloadActivity;
import cn.welnotor.android.lawyer.adapter.CommentDetialAdapter1;
import cn.welnotor.android.lawyer.adapter.LawDataGridViewAdapter;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.AlltheChipsDao;
import cn.welnotor.android.lawyer.dao.CollectDao;
import cn.welnotor.android.lawyer.dao.HomeDao;
import cn.welnotor.android.lawyer.dao.MyDao;
import cn.welnotor.android.lawyer.entity.CommentMsg;
import cn.welnotor.android.lawyer.entity.ContractDetail;
import cn.welnotor.android.lawyer.entity.ZhuantiStateBean;
import cn.welnotor.android.lawyer.entity.xin.CommentNum;
import cn.welnotor.android.lawyer.entity.xin.ResultItem;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.ShareUtils;
import cn.welnotor.android.lawyer.util.net.JsonHelper;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.WelnotorEditText;
import cn.welnotor.android.lawyer.view.SharePopView2;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.loopj.android.http.RequestParams;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDataDetail extends BaseActivity {
	private CommentDetialAdapter1 adapter;
	private View netErrView;
	private ListView commentList;

	private GridView homeGridView;

	private long articleId;
	private String image;
	private boolean isFavourite;
	private long shoucangId;
	private String text;

	/**
	 * Holds the single list instance given to the comment adapter; findcomment clears and refills
	 * this same object so the adapter sees new rows without being rebuilt.
	 */
	private List<ResultItem> list;
	/**
	 * 总布局
	 */
	private  View rootview;
	private CheckBox cb_is_anony ;
	private LinearLayout rl_reply_show;
	private LinearLayout rl_reply_edit;
	private TextView commentEdit;
	private WelnotorEditText et_content;
	/**
	 * Trimmed input written by isEditEmply and read by publishComment and replyComment, so
	 * isEditEmply must run before either send.
	 */
	private String comment = "";
	/**
	 * One request asks for up to 1000 comments on page 1, and no other page is requested here.
	 */
	private int  pagesize = 1000;
	private int  pageno = 1;
	private Animation animation;

	/**
	 * True while the edit bar answers an existing comment; the handler sets it, and closeImm or a
	 * sent reply clears it.
	 */
	private boolean isReply;
	private long replyId;
	private Button btn_reply;
	private String mreplyname;

	private ImageView iv_shoucang;

	private LinearLayout common_title_back_img;
	private ImageView share_title_img;
	private ImageView commentshare;
	private ImageView commentnum;

	private TextView tv_hongdian;

	/**
	 * Page image URLs for the header grid, rebuilt from each detail response.
	 */
	private List<String> listGrid;

	private TextView detailtitle;
	private TextView readtextview;
	private TextView downloadtextview;
	//付费资讯价格
	private TextView money_cost_textview;
	/**
	 * The dataId extra, default 0; it keys the detail, comment, favorite and share URL requests
	 * alike.
	 */
	private long id = 0;
	private LawDataGridViewAdapter gridviewAdapter;
	private TextView tv_title;
	private String shareUrl;
	private String share_title;
	private String share_img;
	private String share_preview;
	private String articlePath="";
	private int type = 0;
	private String showPath="";
	private int load = 0;
	private MyReceiver1 receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before initRefresh, because the adapter built there takes the
		// animation loaded in initViews and its touch listeners read rl_reply_show.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lawersdatadetail);
		initViews();
		initRefresh();
	}
	View vlayoutGrid;
	/**
	 * 初始化评论列表
	 *
	 */
	private void initRefresh() {
		commentList = (ListView) findViewById(R.id.commentList);
		netErrView = findViewById(R.id.netErr);

		list = new ArrayList<ResultItem>();
		// The adapter gets handler so taps on comment rows can post reply and reload messages back
		// to this activity.
		adapter = new CommentDetialAdapter1(ActivityDataDetail.this, list,
				R.layout.comment_item1, handler,
				animation);
		// The header is attached before setAdapter so it shows as part of the comment list.
		adapter.setLayoutHead(initHead());
		commentList.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// Lifting a finger on the list collapses an open edit bar; returning false leaves
		// scrolling and item clicks to the ListView.
		commentList.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (!(rl_reply_show.getVisibility() == View.VISIBLE)) {
						closeImm();
					}
				}
				return false;
			}
		});
		// Detail loading and the two comment requests are started together and complete in any
		// order.
		getlawdataImage();
		init();
	}

	//初始化ListviewHead
	private View initHead(){
		// Inflated without a parent, since the comment adapter places it.
		vlayoutGrid = LayoutInflater.from(this).inflate(R.layout.layout_lawersdatadetail_head, null);
		money_cost_textview = (TextView) vlayoutGrid.findViewById(R.id.money_cost_textview);
		homeGridView = (GridView) vlayoutGrid.findViewById(R.id.detailgridview);
		detailtitle = (TextView) vlayoutGrid.findViewById(R.id.datatitle);
		readtextview = (TextView) vlayoutGrid.findViewById(R.id.readtextview);
		downloadtextview = (TextView) vlayoutGrid.findViewById(R.id.downloadtextview);

		//文章详情图片列表
		listGrid = new ArrayList<>();
		gridviewAdapter = new LawDataGridViewAdapter(listGrid, ActivityDataDetail.this);
		homeGridView.setAdapter(gridviewAdapter);

		// Same collapse-on-release rule as the comment list, so taps on the page images also
		// dismiss the keyboard.
		homeGridView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (!(rl_reply_show.getVisibility() == View.VISIBLE)) {
						closeImm();
					}
				}
				return false;
			}
		});
		return vlayoutGrid;
	}

	private void initViews() {
		// Missing string extras come back null and missing numeric extras come back 0.
		share_title = getIntent().getStringExtra("title");
		share_preview = getIntent().getStringExtra("preview");
		type = getIntent().getIntExtra("type",0);
		id = getIntent().getLongExtra("dataId",0);
		showPath = getIntent().getStringExtra("showPath");
		articleId = getIntent().getLongExtra("articleId",0);
		text = getIntent().getStringExtra("text");
		image = getIntent().getStringExtra("image");
		// For type 3 a separate favorite lookup runs; the detail response also sets isFavourite,
		// so whichever reply arrives last decides the stored state.
		if(type == 3){
			getFavorite();
		}
		//引进分享以及收藏按钮
		iv_shoucang = (ImageView) findViewById(R.id.commentshoucang);
		tv_title = (TextView) findViewById(R.id.common_title_txt);
		share_title_img = (ImageView) findViewById(R.id.share_title);
		// The title-bar icon passes the text and image extras to the grid adapter's downDoc.
		share_title_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (gridviewAdapter != null){
					gridviewAdapter.downDoc(text,image);
				}
			}
		});
		tv_title.setText("数据详情");
		//增加评论内容
		rl_reply_show = (LinearLayout) findViewById(R.id.commentLinear);
		rl_reply_edit = (LinearLayout) findViewById(R.id.rl_reply_edit);
		et_content = (WelnotorEditText) findViewById(R.id.et_content);
		btn_reply = (Button) findViewById(R.id.btn_reply);
		et_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (et_content.getText().length() == 0) {
					btn_reply.setBackgroundColor(Color.LTGRAY);
					btn_reply.setEnabled(false);
				}else {
					btn_reply.setBackgroundColor(Color.RED);
					btn_reply.setEnabled(true);
				}
			}
		});
		et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When the field loses focus while the edit bar is showing, meaning the collapsed
				// bar is hidden, the bar is collapsed again.
				if (!hasFocus) {
					if (rl_reply_show.getVisibility() == View.VISIBLE) {
					} else {
						closeImm();
					}
				}
			}
		});
		cb_is_anony = (CheckBox) findViewById(R.id.cb_is_anony);
		commentEdit = (TextView) findViewById(R.id.commentEdit);
		commentshare = (ImageView) findViewById(R.id.commentshare);
		commentnum = (ImageView) findViewById(R.id.commentnum);
		common_title_back_img = (LinearLayout) findViewById(R.id.common_title_back_img);

		tv_hongdian = (TextView) findViewById(R.id.tv_hongdian);
		tv_hongdian.setVisibility(View.GONE);


		common_title_back_img.setOnClickListener(cl);
		commentshare.setOnClickListener(cl);
		iv_shoucang.setOnClickListener(cl);
		btn_reply.setOnClickListener(cl);
		commentEdit.setOnClickListener(cl);
		commentnum.setOnClickListener(cl);

		// Loaded here so it exists before initRefresh hands it to the comment adapter.
		animation = AnimationUtils.loadAnimation(this, R.anim.applaud_animation);
		setShare();

		receiver = new MyReceiver1();
		// Paired with the unregister call in onDestroy.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("cn.welnotor.android.pay.success"));
	}

	/**
	 * Returns the bottom area to its collapsed state and drops any draft. Clearing the text also
	 * fires afterTextChanged, which disables the send button, and the anonymity box and reply mode
	 * are reset.
	 */
	private void closeImm(){
		rl_reply_show.setVisibility(View.VISIBLE);
		rl_reply_edit.setVisibility(View.GONE);
		et_content.setFocusable(false);
		et_content
				.setFocusableInTouchMode(false);
		InputMethodManager inputManager =
				(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(et_content.getWindowToken(), 0);
		et_content.setText("");
		cb_is_anony.setChecked(false);
		isReply = false;
	}

	/**
	 * Opens the edit bar and focuses the field. toggleSoftInput flips the keyboard's visibility
	 * rather than forcing it open. The hint names the target comment when isReply was set by the
	 * handler beforehand.
	 */
	private void showImm(){
		rl_reply_show.setVisibility(View.GONE);
		rl_reply_edit.setVisibility(View.VISIBLE);
		et_content.setFocusable(true);
		et_content
				.setFocusableInTouchMode(true);
		et_content.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(
				INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
		if (isReply) {
			et_content
					.setHint("回复" + mreplyname + ":");
		} else {
			et_content.setHint("评论");
		}
	}

	/**
	 * Loads the comment rows and the count badge as two independent requests.
	 */
	private void init() {
		findcomment();
		findcommentCount();
	}

	/**
	 * Responses carry s for success, m for an optional message and d for the payload. On success d
	 * is parsed into ResultItem rows that replace the whole list. A failure shows m, or a default
	 * text when m is empty, and network errors are ignored.
	 */
	public void findcomment() {
		Map<String, Object> paramsmap = new HashMap<String, Object>();
		paramsmap.put("k", LoginManager.getInstance().getUserEntity().getToken());
		paramsmap.put("path", id);
		paramsmap.put("pageSize", pagesize);
		paramsmap.put("pageNo", pageno);
		AlltheChipsDao.FindCommentDetial1(paramsmap, new UIHandler<String>() {
			@Override
			public void onError(Result<String> result) {
			}

			@Override
			public void onSuccess(Result<String> result) {
				try {
					JSONObject object = new JSONObject(result.getData());
					boolean isSuccess = object.optBoolean("s");
					String errorMsg = "";
					if (object.has("m")) {
						errorMsg = object.optString("m");
					}
					if (isSuccess) {
						if (object.has("d")) {
							List<ResultItem> lst = JsonHelper.fromJsonByList(
									object.optString("d"), ResultItem.class);
							list.clear();
							list.addAll(lst);
							adapter.notifyDataSetChanged();
						}
					} else {
						if (!TextUtils.isEmpty(errorMsg)) {
							showToast(errorMsg);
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
		});
	}

	/**
	 * Only the first CommentNum element is read. For example, a count of 5 shows the badge with
	 * "5", and 0 hides it.
	 */
	public void findcommentCount() {
		Map<String, Object> paramsmap = new HashMap<String, Object>();
		paramsmap.put("k", LoginManager.getInstance().getUserEntity().getToken());
		paramsmap.put("path", id);
		AlltheChipsDao.FindCommentCount(paramsmap, new UIHandler<String>() {
			@Override
			public void onError(Result<String> result) {
			}

			@Override
			public void onSuccess(Result<String> result) {

				try {
					JSONObject object = new JSONObject(result.getData());
					boolean isSuccess = object.optBoolean("s");
					String errorMsg = "";
					if (object.has("m")) {
						errorMsg = object.optString("m");
					}
					if (isSuccess) {
						if (object.has("d")) {
							List<CommentNum> lst = JsonHelper.fromJsonByList(
									object.optString("d"), CommentNum.class);

							if (lst.get(0).getCommentcount() > 0) {
								tv_hongdian.setVisibility(View.VISIBLE);
								tv_hongdian.setText("" + lst.get(0).getCommentcount());
							} else {
								tv_hongdian.setVisibility(View.GONE);
							}
						}
					} else {
						if (!TextUtils.isEmpty(errorMsg)) {
							showToast(errorMsg);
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
		});
	}

	/**
	 * Returns true when the input is sendable, despite the name. Empty or all-space input fails
	 * silently, and trimmed text over 120 characters fails with a toast, so 121 characters is
	 * rejected and 120 passes.
	 */
	private boolean isEditEmply() {
		comment = et_content.getText().toString().trim();

		if (TextUtils.isEmpty(comment)) {
			return false;
		} else if (comment.length() > 120) {
			showToast("评论字数最多120个字符");
			return false;
		}
		return true;
	}

	//普通评论
	private void publishComment() {

		// Sends a top-level comment with the current anonymity choice, with no pid.
		Map<String, Object> paramsmap = new HashMap<>();
		paramsmap.put("content", comment);
		paramsmap.put("anonymity", cb_is_anony.isChecked()); // 匿名
		paramsmap.put("path", id);
		paramsmap.put("k", LoginManager.getInstance().getUserEntity().getToken());

		AlltheChipsDao.sendComment1(paramsmap,
				new UIHandler<String>() {

					@Override
					public void onError(Result<String> result) {
						showToast(result.getMsg());
						btn_reply.setEnabled(true);
					}

					@Override
					public void onSuccess(Result<String> result) {

						try {
							JSONObject object = new JSONObject(result.getData());
							boolean isSuccess = object.optBoolean("s");
							String errorMsg = "";
							if (object.has("m")) {
								errorMsg = object.optString("m");
							}
							// After success the count and list are refetched and the bar is
							// collapsed, which also clears the draft.
							if (isSuccess) {
								ActivityDataDetail.this.showToast("评论成功");
								findcommentCount();
								//刷新列表
								findcomment();
								closeImm();

							} else {
								if (!TextUtils.isEmpty(errorMsg)) {
									showToast(errorMsg);
								} else {
									showToast("评论失败");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}finally {
							// Re-enables the button that the click handler disabled before
							// sending, whether or not the server accepted the comment.
							btn_reply.setEnabled(true);
						}
					}
				});
	}

	//回复评论
	private void replyComment() {
		// Same request as publishComment plus pid, which makes the comment an answer.
		Map<String, Object> paramsmap = new HashMap<>();
		paramsmap.put("content", comment);
		paramsmap.put("anonymity", cb_is_anony.isChecked());// 匿名
		paramsmap.put("path", id);
		// replyId holds the id of the comment being answered, taken from the CommentMsg the
		// adapter posted to handler.
		paramsmap.put("pid", replyId); // 如果是回复评论，要显示评论的id
		paramsmap.put("k",LoginManager.getInstance().getUserEntity().getToken());
		AlltheChipsDao.sendComment1(paramsmap,
				new UIHandler<String>() {
					@Override
					public void onError(Result<String> result) {
						showToast(result.getMsg());
						btn_reply.setEnabled(true);
					}
					@Override
					public void onSuccess(Result<String> result) {

						try {
							JSONObject object = new JSONObject(result.getData());
							boolean isSuccess = object.optBoolean("s");
							String errorMsg = "";
							if (object.has("m")) {
								errorMsg = object.optString("m");
							}
							if (isSuccess) {
								ActivityDataDetail.this.showToast("评论成功");
								findcommentCount();
								findcomment();
								closeImm();
							} else {
								if (!TextUtils.isEmpty(errorMsg)) {
									showToast(errorMsg);
								} else {
									showToast("评论失败");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}finally {
							btn_reply.setEnabled(true);
						}
					}
				});
	}

	/**
	 *  ListView Handler
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CommentMsg commentObj = new CommentMsg();
			// 点击弹出评论
			if (msg.what == 10) {
				commentObj = (CommentMsg) msg.obj;
				isReply = true;
				mreplyname = commentObj.getName();
				replyId = commentObj.getId();
				showImm();
			} else if (msg.what == 66) {
				commentObj = (CommentMsg) msg.obj;
				isReply = true;
				mreplyname = commentObj.getName();
				replyId = commentObj.getId();
				showImm();
			}else if(88 == msg.what){
				findcomment();
				findcommentCount();
			}
		}
	};


	/**
	 * A non-empty result list means the item is saved. The first entry's id is kept in shoucangId,
	 * while an empty or null list clears isFavourite. A failed s leaves isFavourite unchanged.
	 */
	private void getFavorite() {
		showLoading();
		RequestParams params = new RequestParams();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("articleId", id);
		params.put("deleted", 0);
		CollectDao.getZhuantiState(params, new UIHandler<String>() {
			@Override
			public void onSuccess(Result<String> result) throws Exception {
				JSONObject object = new JSONObject(result.getData());
				boolean success = object.optBoolean("s");
				String data = object.optString("d");
				if (success) {
					List<ZhuantiStateBean> beans = new ArrayList<ZhuantiStateBean>();
					beans = GsonUtil.parseArray(data, ZhuantiStateBean.class);
					if (beans != null && beans.size() > 0) {
						isFavourite = true;
						shoucangId = beans.get(0).getId();
					} else {
						isFavourite = false;
					}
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

	/**
	 * Removes the favorite keyed by id. On success it swaps the icon to the unsaved drawable and
	 * clears isFavourite, so the next tap adds it again.
	 */
	private void deleteFavorite() {
		showLoading();
		Map<String, Object> params = new HashMap<>();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("contractId", id);
		MyDao.deleteFavoriteContract(new UIHandler<String>() {

			@Override
			public void onError(Result<String> result) {
				showToast(result.getMsg());
				cancelLoading();
			}

			@Override
			public void onSuccess(Result<String> result) {
				try {
					JSONObject object = new JSONObject(result.getData());
					boolean success = object.optBoolean("s");
					String msg = object.optString("m");
					if (success) {
						showToast("您已取消收藏。");
						iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.xqsoucang));
						isFavourite = false;
					} else {
						if(!TextUtils.isEmpty(msg)){
							showToast(msg);
						}else{
							showToast("取消收藏失败");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				cancelLoading();
			}
		}, params);
	}

	/**
	 * Mirror of deleteFavorite: on success it shows the saved drawable and sets isFavourite.
	 */
	private void addFavorite() {
		showLoading();
		Map<String, Object> params = new HashMap<>();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("contractId", id);
		MyDao.addFavoriteContract(new UIHandler<String>() {

			@Override
			public void onError(Result<String> result) {
				showToast(result.getMsg());
				cancelLoading();
			}

			@Override
			public void onSuccess(Result<String> result) {
				try {
					JSONObject object = new JSONObject(result.getData());
					String msg = object.optString("m");
					boolean success = object.optBoolean("s");
					if (success) {
						showToast("您已成功收藏。");
						iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.pxfenxiang_dianji));
						isFavourite = true;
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
		}, params);
	}

	/**
	 * One listener serves the back, share, favorite, send and both open-editor views, dispatching
	 * on view id.
	 */
	private View.OnClickListener cl = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.common_title_back_img:
					finish();
					break;

				case R.id.commentshare:
					//分享好友
					showShare();
					break;

				case R.id.commentshoucang:
					// A logged-out tap shows a toast, and cancelling that dialog opens
					// LoginActivity.
					if(LoginManager.getInstance().isLogin()){
						if(isFavourite){
							deleteFavorite();
						}else{
							addFavorite();
						}
					}else {
						showToast("请登录", new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface arg0) {
								startActivity(new Intent(ActivityDataDetail.this, LoginActivity.class));
							}
						});
					}

					break;

				case R.id.btn_reply:
					if (LoginManager.getInstance().isLogin()) {
						if (isEditEmply()) {
							// Disabling the button blocks repeat sends until a callback re-enables
							// it.
							btn_reply.setEnabled(false);
							if (isReply) {
								replyComment();
								// Cleared right after the reply request starts, so the next send
								// is a plain comment unless the handler enters reply mode again.
								isReply = false;
							} else {
								publishComment();
							}
						}
					} else {
						showToast("请登录", new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface arg0) {
								startActivity(new Intent(ActivityDataDetail.this, LoginActivity.class));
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
				default:
					break;
			}
		}
	};

	//分享  start=======================================================================================================================================
	SharePopView2 menuWindow = null;
	/**
	 * Builds a new popup on each tap; itemsOnClick reaches it through menuWindow.
	 */
	private void showShare(){
		menuWindow = new SharePopView2(this, itemsOnClick);
		menuWindow.showWindow(View.inflate(this, R.layout.popmarcher, null));
	}

	//为弹出窗口实现监听类
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Every option, cancel included, closes the popup first.
			menuWindow.dismiss();
			switch (v.getId()) {
				case R.id.bt_cancel:
					menuWindow.dismiss();
					break;
				case R.id.tv_weixin:
					share(Wechat.NAME);
					break;
				case R.id.tv_friendnet:
					share(WechatMoments.NAME);
					break;
				case R.id.tv_qq:
					share(QQ.NAME);
					break;
				case R.id.tv_qqzone:
					share(QZone.NAME);
					break;
				case R.id.tv_sina:
					share(SinaWeibo.NAME);
					break;
				case R.id.tv_copylink:
					// Copies the page URL built in setShare instead of sharing to a platform.
					copy(shareUrl, ActivityDataDetail.this);
					menuWindow.dismiss();
					break;
				default:
					break;
			}

		}
	};

	/**
	 * Puts the content on the clipboard as plain text labelled "copy" and confirms with a toast.
	 */
	public void copy(String content, Context context) {
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("copy", content);
		cmb.setPrimaryClip(clip);
		showToast("已复制到剪切板");
	}

	private void setShare(){
		// The link is built from id, so with dataId 42 it ends in detailPageId=42. Title and
		// preview fall back to fixed texts when the extras were empty. The detail response later
		// replaces both, but the link is not rebuilt.
		shareUrl = UrlConstant.BASE_DOMAIN_NAME_M + "/lawyer_bigdata/m_details.html?contractListId=1000&detailPageId=" + id;
		if(TextUtils.isEmpty(share_title)){
			share_title = "找律师，就上示例法务平台，云计算、人工智能、大数据律师服务平台！";
		}
		// share_img has no other assignment in this class, so it always takes the default image
		// here.
		if (TextUtils.isEmpty(share_img)) {
			share_img = UrlConstant.URL_SHARE_IMAGE;
		}
		if (TextUtils.isEmpty(share_preview)) {
			share_preview = "示例法务平台为云计算、人工智能、大数据律师服务平台。示例法务平台立足10亿用户，提供全方位24小时律师服务。";
		}
	}

	/**
	 * Passes the current share fields to ShareUtils for the chosen ShareSDK platform name.
	 */
	private void share(String plat){
		ShareUtils.share(plat, shareUrl, share_title, share_img, share_preview, this);
	}
	//分享 end=======================================================================================================================================


	private void getlawdataImage(){
		commentList.setVisibility(View.VISIBLE);
		netErrView.setVisibility(View.GONE);
		Map<String, Object> paramsmap = new HashMap<String, Object>();
		paramsmap.put("id", id);
		paramsmap.put("k", LoginManager.getInstance().getUserEntity().getToken());
		HomeDao.getContractDetail(paramsmap, new UIHandler<String>() {
			@Override
			public void onError(Result<String> result) {

				// Only the E00001 code swaps the list for the error view. Its refresh button
				// reruns the detail and both comment requests, and other error codes leave the
				// screen as it is.
				if (TextUtils.equals("E00001", result.getCode())) {
					netErrView.setVisibility(View.VISIBLE);
					netErrView.findViewById(R.id.bt_refresh).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							getlawdataImage();
							init();
						}
					});
					commentList.setVisibility(View.GONE);
				}
			}

			@Override
			public void onSuccess(Result<String> result) throws Exception {
				netErrView.setVisibility(View.GONE);
				JSONObject object = new JSONObject(result.getData());
				boolean success = object.optBoolean("s");
				String data = object.optString("d");

				if (success) {
					ContractDetail bean = GsonUtil.fromJson(data, ContractDetail.class);
					if(bean != null){
						// Hands the name, directory id, cost, page count and extras to the grid
						// adapter for its later document actions.
						gridviewAdapter.getdoc(bean.getName(),bean.getDocDirId(),id,bean.getCost(),bean.getPagenum(),text,image);
						if(0 != bean.getId()){
							share_title = bean.getName();
							share_preview = bean.getOverview();
						}

						listGrid.clear();
						int pageCount = bean.getPagenum();
						// One URL per page, numbered from 1. With pagenum 3 the list holds
						// imgUri/1.gif, imgUri/2.gif and imgUri/3.gif, and a page count of 0
						// leaves the grid empty.
						for (int i = 0; i < pageCount; i++) {
							listGrid.add(bean.getImgUri() + "/" + (i + 1) + ".gif");
						}
						detailtitle.setText(bean.getName());
						readtextview.setText(" " + bean.getOpenRate() + "次阅读");
						downloadtextview.setText(" " + bean.getDownloadRate() + "次下载");
						// Always two decimals with at least one integer digit, so 12.5 becomes "￥
						// 12.50" and 0 becomes "￥ 0.00".
						money_cost_textview.setText("￥ " + new DecimalFormat("######0.00").format(bean.getCost()));
						share_title = bean.getName();
						share_preview = bean.getOverview();
						gridviewAdapter.notifyDataSetChanged();

						// The header lives inside the comment adapter, so that adapter is
						// refreshed as well.
						adapter.notifyDataSetChanged();
						//收藏
						isFavourite = bean.isFavorites();
						if(isFavourite){
							iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.pxfenxiang_dianji));
						}else{
							iv_shoucang.setImageDrawable(getResources().getDrawable(R.drawable.xqsoucang));
						}
					} else {
						showToast("暂无数据详情");
					}

				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == Activity.RESULT_OK) {
				int code = data.getIntExtra("code", 0);
				if (code == 1) {
					gridviewAdapter.getContractType(text, image);
				}
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered in initViews.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}
	// 支付成功后跳转到下载页面
	class MyReceiver1 extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (TextUtils.equals(intent.getAction(), "cn.welnotor.android.pay.success")) {
				Intent downIntent = new Intent(ActivityDataDetail.this, BookDownloadActivity.class);
				startActivity(downIntent);
				finish();
			}
		}
	}
}
