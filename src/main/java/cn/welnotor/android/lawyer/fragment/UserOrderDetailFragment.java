/*
 * Shows one order's details. getContentView builds a ScrollView around a hidden
 * UserOrderInfoLayout and requests the order straight away. The layout becomes visible only after
 * a successful response. The layout's refresh callback reruns the same request, so any change made
 * from inside it reloads the details. setData must supply the order number before the view is
 * built, because the first request uses mOrderNo immediately.
 */
package cn.welnotor.android.lawyer.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.base.BaseTitleFragment;
import cn.welnotor.android.lawyer.dao.OrderDao;
import cn.welnotor.android.lawyer.entity.order.AppOrderViewVo;
import cn.welnotor.android.lawyer.iInterface.OrderRefreshCallback;
import cn.welnotor.android.lawyer.util.net.Result;
import cn.welnotor.android.lawyer.util.net.UIHandler;
import cn.welnotor.android.lawyer.view.order.UserOrderInfoLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户订单详情：按订单号取详情，显示在 UserOrderInfoLayout 中；订单变动后重新获取。
 */
public class UserOrderDetailFragment extends BaseTitleFragment {

    private String mOrderNo;
    private UserOrderInfoLayout mInfoLayout;

    /**
     * @param orderNo 订单号
     */
    public void setData(String orderNo) {
        this.mOrderNo = orderNo;
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        setTitleText("订单详情");
        ScrollView scrollView = new ScrollView(getActivity());
        mInfoLayout = new UserOrderInfoLayout(getActivity());
        // Stays hidden until data arrives. On error it remains hidden, and only a toast with the
        // server message appears.
        mInfoLayout.setVisibility(View.GONE);
        mInfoLayout.setRefreshCallback(new OrderRefreshCallback() {
            @Override
            public void onRefreshOrderInfo() {
                // Refetches the whole order rather than patching the shown data.
                getOrderDetail();
            }
        });
        scrollView.addView(mInfoLayout);
        getOrderDetail();
        return scrollView;
    }

    private void getOrderDetail() {
        Map<String, String> map = new HashMap<>();
        // Reads the token from the logged-in user entity, so a user must be signed in or the
        // chained call throws.
        map.put("k", LoginManager.getInstance().getUserEntity().getToken());
        map.put("orderno", mOrderNo);
        showLoading();
        // Both callbacks cancel the loading indicator shown just before the request, so it never
        // stays on after a response.
        OrderDao.getOrderDetail(map, new UIHandler<AppOrderViewVo>() {
            @Override
            public void onSuccess(Result<AppOrderViewVo> result) {
                cancelLoading();
                mInfoLayout.setData(result.getData());
                mInfoLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Result<AppOrderViewVo> result) {
                cancelLoading();
                showToast(result.getMsg());
            }
        });
    }
}
