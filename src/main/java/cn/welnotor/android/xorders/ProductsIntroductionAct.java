/*
 * Shows one fragment built from the starting Intent's name extra, after styling the status bar and
 * inflating the layout.
 */
package cn.welnotor.android.xorders;

import android.os.Bundle;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.util.ViewUtils;
import cn.welnotor.android.xorders.ui.ProductsIntroductionFragment;

public class ProductsIntroductionAct extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setupStatusBar(this);
        setContentView(R.layout.x_products_introduction_activity);
        // A recreated activity gets its fragment back from the FragmentManager, so it is added
        // only on first creation; commitNow attaches it before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(io.rong.callkit.R.id.container, ProductsIntroductionFragment.newInstance(getIntent().getStringExtra("name")))
                    .commitNow();
        }
    }
}
