/*
 * Hosts a single UserOrderDetailFragment and hands it the intent's "data" string extra, which is
 * null if that extra is missing.
 */
package cn.welnotor.android.lawyer.act;

import android.os.Bundle;

import cn.welnotor.android.lawyer.base.BaseFragmentActivity;
import cn.welnotor.android.lawyer.fragment.UserOrderDetailFragment;

/**
 * 用户订单详情
 */
public class UserOrderDetailActivity extends BaseFragmentActivity {

    private UserOrderDetailFragment mDetailFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDetailFragment = new UserOrderDetailFragment();
        // setData runs before the fragment is passed to addFragment.
        mDetailFragment.setData(getIntent().getStringExtra("data"));
        addFragment(mDetailFragment);
    }
}
