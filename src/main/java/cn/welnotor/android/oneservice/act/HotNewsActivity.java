/*
 * Hosts a HomeHotNewsFragment under the fixed title "法律资讯". It forwards the SoftTopBean that
 * arrived in the launching intent under the "typeid" extra, under the key "softtop", together with
 * isFour set to false.
 */
package cn.welnotor.android.oneservice.act;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.lawyer.fragment.HomeHotNewsFragment;
import cn.welnotor.android.oneservice.entity.SoftTopBean;

public class HotNewsActivity extends BaseTitleActivity {
    private SoftTopBean softTopBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_hot_news);
        softTopBean = (SoftTopBean) getIntent().getSerializableExtra("typeid");
        setTitleText("法律资讯");
        HomeHotNewsFragment fragment = new HomeHotNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFour", false);
        bundle.putSerializable("softtop", softTopBean);
        fragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the earlier one, so adding again would stack a second copy. In that case the
        // commit is empty.
        if (savedInstanceState == null) {
            transaction.add(R.id.left_fragment, fragment);
        }
        transaction.commit();
    }
}
