/*
 * Renders one order from a service-square list as a row: the constructors inflate the row layout
 * and cache its child views, and setData then fills them from an OneServiceSquareItemBean. The
 * type id picks the label, the icon, and whether the price or the response count is shown. The
 * state id and isMe pick which one of three state badges is visible and whether the voice bubble
 * can be used. The row's click listener is then chosen from that badge visibility, and toOrder
 * opens a detail screen that depends on login, type id, order version and state. Because rows are
 * rebound, each branch resets the views it touches.
 */
package cn.welnotor.android.oneservice.ItemView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.act.xin.LightingCallDetialAcrivity;
import cn.welnotor.android.lawyer.act.xin.NowTimefActivityOrderDetial;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.ImageUtil;
import cn.welnotor.android.lawyer.util.IntentUtil;
import cn.welnotor.android.lawyer.view.order.CircleImageView;
import cn.welnotor.android.oneservice.entity.OneServiceSquareItemBean;
import cn.welnotor.android.xorders.ui.OneServiceDetailActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 服务广场--订单item
 * 
 *
 */
public class OrderSquareItemView extends LinearLayout{

	/**
	 * Shows the order title; hidden when the title is empty.
	 */
	public TextView item_tv_choose;
	/**
	 * 信息
	 */
	public TextView item_tv_message;


	/**
	 * Avatar, loaded from the user's photo path appended to the image base URL.
	 */
	private CircleImageView item_cl_head2;

	/**
	 * Service type label, set from the type id in setData.
	 */
	public TextView tv_type_oneservice;
	/**
	 * 地点 一对一服务-律师当面服务
	 */
	public TextView tv_type_lewyar;
	/**
	 * 时间
	 */
	public TextView item_tv_time;
	/**
	 * 服务单位
	 */
	public TextView tv_danwei;

	/**
	 * 价格
	 */
	public TextView iv_price_oneservice;

	/**
	 * Badge shown when the order belongs to the current user (isMe).
	 */
	public TextView item_tv_state;

	/**
	 * Type icon, chosen alongside the type label.
	 */
	public ImageView iv_type_img;
	/**添加隐藏*/
	private View home_is;
	/** 竟标响应人数*/
	private LinearLayout xiangying_ll;

	/**
	 * Text "N人响应" built from the auction count; it is only seen in bidding types, where
	 * xiangying_ll is visible.
	 */
	public TextView iv_rsponse;

	/**
	 * Action badge with text "竞标" or "抢", shown for other users' open orders.
	 */
	public TextView item_tv_state2;

	/**
	 * Badge for orders that can no longer be taken; its visibility alone decides whether a row
	 * click opens the detail screen.
	 */
	public TextView item_tv_state1;

	/** 语音*/
	private RelativeLayout yuyin_rl;

	/**
	 * Its text also works as a flag: setWidthRl27 checks whether it contains "已被抢单".
	 */
	public TextView yuyin_tv;

	/**
	 * Audio length followed by a ″ mark.
	 */
	public TextView kehuwen_tv;

	/**
	 * Kept as an Activity so toOrder can call startActivityForResult; every constructor casts, so
	 * a non-Activity context throws ClassCastException.
	 */
	private Activity context;

	/**
	 * Inflating with attachToRoot true makes the layout's views children of this LinearLayout, so
	 * the findViewById lookups below must come after it.
	 */
	private void init(){
		LayoutInflater.from(getContext()).inflate(R.layout.view_item_service_square, this, true);
		item_tv_message = (TextView) findViewById(R.id.item_tv_message);
		item_tv_choose = (TextView) findViewById(R.id.item_tv_choose);
		home_is = (View)findViewById(R.id.home_is);
		tv_type_oneservice = (TextView) findViewById(R.id.tv_type_oneservice);
		item_cl_head2 = (CircleImageView) findViewById(R.id.item_cl_head2);
		iv_type_img = (ImageView) findViewById(R.id.iv_type_img);
		iv_rsponse = (TextView) findViewById(R.id.iv_rsponse);
		yuyin_tv = (TextView) findViewById(R.id.yuyin_tv);
		kehuwen_tv = (TextView) findViewById(R.id.kehuwen_tv);
		tv_type_lewyar = (TextView) findViewById(R.id.tv_type_lewyar);
		item_tv_time = (TextView) findViewById(R.id.item_tv_time);
		tv_danwei = (TextView) findViewById(R.id.tv_danwei);
		iv_price_oneservice = (TextView) findViewById(R.id.iv_price_oneservice);
		item_tv_state = (TextView) findViewById(R.id.item_tv_state);
		item_tv_state2 = (TextView) findViewById(R.id.item_tv_state2);
		item_tv_state1 = (TextView) findViewById(R.id.item_tv_state1);
		xiangying_ll = (LinearLayout)findViewById(R.id.xiangying_ll);
		yuyin_rl = (RelativeLayout) findViewById(R.id.yuyin_rl);
	}

	public OrderSquareItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Cast before init so the context field is set before any binding happens.
		this.context = (Activity) context;
		init();
	}
	public OrderSquareItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = (Activity) context;
		init();
	}
	public OrderSquareItemView(Context context) {
		super(context);
		this.context = (Activity) context;
		init();
	}

	/**
	 * A true flag hides home_is; a false flag does not make it visible again, so a view hidden on
	 * an earlier bind stays GONE.
	 */
	public void setData(OneServiceSquareItemBean data, int position,
			boolean isVisbility) {
		if (isVisbility) {
			home_is.setVisibility(View.GONE);
		}
		setData(data, position);
	}

	public void setData(final OneServiceSquareItemBean data, int position) {

		// Both text fields are hidden when empty and shown again otherwise, so a reused row does
		// not keep a stale value.
		if (TextUtils.isEmpty(data.getClassify())) {
			item_tv_message.setVisibility(View.GONE);
		} else {
			item_tv_message.setVisibility(View.VISIBLE);
			item_tv_message.setText(data.getClassify());
		}
		if (TextUtils.isEmpty(data.getOrderTitle())) {
			item_tv_choose.setVisibility(View.GONE);
		} else {
			item_tv_choose.setText(data.getOrderTitle());
			item_tv_choose.setVisibility(View.VISIBLE);
		}
		// Cost is divided by 100 and shown without decimals when whole: 12800 gives 128.0, which
		// equals 128, so "¥128"; 12850 gives 128.5, so "¥128.5".
		double cost = data.getCost() / 100.0;
		int wholeCost = (int) (cost);
		if (wholeCost == cost) {
			iv_price_oneservice.setText("¥" + wholeCost);
		} else {
			iv_price_oneservice.setText("¥" + cost);

		}
		// Types 1 and 5 are bidding (response count, no price); every other listed id shows the
		// price. An unlisted id, such as 2 or 30, changes neither the label, the icon nor the
		// visibility, so those keep whatever an earlier bind set.
		int typeId = data.getTypeId();
		if (typeId == 1) {
			setJingBiao();
			tv_type_oneservice.setText("企业全年服务");
			iv_type_img.setImageResource(R.drawable.a_08qiyequannianfuwu);
		} else if (typeId == 5) {
			setJingBiao();
			tv_type_oneservice.setText("委托律师");
			iv_type_img.setImageResource(R.drawable.a_07weituolvshi);
		} else if (typeId == 6) {
			tv_type_oneservice.setText("电话咨询律师");
			iv_type_img.setImageResource(R.drawable.a_03hujiaolvshi);
			setUnJingBiao();
		} else if (typeId == 8) {
			tv_type_oneservice.setText("合同起草");
			iv_type_img.setImageResource(R.drawable.a_05wenshuqicao);
			setUnJingBiao();
		} else if (typeId == 9) {
			tv_type_oneservice.setText("合同审核");
			iv_type_img.setImageResource(R.drawable.a_06wenshushenhe);
			setUnJingBiao();
		} else if (typeId == 10) {
			tv_type_oneservice.setText("咨询意见书");
			iv_type_img.setImageResource(R.drawable.a_02yiduiyizixun);
			setUnJingBiao();
		} else if (typeId == 11) {
			tv_type_oneservice.setText("自己打官司");
			iv_type_img.setImageResource(R.drawable.a06_zizhudaguansi);
			setUnJingBiao();
		} else if (typeId == 12) {
			tv_type_oneservice.setText("律师查档");
			iv_type_img.setImageResource(R.drawable.a07_lvshichadang);
			setUnJingBiao();
		} else if (typeId == 13) {
			tv_type_oneservice.setText("律师函");
			iv_type_img.setImageResource(R.drawable.a05_lvshihan);
			setUnJingBiao();
		} else if (typeId == 14) {
			tv_type_oneservice.setText("劳动仲裁/诉讼服务");
			iv_type_img.setImageResource(R.drawable.a08_laodng);
			setUnJingBiao();
		} else if (typeId == 15) {
			tv_type_oneservice.setText("股权架构专项服务");
			iv_type_img.setImageResource(R.drawable.a09_guquanjiagou);
			setUnJingBiao();
		} else if (typeId == 16) {
			tv_type_oneservice.setText("股权激励专项服务");
			iv_type_img.setImageResource(R.drawable.a10_guquanjili);
			setUnJingBiao();
		} else if (typeId == 17) {
			tv_type_oneservice.setText("股权融资专项服务");
			iv_type_img.setImageResource(R.drawable.a11_guquanrongzi);
			setUnJingBiao();
		} else if (typeId == 18) {
			tv_type_oneservice.setText("尽职调查专项服务");
			iv_type_img.setImageResource(R.drawable.a12_jinzhidiaocha);
			setUnJingBiao();
		} else if (typeId == 19) {
			tv_type_oneservice.setText("企业全年劳动人事咨询");
			iv_type_img.setImageResource(R.drawable.a13_qiyequannian);
			setUnJingBiao();
		} else if (typeId == 20) {
			tv_type_oneservice.setText("企业全年法律顾问（咨询版）");
			iv_type_img.setImageResource(R.drawable.a14_qiyequannian);
			setUnJingBiao();
		} else if (typeId == 21) {
			tv_type_oneservice.setText("企业全年法律顾问（强化版）");
			iv_type_img.setImageResource(R.drawable.a15_qiyequannian);
			setUnJingBiao();
		} else if (typeId == 22) {
			tv_type_oneservice.setText("私募基金法律意见书");
			iv_type_img.setImageResource(R.drawable.a20_simujijin);
			setUnJingBiao();
		} else if (typeId == 23) {
			tv_type_oneservice.setText("面对面咨询");
			iv_type_img.setImageResource(R.drawable.a17_mianduimianzixun);
			setUnJingBiao();
		} else if (typeId == 24) {
			tv_type_oneservice.setText("协商谈判");
			iv_type_img.setImageResource(R.drawable.a18_xieshangtanpan);
			setUnJingBiao();
		} else if (typeId == 25) {
			tv_type_oneservice.setText("律师见证");
			iv_type_img.setImageResource(R.drawable.a19_lvshijianzheng);
			setUnJingBiao();
		} else if (typeId == 26) {
			tv_type_oneservice.setText("找律师打官司");
			iv_type_img.setImageResource(R.drawable.a_07weituolvshi);
			setUnJingBiao();
		} else if (typeId == 27) {
			tv_type_oneservice.setText("语音图文1对1咨询");
			iv_type_img.setImageResource(R.drawable.ddgc_yuyin1dui1);
			setUnJingBiao();
		} else if (typeId == 28) {
			tv_type_oneservice.setText("语音连线律师");
			iv_type_img.setImageResource(R.drawable.guangchang_yuyinlianxianlvshi);
			setUnJingBiao();
		} else if (typeId == 29) {
			tv_type_oneservice.setText("视频连线律师");
			iv_type_img.setImageResource(R.drawable.guangchang_shipinlianxianlvshi);
			setUnJingBiao();
		} else if (typeId == 33) {
			tv_type_oneservice.setText("私人律师");
			iv_type_img.setImageResource(R.drawable.sirenlvshi);
			setUnJingBiao();
		} else if (typeId == 34) {
			tv_type_oneservice.setText("快速立案");
			iv_type_img.setImageResource(R.drawable.kuaisulian);
			setUnJingBiao();
		} else if (typeId == 35) {
			tv_type_oneservice.setText("刑事犯罪会见");
			iv_type_img.setImageResource(R.drawable.xingshifanzui);
			setUnJingBiao();
		} else if (typeId == 36) {
			tv_type_oneservice.setText("快速劳动官司");
			iv_type_img.setImageResource(R.drawable.a08_laodng);
			setUnJingBiao();
		} else if (typeId == 37) {
			tv_type_oneservice.setText("离婚诉讼");
			iv_type_img.setImageResource(R.drawable.lihunsusong);
			setUnJingBiao();
		} else if (typeId == 38) {
			tv_type_oneservice.setText("家庭继承官司");
			iv_type_img.setImageResource(R.drawable.jiatingjicheng);
			setUnJingBiao();
		} else if (typeId == 39) {
			tv_type_oneservice.setText("快速交通事故诉讼");
			iv_type_img.setImageResource(R.drawable.sirenlvshi);
			setUnJingBiao();
		} else if (typeId == 40) {
			tv_type_oneservice.setText("房屋租赁官司");
			iv_type_img.setImageResource(R.drawable.kuaisujiaotong);
			setUnJingBiao();
		}else if (typeId == 41) {
			tv_type_oneservice.setText("P2P理财纠纷诉讼");
			iv_type_img.setImageResource(R.drawable.p2plicai);
			setUnJingBiao();
		}

		// Colours and text for the place line are set in one step, so both are replaced on every
		// bind.
		setPlace(data);

		// Set for every type, even when the response row is hidden.
		iv_rsponse.setText(data.getAuctionNum() + "人响应");

		String time = "";
		// A create time of 0 counts as absent and clears the field instead of formatting epoch
		// zero.
		if (data.getCreateTime() != 0) {
			time = DateUtil.parserTimeLongToString1(data.getCreateTime());
		} else {
			time = "";
		}
		item_tv_time.setText(time);

		String userPhoto = data.getUserPhoto();
		// The default avatar is passed as the display option for the loading and failure image.
		ImageLoader.getInstance().displayImage(
				UrlConstant.URL_WOZHICHI_TUPIAN + userPhoto,item_cl_head2,
				ImageUtil.getDisplayImageOptions(R.drawable.moren_touxiang));

		int state = data.getStateId();
		// States 39, 54 and 55 mark the order as taken, whatever the owner: only the taken badge
		// shows and the voice bubble is disabled.
		if (state == 39 || state == 54 || state == 55) {
			item_tv_state1.setVisibility(View.VISIBLE);
			item_tv_state2.setVisibility(View.GONE);
			item_tv_state.setVisibility(View.GONE);
			yuyin_rl.setEnabled(false);
			yuyin_tv.setText("已被抢单 无法听取");
		} else {
			// Re-enables the bubble and overwrites any earlier taken text with spaces, so the
			// contains check in setWidthRl27 does not match on a reused row.
			yuyin_rl.setEnabled(true);
			yuyin_tv.setText("      ");
			// State 31 for another user's order shows a bidding badge. The order of checks
			// matters: isMe is tested before state 44, so the user's own orders always get
			// item_tv_state.
			if (state == 31 && !data.isMe()){
				item_tv_state2.setText("竞标");
				item_tv_state2.setVisibility(View.VISIBLE);
				item_tv_state1.setVisibility(View.GONE);
				item_tv_state.setVisibility(View.GONE);
			}else if (data.isMe()) {
				item_tv_state.setVisibility(View.VISIBLE);
				item_tv_state1.setVisibility(View.GONE);
				item_tv_state2.setVisibility(View.GONE);
			}else if (state == 44
					|| (state == 36 && data.getTypeId() == 6 && data.getOrderVersion() != 2)) {
				if (!data.isMe()) {
					item_tv_state2.setText("抢");
					item_tv_state2.setVisibility(View.VISIBLE);
					item_tv_state1.setVisibility(View.GONE);
					item_tv_state.setVisibility(View.GONE);
				} else {
					item_tv_state1.setVisibility(View.VISIBLE);
					item_tv_state2.setVisibility(View.GONE);
					item_tv_state.setVisibility(View.GONE);
					yuyin_rl.setEnabled(false);
					yuyin_tv.setText("已被抢单 无法听取");
				}
			}else {
				// Any other state, for example 36 on a type 8 order, is treated as taken.
				item_tv_state1.setVisibility(View.VISIBLE);
				item_tv_state2.setVisibility(View.GONE);
				item_tv_state.setVisibility(View.GONE);
				yuyin_rl.setEnabled(false);
				yuyin_tv.setText("已被抢单 无法听取");
			}
		}

		// This must run after the state block, because setWidthRl27 reads the yuyin_tv text set
		// there. For example, a taken order with 45 s of audio gets the wide 190dp bubble.
		if (data.getAudioLength() != 0) {
			yuyin_rl.setVisibility(View.VISIBLE);
			kehuwen_tv.setText(data.getAudioLength() + "″");
			setWidthRl27(data.getAudioLength());
		} else {
			yuyin_rl.setVisibility(View.GONE);
		}

		// This must also follow the state block. The empty listener replaces any listener left
		// from an earlier bind, so taps on taken rows do nothing.
		if (item_tv_state1.getVisibility() == View.GONE
				|| item_tv_state1.getVisibility() == View.INVISIBLE) {
			setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					toOrder(data);
				}
			});
		}else {
			setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
		}
	}
	/**点击跳转订单详情*/
	private void toOrder(OneServiceSquareItemBean data){
		// Guests are sent to login; the context is cast to BaseActivity, so the hosting activity
		// must extend it.
		if (LoginManager.getInstance().isLogin()) {
			// Types 1 and 5 open NowTimefActivityOrderDetial; all detail launches pass orderNo and
			// use request code 0.
			if (data.getTypeId() == 1) {
				Intent intent = new Intent(context,
						NowTimefActivityOrderDetial.class);
				intent.putExtra("orderNo",data.getOrderNo());
				context.startActivityForResult(intent, 0);
			} else if (data.getTypeId() == 5) {
				Intent intent = new Intent(context,
						NowTimefActivityOrderDetial.class);
				intent.putExtra("orderNo",data.getOrderNo());
				context.startActivityForResult(intent, 0);
			} else if (data.getTypeId() == 6) {
				// Type 6 splits by order version: version 2 goes to OneServiceDetailActivity, any
				// other version to LightingCallDetialAcrivity.
				if (data.getOrderVersion()==2) {
					Intent intent = new Intent(context,
							OneServiceDetailActivity.class);
					intent.putExtra("orderNo",data.getOrderNo());
					context.startActivityForResult(intent, 0);
				}else {
					Intent intent = new Intent(context,
							LightingCallDetialAcrivity.class);
					intent.putExtra("orderNo",data.getOrderNo());
					context.startActivityForResult(intent, 0);
				}
			} else if (data.getTypeId() == 8) {
				Intent intent = new Intent(context,
						OneServiceDetailActivity.class);
				intent.putExtra("orderNo",data.getOrderNo());
				context.startActivityForResult(intent, 0);
			} else if (data.getTypeId() == 9) {
				Intent intent = new Intent(context,
						OneServiceDetailActivity.class);
				intent.putExtra("orderNo",data.getOrderNo());
				context.startActivityForResult(intent, 0);
			} else if (data.getTypeId() == 10) {
				Intent intent = new Intent(context,
						OneServiceDetailActivity.class);
				intent.putExtra("orderNo",data.getOrderNo());
				context.startActivityForResult(intent, 0);
			} else if (data.getTypeId() > 10) {
				if (data.getStateId() == 44) {
					Intent intent = new Intent(context,
							OneServiceDetailActivity.class);
					intent.putExtra("orderNo",data.getOrderNo());
					context.startActivityForResult(intent, 0);
				}
			}

		} else {
			IntentUtil.startLoginActivity((BaseActivity)context);
		}
	}


	private void setPlace(OneServiceSquareItemBean data) {
		// A non-empty trading place is shown in orange with a prefix; otherwise grey text says no
		// in-person service is needed.
		if (!TextUtils.isEmpty(data.getTradingPlace())) {
			tv_type_lewyar.setText("服务地点：" + data.getTradingPlace());
			tv_type_lewyar.setTextColor(Color.parseColor("#fa9b06"));
		} else {
			tv_type_lewyar.setText("无需律师当面服务");
			tv_type_lewyar.setTextColor(Color.parseColor("#666666"));
		}
	}

	/**非竞标*/
	private void setUnJingBiao() {
		// Non-bidding: the price is shown and the response-count row is hidden.
		iv_price_oneservice.setVisibility(View.VISIBLE);
		xiangying_ll.setVisibility(View.GONE);
	}

	/**竞标*/
	private void setJingBiao(){
		// Bidding: the price is hidden in favour of the response-count row.
		iv_price_oneservice.setVisibility(View.GONE);
		xiangying_ll.setVisibility(View.VISIBLE);
	}

	private void setWidthRl(int time){
		if (1 <= time && time <= 10) {
			yuyin_rl.setLayoutParams(new LayoutParams(diptopx(context, 120), diptopx(context, 38)));
		} else if (10 < time && time <= 20) {
			yuyin_rl.setLayoutParams(new LayoutParams(diptopx(context, 130), diptopx(context, 38)));
		} else if (20 < time && time <= 30) {
			yuyin_rl.setLayoutParams(new LayoutParams(diptopx(context, 140), diptopx(context, 38)));
		} else if (30 < time && time <= 40) {
			yuyin_rl.setLayoutParams(new LayoutParams(diptopx(context, 150), diptopx(context, 38)));
		} else if (40 < time && time <= 50) {
			yuyin_rl.setLayoutParams(new LayoutParams(diptopx(context, 160), diptopx(context, 38)));
		} else if (50 < time && time <= 60) {
			yuyin_rl.setLayoutParams(new LayoutParams(diptopx(context, 170), diptopx(context, 38)));
		}
	}

	/**
	 * A taken order always gets a 190dp bubble. Otherwise width grows 10dp per 30 s of audio, from
	 * 120dp (1–30 s) to 170dp (151–180 s); for example, 95 s falls in 91–120 and gives 150dp.
	 * Lengths outside 1–180 leave the earlier params unchanged. Height is always 38dp.
	 */
	private void setWidthRl27(int time){
		if (yuyin_tv.getText().toString().contains("已被抢单")) {
			yuyin_rl.setLayoutParams(new LayoutParams(diptopx(context, 190), diptopx(context, 38)));
		} else {
			if (1 <= time && time <= 30) {
				yuyin_rl.setLayoutParams(new LayoutParams(diptopx(context, 120), diptopx(context, 38)));
			} else if (30 < time && time <= 60) {
				yuyin_rl.setLayoutParams(new LayoutParams(diptopx(context, 130), diptopx(context, 38)));
			} else if (60 < time && time <= 90) {
				yuyin_rl.setLayoutParams(new LayoutParams(diptopx(context, 140), diptopx(context, 38)));
			} else if (90 < time && time <= 120) {
				yuyin_rl.setLayoutParams(new LayoutParams(diptopx(context, 150), diptopx(context, 38)));
			} else if (120 < time && time <= 150) {
				yuyin_rl.setLayoutParams(new LayoutParams(diptopx(context, 160), diptopx(context, 38)));
			} else if (150 < time && time <= 180) {
				yuyin_rl.setLayoutParams(new LayoutParams(diptopx(context, 170), diptopx(context, 38)));
			}
		}
	}

	/**
	 * Scales dp by display density and rounds by adding 0.5 before truncating: 38dp at density
	 * 2.625 is 99.75, plus 0.5 gives 100.25, so 100 px. Adding 0.5 only rounds correctly for
	 * non-negative values.
	 */
	public static int diptopx(Context context, float values) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (values * density + 0.5f);
	}

}
