/*
 * Activity without a title bar whose only content is a single ContractDownloadFragment added when
 * it is created.
 */
package cn.welnotor.android.lawyer.act;

import android.os.Bundle;
import android.view.Window;

import cn.welnotor.android.lawyer.base.BaseFragmentActivity;
import cn.welnotor.android.lawyer.fragment.ContractDownloadFragment;

public class ContractDowloadActivity extends BaseFragmentActivity {

    private ContractDownloadFragment mContractDownloadFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContractDownloadFragment = null;
        // The window feature has to be requested before any content is set, so it comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        mContractDownloadFragment = new ContractDownloadFragment();
        addFragment(mContractDownloadFragment);
    }
}
