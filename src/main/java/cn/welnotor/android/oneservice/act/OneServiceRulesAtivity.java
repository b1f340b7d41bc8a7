/*
 * Shows the platform rules page for the one-stop service, with a fixed layout and title.
 */
package cn.welnotor.android.oneservice.act;

import android.os.Bundle;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;

public class OneServiceRulesAtivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_one_service_rules_ativity);
        setTitleText("平台规则——“一站式服务”");
    }
}
