/*
 * Puts a default "title" extra on the launching intent and keeps any title the caller passed, so
 * it is in place before OrderListActivity's onCreate runs.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.os.Bundle;

/**
 * 我的业务：律师的订单列表，即 OrderListActivity，标题为“我的业务”
 */
public class MyBusinessActivity extends OrderListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra("title") == null) {
            getIntent().putExtra("title", "我的业务");
        }
        super.onCreate(savedInstanceState);
    }
}
