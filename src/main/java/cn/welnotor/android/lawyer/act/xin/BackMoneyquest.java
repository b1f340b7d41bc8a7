/*
 * Screen for filing a refund request on an order, which can also show an existing refund or a
 * platform mediation result as read-only. In request mode the user picks a reason with radio
 * buttons and types a percentage or an amount; each field converts into the other when it loses
 * focus. Photos come from the camera or a picker and go into the shared static list
 * Bimp.tempSelectBitmap, which GridAdapter shows. In view mode, chosen by the "detaild" extra, a
 * server reply is checked by rsgetdata, parsed into DetailD and shown with the fields locked. In
 * that mode the grid switches to MyAdapter, which opens each attachment from a local cache or
 * downloads it first. onCreate runs initview, whose first step is initPop; initPop reads the
 * extras and sets look, and only then does initview decide whether to add the editing listeners.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.ActivityManager;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.app.update.DownloadTask;
import cn.welnotor.android.lawyer.app.update.DownloadTask.CallBack;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.bitmap.util.Bimp;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.bitmap.util.ImageItem;
import cn.welnotor.android.lawyer.bitmap.util.PhotoSelectActivity;
import cn.welnotor.android.lawyer.bitmap.util.PublicWay;
import cn.welnotor.android.lawyer.bitmap.util.Res;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.entity.xin.DetailD;
import cn.welnotor.android.lawyer.entity.xin.OrderDetailFileBean;
import cn.welnotor.android.lawyer.util.FileOpenUtil;
import cn.welnotor.android.lawyer.util.FileProviderUtils;
import cn.welnotor.android.lawyer.util.GsonUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import com.rennevan.applib.util.MediaUtil;
import com.rennevan.applib.util.StringUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BackMoneyquest extends BaseTitleActivity {
	/**
	 * Raw "isdetail" extra, stored here and not read again in this class.
	 */
	private String isdetail;
	private DetailD detaild;
	/**
	 * Refund id from the extras; 0, also the value when the extra is absent, sends view mode back
	 * to the home screen rather than querying.
	 */
	private long refundid;
	private int extRefundReasonId;
	private String mdetaild;
	private LinearLayout ll_popup;
	private GridView noScrollgridview;
	private GridAdapter adapter;
	private Intent it;
	private PopupWindow pop = null;
	private View parentView;// 父视图
	private static final int TAKE_PICTURE = 1;
	private String tempPath = null; // 拍照图片存储地址
	private EditText tuikuanbili;// 退款百分比
	private EditText tuikuanjine;// 退款金额

	public static int flag = 0;
	private TextView baocuntupianimg;// 保存图片
	private EditText jutishuomingedit;
	private EditText goutongqingkuang;
	private String orderno;
	private int paymoney;
	/**
	 * Whole units of the paid amount, set in initPop as paymoney / 100 with integer division, so
	 * 12345 becomes 123.
	 */
	private int money;
	// 退款理由选项
	private int reason = 1;

	private RadioGroup leftradiogroup;
	private RadioGroup rightradiogroup;
	private RadioButton tkck1;// 退款理由
	private RadioButton tkck2;
	private RadioButton tkck3;
	private RadioButton tkck4;
	private RadioButton tkck5;
	private RadioButton tkck6;

	private LinearLayout backmoneylinear;
	private LinearLayout backmoneybottom;
	private LinearLayout addfilelinear;
	private TextView tishixinxijingbiao;

	// 全焦弹窗的控件
	private Button bt_cancelorder_ok;
	private Button bt_cancelorder_cancel;
	// 退款进程锁定和不可编辑
	private LinearLayout moneylinear;// 退款金额
	private LinearLayout tuikuanreason;// 退款原因
	private LinearLayout tuikuanjinershenqing;// 退款进程申请
	/**
	 * 1 means the editable request mode; initPop sets it to 0 for either view mode before initview
	 * tests it.
	 */
	private int look = 1;
	/**
	 * Per-user download cache, built from the current login name when the activity object is
	 * created.
	 */
	private String dowloadDir = FileUtils.SDPATH + "dowload/"
			+ LoginManager.getInstance().getCurrentName() + "/order/";// 地址
	private String welnotorPath;
	private DownloadTask.CallBack callBack;

	/**
	 * setContentLayout must come before initview and backpayreason, because both look up views in
	 * that layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_xiugai_back_pay);
		Res.init(this);
		setTitleText("退款申请");
		initview();
		backpayreason();
	}

	/**
	 * 退款原因选择
	 */
	private void backpayreason() {
		leftradiogroup = (RadioGroup) findViewById(R.id.leftradiogroup);
		rightradiogroup = (RadioGroup) findViewById(R.id.rightradiogroup);
		moneylinear = (LinearLayout) findViewById(R.id.moneylinear);
		tuikuanreason = (LinearLayout) findViewById(R.id.tuikuanreason);
		tuikuanjinershenqing = (LinearLayout) findViewById(R.id.tuikuanjinershenqing);
		tkck1 = (RadioButton) findViewById(R.id.tkck1);
		tkck2 = (RadioButton) findViewById(R.id.tkck2);
		tkck3 = (RadioButton) findViewById(R.id.tkck3);
		tkck4 = (RadioButton) findViewById(R.id.tkck4);
		tkck5 = (RadioButton) findViewById(R.id.tkck5);
		tkck6 = (RadioButton) findViewById(R.id.tkck6);
		bt_cancelorder_ok = (Button) findViewById(R.id.bt_cancelorder_ok);
		backmoneybottom = (LinearLayout) findViewById(R.id.backmoneybottom);
		tishixinxijingbiao = (TextView) findViewById(R.id.tishixinxijingbiao);
		bt_cancelorder_cancel = (Button) findViewById(R.id.bt_cancelorder_cancel);
		backmoneylinear = (LinearLayout) findViewById(R.id.backmoneylinear);
		addfilelinear = (LinearLayout) findViewById(R.id.addfilelinear);
		// Default reason, matching the initial value of reason.
		tkck1.setChecked(true);
		// 附件提示，开头的“提示”两字着色
		SpannableString spanText = new SpannableString(
				"提示：您最多可上传5个附件，每个附件不超过5M，支持图片格式。对于其他格式的附件，建议进通过示例服务平台网站进行上传。");
		String cishu = "提示";
		// Colors only the first two characters, the length of cishu, in orange.
		spanText.setSpan(new ForegroundColorSpan(Color.rgb(249, 155, 7)), 0,
				cishu.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tishixinxijingbiao.setText(spanText);

		// Only the left group gets a listener. The buttons are tested in the order 1, 3, 5, 2, 4,
		// 6, and the first checked one sets reason.
		leftradiogroup
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {

						if (tkck1.isChecked()) {
							reason = 1;
						} else if (tkck3.isChecked()) {
							reason = 3;
						} else if (tkck5.isChecked()) {
							reason = 5;
						} else if (tkck2.isChecked()) {
							reason = 2;
						} else if (tkck4.isChecked()) {
							reason = 4;

						} else if (tkck6.isChecked()) {
							reason = 6;

						}
					}
				});
		// 退款弹窗的取消
		bt_cancelorder_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the screen without sending anything.
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The selected photos live in a static list, so clearing it here stops them from carrying
		// over into the next instance of this screen.
		Bimp.tempSelectBitmap.clear();
	}

	private void initview() {
		// Must run first: it reads the intent extras, sets money and look, and builds the grid
		// adapter that the code below relies on.
		initPop();
		tuikuanbili = (EditText) findViewById(R.id.tuikuaneditText);
		tuikuanjine = (EditText) findViewById(R.id.tuikuanresult);
		baocuntupianimg = (TextView) findViewById(R.id.baocuntupianimg);
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);

		// 文本框的响应
		jutishuomingedit = (EditText) findViewById(R.id.jutishuomingedit);
		goutongqingkuang = (EditText) findViewById(R.id.goutongqingkuang);

		// 百分比与金额失去焦点时互相换算
		if (1 == look) {
			tuikuanbili.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus
							&& !TextUtils.isEmpty(tuikuanbili.getText()
									.toString())) {
						// Percentage to amount uses float division. For example, money 123 and 50
						// gives 123 * 50 / 100f = 61.5. Any value of 100 or more shows the full
						// amount as "123.0".
						int tkbl = StringUtil.getInt(tuikuanbili.getText()
								.toString());
						if (tkbl < 100) {
							tuikuanjine.setText("" + money * tkbl / 100f);
						} else {
							tuikuanjine.setText("" + (float) money);
						}
					}
				}
			});
			tuikuanjine.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Amount to percentage uses integer arithmetic. For example, 50 with a money
					// of 123 gives 50 * 100 / 123 = 40, with the remainder dropped. An amount
					// above money shows "100". A money of 0 shows "0" for any other amount.
					if (!hasFocus) {
						int tkbl = StringUtil.getInt(tuikuanjine.getText()
								.toString());
						if (tkbl > money) {
							tuikuanbili.setText("100");
						} else {
							tuikuanbili.setText("" + (money == 0 ? 0 : (tkbl) * 100 / money));
						}
					}
				}
			});
		}

		// Opens the camera or album popup from the bottom, sliding its panel in.
		baocuntupianimg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 这里是弹出从相册中取照片还是直接用相机照照片
				ll_popup.startAnimation(AnimationUtils.loadAnimation(
						BackMoneyquest.this, R.anim.activity_translate_in));
				pop.showAtLocation(
						View.inflate(BackMoneyquest.this, R.layout.popmarcher,
								null), Gravity.BOTTOM, 0, 0);
			}
		});
		if (1 == look) {
			noScrollgridview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Public static marker, set to 1 on every tap on a grid cell.
							flag = 1;

							// A position equal to the number of selected photos is the add cell,
							// which opens the popup. Any other position opens PhotoSelectActivity
							// with action 2.
							if (position == Bimp.tempSelectBitmap.size()) {
								ll_popup.startAnimation(AnimationUtils
										.loadAnimation(BackMoneyquest.this,
												R.anim.activity_translate_in));
								pop.showAtLocation(
										View.inflate(BackMoneyquest.this,
												R.layout.popmarcher, null),
										Gravity.BOTTOM, 0, 0);
							} else {
								Intent intent = new Intent(BackMoneyquest.this,
										PhotoSelectActivity.class);
								intent.putExtra("action", 2);
								startActivity(intent);
							}
						}
					});
		}

	}

	/**
	 * 弹出的照片选取器
	 * 
	 */
	private void initPop() {
		// Sets the shared PublicWay.num to 10 before any picker can be opened from this screen.
		PublicWay.num = 10;
		pop = new PopupWindow(this);
		it = getIntent();
		orderno = it.getStringExtra("orderNo");
		// Bundle getters return 0 for an absent key, so a missing paymoney gives money 0 and a
		// missing refundid gives 0.
		paymoney = it.getExtras().getInt("paymoney");
		isdetail = it.getStringExtra("isdetail");// 点击订单进入的详情
		mdetaild = it.getStringExtra("detaild");// 退款详情进入的详情
		refundid = it.getExtras().getLong("refundid");
		extRefundReasonId = it.getExtras().getInt("extRefundReasonId");
		money = paymoney / 100;

		View view = getLayoutInflater().inflate(R.layout.item_popupwindows,
				null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		// Gives the window a background, so that setOutsideTouchable lets touches outside the
		// popup dismiss it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.parent);
		Button bt1 = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		// Tapping the dimmed area or the cancel button only closes the popup. Both buttons and the
		// parent tap also clear the slide-in animation.
		parent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				photo();
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(BackMoneyquest.this,
						PhotoSelectActivity.class);
				// Request code 1 is the same value as TAKE_PICTURE, so this result goes through
				// the same case in onActivityResult.
				startActivityForResult(intent, 1);
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});

		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// The adapter must be set into the field before update runs, because loading refers to the
		// activity's adapter field rather than to this.
		adapter = new GridAdapter(this);
		adapter.update();
		noScrollgridview.setAdapter(adapter);
		// 点击订单查看其详情
		if (TextUtils.equals("123", mdetaild)) {
			lookquest();
			look = 0;
		}
		// 点击退款详情进入查看
		if (TextUtils.equals("789", mdetaild)) {
			lookplat();
			look = 0;
		}

	}

	/**
	 * 
	 * 获取查看平台调处数据
	 * 
	 */
	private void lookplat() {
		setTitleText("查看平台调处");
		Map<String, Object> parms = new HashMap<String, Object>();
		// Without a refund id there is nothing to query, so the user is sent home.
		if (refundid != 0) {
			parms.put("k", LoginManager.getInstance().getUserEntity()
					.getToken());
			parms.put("id", refundid);
			OrderDao.LookPlatForm(new UIHandler<String>() {
				@Override
				public void onError(Result<String> r) {
				}

				@Override
				public void onSuccess(Result<String> r) throws Exception {
					// Only a reply whose "s" flag is true is parsed. Any other reply, or an error,
					// leaves the screen unchanged.
					if (rsgetdata(r.getData())) {
						detaild = GsonUtil
								.fromJson(r.getData(), DetailD.class);
						if (detaild.getD().getFiles() != null) {
							List<OrderDetailFileBean> listfile = detaild.getD()
									.getFiles();
							MyAdapter adaptfile = new MyAdapter(
									BackMoneyquest.this, listfile);
							// Replaces the photo grid with the attachment list for the rest of
							// this screen's life.
							noScrollgridview.setAdapter(adaptfile);
						}
						// Locks editing and hides the amount, reason, progress, attachment and
						// button sections, leaving only the two text areas.
						tuikuanjine.setFocusable(false);
						leftradiogroup.setClickable(false);// 不能点击退款理由
						rightradiogroup.setClickable(false);
						jutishuomingedit.setFocusable(false);// 详细说明不可编辑
						goutongqingkuang.setFocusable(false);
						backmoneybottom.setVisibility(View.GONE);
						backmoneylinear.setVisibility(View.GONE);
						addfilelinear.setVisibility(View.GONE);
						baocuntupianimg.setVisibility(View.GONE);
						leftradiogroup.setVisibility(View.GONE);
						rightradiogroup.setVisibility(View.GONE);
						moneylinear.setVisibility(View.GONE);
						tuikuanjinershenqing.setVisibility(View.GONE);
						tuikuanreason.setVisibility(View.GONE);
						// Shows the reason text in the explanation box and the situation text in
						// the communication box.
						if (!TextUtils.isEmpty(detaild.getD().getReason() + "")) {
							jutishuomingedit
									.setText(detaild.getD().getReason());
						}
						if (!TextUtils.isEmpty(detaild.getD().getSituation())) {
							goutongqingkuang.setText(detaild.getD()
									.getSituation());
						}

					}
				}

			}, parms);
		} else {
			ActivityManager.getInstance().goBackToHome();
		}
	}

	/**
	 * 
	 * 退款详情
	 * 
	 */
	private void lookquest() {
		setTitleText("退款详情");
		Map<String, Object> parms = new HashMap<String, Object>();
		if (refundid != 0) {
			parms.put("k", LoginManager.getInstance().getUserEntity()
					.getToken());
			parms.put("id", refundid);
			OrderDao.LookBackMoney(new UIHandler<String>() {
				@Override
				public void onError(Result<String> r) {
				}

				@Override
				public void onSuccess(Result<String> r) throws Exception {
					if (rsgetdata(r.getData())) {
						detaild = GsonUtil
								.fromJson(r.getData(), DetailD.class);
						if (detaild.getD().getFiles() != null) {
							List<OrderDetailFileBean> listfile = detaild.getD()
									.getFiles();
							MyAdapter adaptfile = new MyAdapter(
									BackMoneyquest.this, listfile);
							noScrollgridview.setAdapter(adaptfile);
						}
						// The server gives the amount in cents, so 12345 is shown as "123.45".
						String max = "" + detaild.getD().getMoney() / 100f;
						String mprop = Float.toString(detaild.getD().getProp());
						// The ratio is multiplied as decimal strings. For example, prop 0.35 gives
						// "0.35" times "100.0" = 35.000, so cc is 35.0 and the field shows
						// "35.00".
						BigDecimal b1 = new BigDecimal(mprop);
						BigDecimal b2 = new BigDecimal(Float.toString(100));
						float cc = b1.multiply(b2).floatValue();
						// A zero ratio leaves both fields as they were.
						if (cc != 0) {
							tuikuanjine.setText(max);
							tuikuanbili.setText(cc + "0");
						}
						tuikuanjine.setFocusable(false);
						tuikuanbili.setFocusable(false);
						leftradiogroup.setClickable(false);// 不能点击退款理由
						rightradiogroup.setClickable(false);
						jutishuomingedit.setFocusable(false);// 详细说明不可编辑
						goutongqingkuang.setFocusable(false);
						backmoneybottom.setVisibility(View.GONE);
						backmoneylinear.setVisibility(View.GONE);
						addfilelinear.setVisibility(View.GONE);
						baocuntupianimg.setVisibility(View.GONE);
						tkck1.setClickable(false);
						tkck2.setClickable(false);
						tkck3.setClickable(false);
						tkck4.setClickable(false);
						tkck5.setClickable(false);
						tkck6.setClickable(false);
						Log.i("A", extRefundReasonId + "这是reasonId");
						// The reason comes from the intent extra, not from the server reply.
						// Values other than 1 to 6 check no button here.
						if (1 == extRefundReasonId) {
							tkck1.setChecked(true);
						} else if (2 == extRefundReasonId) {
							tkck2.setChecked(true);
						} else if (3 == extRefundReasonId) {
							tkck3.setChecked(true);
						} else if (4 == extRefundReasonId) {
							tkck4.setChecked(true);
						} else if (5 == extRefundReasonId) {
							tkck5.setChecked(true);
						} else if (6 == extRefundReasonId) {
							tkck6.setChecked(true);
						}
						// Fills the description and communication texts only when the server
						// returned non-empty values.
						if (!TextUtils.isEmpty(detaild.getD().getDescription())) {
							jutishuomingedit.setText(detaild.getD()
									.getDescription());
						}
						if (!TextUtils.isEmpty(detaild.getD()
								.getCommunication())) {
							goutongqingkuang.setText(detaild.getD()
									.getCommunication());
						}

					}
				}

			}, parms);
		} else {
			ActivityManager.getInstance().goBackToHome();
		}
	}

	/**
	 * 
	 * 根据展示图片的数量来对gridview长度进行布局
	 * 
	 */
	private void updateListViewHeight() {
		int columCount = noScrollgridview.getNumColumns();
		int pageCount = 0;
		// Five or fewer cells use one row and more use two. The height is rows times one measured
		// cell plus 40 px; with a 100 px cell and 3 photos this gives 140.
		if (adapter.getCount() <= 5) {
			pageCount = 1;
		} else {
			pageCount = 2;
		}
		// Position 0 is measured even when the list is empty. In that case it equals the list
		// size, so getView takes the add-cell branch and loads no bitmap.
		View listItem = adapter.getView(0, null, null);
		listItem.measure(0, 0);
		int totalHeight = pageCount * listItem.getMeasuredHeight() + 40;
		ViewGroup.LayoutParams layoutParams = noScrollgridview
				.getLayoutParams();
		// Changes the existing LayoutParams object in place.
		layoutParams.height = totalHeight;
	}

	/**
	 * 
	 * 附件选择适配器
	 * 
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		/**
		 * Starts at 1 and is changed only through the setter; nothing in this class reads it.
		 */
		private int selectedPosition = 1;
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void update() {
			loading();
		}

		public int getCount() {
			// Returns the size of Bimp.tempSelectBitmap in every case, including the branch for 5.
			if (Bimp.tempSelectBitmap.size() == 5) {

				return 5;
			}
			return (Bimp.tempSelectBitmap.size());
		}

		public Object getItem(int arg0) {

			return null;
		}

		public long getItemId(int arg0) {

			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		/**
		 * 
		 * ListView Item设置
		 * 
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows reuse the ViewHolder kept in the view tag instead of searching the
			// layout again.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The add cell is centered without cropping and keeps whatever image the layout or
			// recycled view already has. Photo cells are cropped to fill.
			if (position == Bimp.tempSelectBitmap.size()) {
				holder.image.setScaleType(ScaleType.CENTER_INSIDE);
			} else {
				holder.image.setScaleType(ScaleType.CENTER_CROP);
				if (Bimp.tempSelectBitmap != null) {
					holder.image
							.setImageBitmap(Bimp.tempSelectBitmap.get(position)
									.getBitmap());
				}
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			public ImageView baocundeleteimg;
		}

		/**
		 * Bound to the thread that creates the adapter. A message with what 1 refreshes the grid,
		 * and other codes are only passed to the base class.
		 */
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					adapter.notifyDataSetChanged();
					break;
				}
				super.handleMessage(msg);
			}
		};

		/**
		 * Refreshes the grid, then resizes it to the current number of photos.
		 */
		public void loading() {
			adapter.notifyDataSetChanged();
			updateListViewHeight();
		}
	}

	/**
	 * 
	 * 重启activity
	 * 
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the grid on return from another activity, since any photo change was made in
		// the static list.
		adapter.update();
	}

	/**
	 * 
	 * 回调接口
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {

		case TAKE_PICTURE:
			// Adds the photo saved at tempPath only on RESULT_OK and while fewer than 10 photos
			// are held.
			if (Bimp.tempSelectBitmap.size() < 10 && resultCode == RESULT_OK) {
				ImageItem takePhoto = new ImageItem();
				takePhoto.setImagePath(tempPath);
				Bimp.tempSelectBitmap.add(takePhoto);
			}
			break;
		}

	}

	/**
	 * 
	 * 解析网络请求的json
	 * 
	 */
	public boolean rsgetdata(String jsonObject) {
		// Returns true only when the text parses as JSON and its "s" value is Boolean true. Null
		// text, malformed JSON, a missing key or false all give false.
		JSONObject object = null;
		if (jsonObject != null) {
			boolean isTrue = false;
			try {
				object = new JSONObject(jsonObject);
				isTrue = (Boolean) object.get("s");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (isTrue) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 
	 * 照相获取图片
	 * 
	 */
	public void photo() {
		// Each shot gets a new file name from the current time in milliseconds. The path is kept
		// in tempPath so onActivityResult can record it.
		tempPath = FileUtils.SDPATH + String.valueOf(System.currentTimeMillis())
				+ ".jpg";
		MediaUtil.takePhoto(this, tempPath, TAKE_PICTURE);
	}

	// 退款详情进入附件
	public class VH {
		public ImageView image;
		public TextView fujiantext;
	}

	public class MyAdapter extends BaseAdapter {
		private List<OrderDetailFileBean> list;
		private LayoutInflater inflater;
		private Context context;

		public MyAdapter(Context context, List<OrderDetailFileBean> list) {
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(context);// 获得LayoutInflater对象
		}

		@Override
		public int getCount() {
			// Returns the list size either way; a null list is not handled here.
			return list.size() == 0 ? 0 : list.size();
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			VH vh = new VH();
			// Each call inflates a new row and ignores convertView.
			convertView = inflater.inflate(R.layout.backpaydetail, null);
			vh.image = (ImageView) convertView.findViewById(R.id.lyfujianimg);
			vh.fujiantext = (TextView) convertView
					.findViewById(R.id.lyfujiantext);
			convertView.setTag(vh);
			final TextView fujiantext = vh.fujiantext;
			vh.image.setImageResource(R.drawable.ly_fujian);
			// Labels rows from 1, so position 0 shows "附件1".
			vh.fujiantext.setText("附件" + (position + 1));
			fujiantext.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The download URL carries the login token and the attachment id. It is kept
					// in a field and built again on every tap.
					welnotorPath = UrlConstant.getMergedURL(
							UrlConstant.BASE_DOMAIN_NAME_ORDER, "/attach/downloadFile?k=")
							+ LoginManager.getInstance().getUserEntity()
									.getToken()
							+ "&fileId=" + list.get(position).getId();
					String path = list.get(position).getWholeUrl();
					// The cached file is named by attachment id plus the extension after the last
					// dot of its URL. For example, id 42 with "a.pdf" gives "42.pdf"; a URL with no
					// dot, or none at all, gives just "42".
					String ext = (path != null && path.lastIndexOf(".") >= 0)
							? path.substring(path.lastIndexOf(".")) : "";
					String pathname = dowloadDir
							+ list.get(position).getId()
							+ ext;

					// A file already in the cache is opened directly. Otherwise it is downloaded
					// from welnotorPath into the same name.
					if (new File(pathname).exists()) {
						try {
							Intent i = FileOpenUtil.openFile(pathname);
							startActivity(i);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// An attachment with no URL is neither opened nor downloaded.
						if (!TextUtils.isEmpty(path)) {
							new DownloadTask(BackMoneyquest.this, welnotorPath,
									dowloadDir, list.get(position).getId()
											+ ext,
									callBack = new CallBack() {

										@Override
										public void onSuccess() {
											// On success the loading dialog is closed, a toast is
											// shown and a media-scanner request for a file under
											// dowloadDir is broadcast.
											cancelLoading();

											showToast("下载成功!");
											File file = new File(dowloadDir
													+ "合同文书" + position);
											Uri vttUri = FileProviderUtils
													.uriFromFile(context, file);
											Intent mediaScanIntent = new Intent(
													Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
													vttUri);
											sendBroadcast(mediaScanIntent);
										}

										@Override
										public void onProgreeChanage(
												int progress) {
											// Shows the percentage once progress is above 0, and a
											// generic message before that.
											if (progress > 0) {
												showLoading("已下载："
														+ progress + "%");
											} else {
												showLoading("下载中。。。");
											}
										}

										@Override
										public void onError(String error) {
											// On failure the loading dialog is closed and a
											// failure toast is shown.
											cancelLoading();
											showToast("下载失败");
										}
									}).start();
						}
					}
				}
			});
			return convertView;
		}

	}
}
