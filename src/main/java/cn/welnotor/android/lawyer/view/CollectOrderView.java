/*
 * One row in a list of favourited orders. setData copies a CollectOrder into the inflated views:
 * title, formatted creation time, a status badge, bidder count, order-type label and icon, and a
 * service area parsed from the area name. The remove link sends the stored favourite id to
 * OrderDao.delFavorite while the host BaseActivity shows a loading indicator. On a successful
 * reply the row refreshes the list through the CallBack once the toast is cancelled. setData must
 * run before the link is tapped, and setCallBack before a removal succeeds.
 */
package cn.welnotor.android.lawyer.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.entity.CollectOrder;
import cn.welnotor.android.lawyer.util.DateUtil;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CollectOrderView extends LinearLayout {
	/**
	 * Favourite record id as text, filled by setData and read when the remove link is tapped; null
	 * until setData runs.
	 */
	private String favoritesId;
	private TextView title, type, creattime, xiangyingrenshu, serverarea, favorites;
	private ImageView typeimg, xiangyingimgstate1, iv_status;
	private View rootview;
	private LayoutInflater inflater;
	private CallBack mCallBack;
	private Context mContext;

	public CollectOrderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CollectOrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CollectOrderView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		// Inflated with this view as parent, so the row's children attach directly to this
		// LinearLayout.
		rootview = inflater.inflate(R.layout.layout_order_collect_item, this);
		//订单标题
		title = (TextView) rootview.findViewById(R.id.ordertitle);
		//订单类型
		type = (TextView) rootview.findViewById(R.id.orderstate);
		//订单创建时间
		creattime = (TextView) rootview.findViewById(R.id.ordercreatime);
		//订单类型图片
		typeimg = (ImageView) rootview.findViewById(R.id.orderstateimage);
		//订单竞标状态图片
		xiangyingimgstate1 = (ImageView) rootview.findViewById(R.id.xiangyingimgstate1);
		//竞标人数
		xiangyingrenshu = (TextView) rootview.findViewById(R.id.xiangyingrenshu);
		//限制地区入口
		serverarea = (TextView) rootview.findViewById(R.id.serverarea);
		//取消收藏
		favorites = (TextView) rootview.findViewById(R.id.collect_order_favorites);
		iv_status = (ImageView) rootview.findViewById(R.id.iv_status);
		
		favorites.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				delFavouriteOrder(favoritesId);
			}
		});
	}

	public void setData(CollectOrder order) {
		favoritesId = order.getId()+"";
		title.setText(TextUtils.isEmpty(order.getOrderTitle()) ? "" : order.getOrderTitle());
		String time = "";
		// Zero means no creation time, and the field is then left blank.
		if (order.getCreateTime() != 0) {
			time = DateUtil.parserTimeLongToString1(order.getCreateTime());
		}
		creattime.setText(time);

		// A response time of -1 shows the expired badge whatever the bid state.
		if(order.getResponseTime()==-1){
			iv_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sc_yiguoqi));
		}else{
			//IsTendered是否措标
			if(order.isTendered()){
				iv_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sc_yicanyu));
			}else{
				iv_status.setImageDrawable(mContext.getResources().getDrawable(R.drawable.sc_jingbiaozhong));
			}
		}
		
		// 获取竞标人数
		int menberjingbiao;
		// Zero bidders get a grey icon and text, any other count gets blue; three bidders read
		// "3人竞标".
		if (order.getLawyerCount() == 0) {
			menberjingbiao = 0;
			xiangyingimgstate1.setImageResource(R.drawable.ssdd_huisejingbiao);
			xiangyingrenshu.setTextColor(Color.parseColor("#666666"));
		} else {
			menberjingbiao = order.getLawyerCount();
			xiangyingrenshu.setTextColor(mContext.getResources().getColor(R.color.common_font_blue));
			xiangyingimgstate1.setImageResource(R.drawable.ssdd_jingbiao);
		}
		xiangyingrenshu.setText(menberjingbiao + "人竞标");

		// 判断订单所属类型
		if (!TextUtils.isEmpty(order.getOrderType())) {
			if (TextUtils.equals("CDC", order.getOrderType())) {
				type.setText("合同文书定制");
				typeimg.setImageResource(R.drawable.ssdd_hetongwenshudingzhi);
			} else if (TextUtils.equals("CDV", order.getOrderType())) {
				type.setText("合同文书审核");
				typeimg.setImageResource(R.drawable.ssdd_hetongwenshushenhe);
			} else if (TextUtils.equals("PPS", order.getOrderType())) {
				type.setText("电话咨询服务");
				typeimg.setImageResource(R.drawable.ssdd_dianhuazixun);
			} else if (TextUtils.equals("EPS", order.getOrderType())) {
				type.setText("企业全年服务");
				typeimg.setImageResource(R.drawable.ssdd_qiyequannianfuwu);
			} else if (TextUtils.equals("ESE", order.getOrderType())) {
				type.setText("一键委托律师");
				typeimg.setImageResource(R.drawable.ssdd_yijianweituo);
			}
		}
		
		//服务地区
		if (order.getIsFaceService() != null) {
			if (order.getIsFaceService()) {
				if (!TextUtils.isEmpty(order.getAreaName()))
				{
					String areaname = order.getAreaName();
					String firstArea = "";
					String lastArea = "";
					//江苏省|6100,徐州市|6111
					if(areaname.contains(",")){
						// With the sample above, firstArea is the text between the first '|' and
						// the comma, "6100", and lastArea is the text after the last '|', "6111",
						// so the row shows "6100-6111".
						firstArea = (String) areaname.subSequence(areaname.indexOf("|")+1, areaname.indexOf(","));
						lastArea = (String) areaname.subSequence(areaname.lastIndexOf("|") + 1, areaname.length());
					}else{
						// With no comma, only the part after the last '|' is used; with no '|' at
						// all, lastIndexOf gives -1 and the whole name is kept.
						firstArea = (String) areaname.subSequence(areaname.lastIndexOf("|") + 1, areaname.length());
					}
					
					// Equal parts, or an empty second part, show a single area.
					if(TextUtils.equals(firstArea, lastArea)||TextUtils.isEmpty(lastArea)){
						serverarea.setText(firstArea);
					}else{
						serverarea.setText(firstArea+"-"+lastArea);
					}
				
				} else {
					serverarea.setText("缺少该字段");
				}
			} else {
				serverarea.setText("无需律师当面服务");
			}
		}
	}
	
	private void delFavouriteOrder(String favoritesId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("k", LoginManager.getInstance().getUserEntity().getToken());
		params.put("ids", favoritesId);
		((BaseActivity) mContext).showLoading();
		OrderDao.delFavorite(new UIHandler<String>() {

			@Override
			public void onError(Result<String> result) {
				((BaseActivity) mContext).showToast(result.getMsg());
				((BaseActivity) mContext).cancelLoading();
			}

			@Override
			public void onSuccess(Result<String> result) throws Exception {
				try {
					// Reply data is JSON whose s flag marks success and whose m field holds an
					// optional message; missing keys read as false and "".
					JSONObject json = new JSONObject(result.getData());
					boolean s = json.optBoolean("s");
					String msg = json.optString("m");
					if (s) {
						if(TextUtils.isEmpty(msg)){
							msg = "您已取消收藏";
						}
						((BaseActivity) mContext).showToast(msg, new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								mCallBack.refreshList();
							}
						});
					} else {
						if(TextUtils.isEmpty(msg)){
							msg = "取消收藏失败";
						}
						((BaseActivity) mContext).showToast(msg);
					}
				} catch (Exception e) {
					// A parse failure falls back to the transport message and still reaches
					// cancelLoading below.
					e.printStackTrace();
					((BaseActivity) mContext).showToast(result.getMsg());
				}
				((BaseActivity) mContext).cancelLoading();
			}
		}, params);
	}

	public void setCallBack(CallBack callBack) {
		this.mCallBack = callBack;
	}

	/**
	 * Implemented by the list owner to reload after a favourite is removed.
	 */
	public interface CallBack {
		void refreshList();
	}
}
