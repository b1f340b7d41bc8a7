/*
 * Shows the answer-rules screen: onCreate sets up the status bar, inflates
 * activity_consult_answer_rules and then wires its back control, which closes the screen.
 */
package cn.welnotor.android.lawyer.consult;

import android.os.Bundle;
import android.view.View;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.lawyer.util.ViewUtils;

/**
 * 解答规则
 */

public class ConsultAnswerRulesAct extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.setupStatusBar(this);
        setContentView(R.layout.activity_consult_answer_rules);
        // init must run after setContentView, because findViewById finds nothing in an activity
        // that has no layout yet.
        init();
    }

    private void init(){
        findViewById(R.id.consult_details_new_remarks_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
