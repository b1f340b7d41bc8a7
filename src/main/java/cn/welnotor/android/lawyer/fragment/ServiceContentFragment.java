/*
 * Shows the details of one order by placing a single demand view, chosen by the order's type code,
 * in a plain white layout. Data comes from one of two setData overloads: an order view object or
 * an entrust detail. On every resume, initView rebuilds the content and prefers the order view
 * object when both are set. Each of the five demand views is created on first need and reused
 * across resumes, and the same codes map to the same view in both paths.
 */
package cn.welnotor.android.lawyer.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleFragment;
import cn.welnotor.android.lawyer.entity.EntrustDetail;
import cn.welnotor.android.lawyer.entity.order.AppOrderViewVo;
import cn.welnotor.android.lawyer.view.order.OrderCommonMethodDemand;
import cn.welnotor.android.lawyer.view.order.OrderCustomizedDemand;
import cn.welnotor.android.lawyer.view.order.OrderExamineDemand;
import cn.welnotor.android.lawyer.view.order.OrderPhoneDemand;
import cn.welnotor.android.lawyer.view.order.OrderServiceDemand;

public class ServiceContentFragment extends BaseTitleFragment {

	private LinearLayout mLayout = null;
	private AppOrderViewVo mData = null;
	
	private OrderPhoneDemand mPhoneDemandLayout = null;// 电话咨询
	private OrderCustomizedDemand mCustomizedDemand = null;// 文书定制
	private OrderExamineDemand mExamineDemand = null;// 文书审查
	private OrderCommonMethodDemand mCommonMethodDemand = null;// 用工防范 风险规避
	private OrderServiceDemand mServiceDemand = null;// 常用法律服务  商事调解
	
	private EntrustDetail mEntrustDetailData = null;
	
	@Override
	protected View getContentView(LayoutInflater inflater) {
		// Clearing the old layout detaches any cached demand views from it, because a view that
		// still has a parent cannot be added to the new layout.
		if (mLayout != null) {
			mLayout.removeAllViews();
		}
		mLayout = new LinearLayout(getActivity());
		mLayout.setBackgroundResource(R.color.white);
		setTitleText("订单详情");
		
		return mLayout;
	}

	private void initView(){
		// If neither value is set, nothing is rendered and the current content stays.
		if(mData != null){
			showOrderData();			
		}else if(mEntrustDetailData != null){
			showEntrustData();
		}
	}
	
	private void showEntrustData() {
		// Cleared first because this runs on every resume and the cached view may already be a
		// child here. A code that matches no branch leaves the layout empty.
		mLayout.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Codes are matched case-sensitively against getOrdType. EPS and IPS share one view, and
		// so do ESE and ISE.
		if(mEntrustDetailData.getOrdType().equals("PPS")){ // 电话咨询
			if (mPhoneDemandLayout == null) {
				mPhoneDemandLayout = new OrderPhoneDemand(getActivity());
			}
			mPhoneDemandLayout.setData(mEntrustDetailData);
			mLayout.addView(mPhoneDemandLayout, params);
		}else if(mEntrustDetailData.getOrdType().equals("CDC")){// 文书定制
			if (mCustomizedDemand == null) {
				mCustomizedDemand = new OrderCustomizedDemand(getActivity());
			}
			mCustomizedDemand.setData(mEntrustDetailData);
			mLayout.addView(mCustomizedDemand, params);
		}else if(mEntrustDetailData.getOrdType().equals("CDV")){// 文书审查
			if (mExamineDemand == null) {
				mExamineDemand = new OrderExamineDemand(getActivity());
			}
			mExamineDemand.setData(mEntrustDetailData);
			mLayout.addView(mExamineDemand, params);
		}else if(mEntrustDetailData.getOrdType().equals("EPS") || mEntrustDetailData.getOrdType().equals("IPS")){
			// 用工防范 风险规避
			if (mCommonMethodDemand == null) {
				mCommonMethodDemand = new OrderCommonMethodDemand(getActivity());
			}
			mCommonMethodDemand.setData(mEntrustDetailData);
			mLayout.addView(mCommonMethodDemand, params);
		}else if(mEntrustDetailData.getOrdType().equals("ESE") || mEntrustDetailData.getOrdType().equals("ISE")){
			// 常用法律服务  商事调解
			if (mServiceDemand == null) {
				mServiceDemand = new OrderServiceDemand(getActivity());
			}
			mServiceDemand.setData(mEntrustDetailData);
			mLayout.addView(mServiceDemand, params);
		}
	}
	
	private void showOrderData() {
		// Clears and dispatches the same way as showEntrustData, but the code is read from
		// getOrdParamId and the chosen view receives the order view object.
		mLayout.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		if(mData.getOrdParamId().equals("PPS")){ // 电话咨询
			if (mPhoneDemandLayout == null) {
				mPhoneDemandLayout = new OrderPhoneDemand(getActivity());
			}
			mPhoneDemandLayout.setData(mData);
			mLayout.addView(mPhoneDemandLayout, params);
		}else if(mData.getOrdParamId().equals("CDC")){// 文书定制
			if (mCustomizedDemand == null) {
				mCustomizedDemand = new OrderCustomizedDemand(getActivity());
			}
			mCustomizedDemand.setData(mData);
			mLayout.addView(mCustomizedDemand, params);
		}else if(mData.getOrdParamId().equals("CDV")){// 文书审查
			if (mExamineDemand == null) {
				mExamineDemand = new OrderExamineDemand(getActivity());
			}
			mExamineDemand.setData(mData);
			mLayout.addView(mExamineDemand, params);
		}else if(mData.getOrdParamId().equals("EPS") || mData.getOrdParamId().equals("IPS")){
			// 用工防范 风险规避
			if (mCommonMethodDemand == null) {
				mCommonMethodDemand = new OrderCommonMethodDemand(getActivity());
			}
			mCommonMethodDemand.setData(mData);
			mLayout.addView(mCommonMethodDemand, params);
		}else if(mData.getOrdParamId().equals("ESE") || mData.getOrdParamId().equals("ISE")){
			// 常用法律服务  商事调解
			if (mServiceDemand == null) {
				mServiceDemand = new OrderServiceDemand(getActivity());
			}
			mServiceDemand.setData(mData);
			mLayout.addView(mServiceDemand, params);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Content is built here rather than when the view is created, so data passed through
		// setData after creation is still picked up on the next resume.
		initView();
	}

	/**
	 * Only stores the reference, so it must be called before the fragment resumes.
	 */
	public void setData(AppOrderViewVo data) {
		this.mData = data;
	}

	public void setData(EntrustDetail data) {
		this.mEntrustDetailData = data;
	}

}
