/*
 * Shows a confirmation after feedback has been sent. Both the back arrow and the hardware back key
 * open MyFeedActivity and finish this screen, so leaving it always lands on the feedback list.
 */
package cn.welnotor.android.lawyer.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseActivity;
import cn.welnotor.android.oneservice.act.MyFeedActivity;

/**
 * 意见反馈成功
 *
 */
public class FeedbackSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_success);
        init();
    }

    private void init() {
        setTitle("意见反馈");
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FeedbackSuccessActivity.this, MyFeedActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Opens MyFeedActivity and finishes this screen, then still passes the key on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //跳转至意见反馈回复页
            Intent intent = new Intent(FeedbackSuccessActivity.this, MyFeedActivity.class);
            startActivity(intent);
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

}
