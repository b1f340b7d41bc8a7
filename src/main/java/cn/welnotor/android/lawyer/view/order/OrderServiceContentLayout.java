/*
 * Order detail section with two tappable rows: one downloads the yearly service agreement PDF, and
 * one passes a tap to the host through Callback. setData stores the order and decides which rows
 * are visible, and the download row later uses the stored order number for its URL and file name.
 * The host context must be a BaseActivity, because the download callbacks cast it to show loading,
 * toasts and the file viewer. Both click handlers do nothing until setCallback has supplied a
 * non-null Callback.
 */
package cn.welnotor.android.lawyer.view.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.app.update.DownloadTask;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.constants.UrlConstant;
import cn.welnotor.android.lawyer.dialog.PromptDialog;
import cn.welnotor.android.lawyer.entity.order.AppOrderViewVo;
import cn.welnotor.android.lawyer.util.FileOpenUtil;

public class OrderServiceContentLayout extends LinearLayout{

	private Context mContext;
	private View view;
	private LinearLayout ll_service = null,ll_demand = null;
	private Callback mCallback = null;
	private AppOrderViewVo mData;
	private TextView tv_law_service = null;
	
	public OrderServiceContentLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public OrderServiceContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public OrderServiceContentLayout(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context mContext){
		this.mContext = mContext;
		view = LayoutInflater.from(mContext).inflate(R.layout.layout_order_service_content, this);
		ll_service = (LinearLayout) view.findViewById(R.id.ll_service);
		ll_demand = (LinearLayout) view.findViewById(R.id.ll_demand);
		tv_law_service = (TextView) view.findViewById(R.id.tv_law_service);
		
		ll_service.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The agreement download is offered only when a callback is set, although the
				// callback is not invoked here. setData must already have run, because confirming
				// reads mData.
				if (mCallback != null) {
					final PromptDialog dialog = new PromptDialog(mContext);
					dialog.setData("下载后，请您使用pfd阅读工具打开协议，您也可以登录好律师网PC端，进入“我的订单”下载该协议。");
					dialog.setCallBack(new PromptDialog.Callback() {
						
						@Override
						public void onConfirm() {
							dialog.dismiss();
							// The URL joins the merged base path, the current user's id as k, and
							// the order number. The PDF is saved under a per-user service folder
							// on the SD path.
							String uri = UrlConstant
									.getMergedURL(null, "/dyn/app/userOrder/downLoadAgreement?k=")
									+ LoginManager.getInstance().getCurrentUid()+"&orderNo="+mData.getOrdNo();
							String dir = FileUtils.SDPATH + "dowload/" + LoginManager.getInstance().getCurrentName() + "/service/";
							download(uri,dir);
						}
						
						@Override
						public void onCancel() {
							dialog.dismiss();
						}
					});
					dialog.show();
					
				}

			}
		});
		ll_demand.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mCallback != null) {
					mCallback.onItemClick();
				}
			}
		});
	}
	
	public void setData(AppOrderViewVo data){
		this.mData = data;
		ll_service.setVisibility(View.GONE);
		ll_demand.setVisibility(View.GONE);
		// getOrdParamId and getOrdStateId must be non-null. For EPS and IPS the label is set and
		// both rows are shown, then the download row is hidden for state ids 1, 3, 4, 12, 13 and
		// 14. For example, EPS with state 2 shows both rows, while EPS with state 3 shows only the
		// demand row. Any other type shows only the demand row.
		if (data.getOrdParamId().equals("EPS")) {
			tv_law_service.setText("企业全年服务协议");
			ll_service.setVisibility(View.VISIBLE);
			ll_demand.setVisibility(View.VISIBLE);
			if (data.getOrdStateId().intValue()==1||data.getOrdStateId().intValue()==12||data.getOrdStateId().intValue()==13||
					data.getOrdStateId().intValue()==14||data.getOrdStateId().intValue()==3||data.getOrdStateId().intValue()==4) {
				ll_service.setVisibility(View.GONE);
			}else{
				ll_service.setVisibility(View.VISIBLE);
			}
		}else if (data.getOrdParamId().equals("IPS")) {
			tv_law_service.setText("个人全年服务协议");
			ll_service.setVisibility(View.VISIBLE);
			ll_demand.setVisibility(View.VISIBLE);
			if (data.getOrdStateId().intValue()==1||data.getOrdStateId().intValue()==12||data.getOrdStateId().intValue()==13||
					data.getOrdStateId().intValue()==14||data.getOrdStateId().intValue()==3||data.getOrdStateId().intValue()==4) {
				ll_service.setVisibility(View.GONE);
			}else{
				ll_service.setVisibility(View.VISIBLE);
			}
		}else{
			ll_demand.setVisibility(View.VISIBLE);
		}
	}
	
	public void setCallback(Callback callback){
		this.mCallback = callback;
	}
	
	public interface Callback{
		void onItemClick();
	}
	
	/**
	 * Saves the file as the order number plus ".pdf" inside dir; the same path is rebuilt on
	 * success to open the file.
	 */
	private void download(String uri,final String dir){
		new DownloadTask(mContext, uri, dir, mData.getOrdNo()+".pdf", new DownloadTask.CallBack() {

			@Override
			public void onSuccess() {
				((BaseActivity)mContext).cancelLoading();
				((BaseActivity)mContext).showToast("下载成功", new DialogInterface.OnCancelListener() {
					
					// The saved PDF is opened only when the success toast is cancelled, through
					// the intent FileOpenUtil builds for that path.
					@Override
					public void onCancel(DialogInterface dialog) {
						Intent intent = FileOpenUtil.openFile(dir + mData.getOrdNo() + ".pdf");
						mContext.startActivity(intent);
					}
				});
			}

			@Override
			public void onProgreeChanage(int progress) {
				// A progress of 0 or less shows the generic downloading text instead of a
				// percentage; for example, 40 shows 已下载：40%.
				if (progress > 0) {
					((BaseActivity)mContext).showLoading("已下载："+progress+"%");
				} else {
					((BaseActivity)mContext).showLoading("下载中。。。");
				}
			}

			@Override
			public void onError(String error) {
				((BaseActivity)mContext).cancelLoading();
				((BaseActivity)mContext).showToast("下载失败");
			}
		}).start();
	}
}
