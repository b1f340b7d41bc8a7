/*
 * Hosts a MobileMailFragment and passes it the intent's type extra through setType only when that
 * extra is non-empty. Otherwise setType is never called.
 */
package cn.welnotor.android.lawyer.act;

import android.os.Bundle;
import android.text.TextUtils;

import cn.welnotor.android.lawyer.base.BaseFragmentActivity;
import cn.welnotor.android.lawyer.fragment.MobileMailFragment;

public class MobileAndMailAuthenticationActivity extends BaseFragmentActivity {
    private MobileMailFragment mMobileAuthFragment = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMobileAuthFragment = new MobileMailFragment();
        String type = getIntent().getStringExtra("type");
        if(!TextUtils.isEmpty(type)){
            mMobileAuthFragment.setType(type);
        }
        addFragment(mMobileAuthFragment);
    }

}
