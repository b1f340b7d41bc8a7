// Stand-in for Aliyun push's com.alibaba.sdk.android.push.AndroidPopupActivity (not served): the
// screen a vendor-channel notification opens. When the starting intent carries a notice (extras
// as in MessageReceiver: title, summary, extraMap as a JSON object string) it hands it to
// onSysNoticeOpened.
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && (intent.hasExtra(MessageReceiver.EXTRA_TITLE) || intent.hasExtra(MessageReceiver.EXTRA_EXTRA_MAP))) {
            onSysNoticeOpened(intent.getStringExtra(MessageReceiver.EXTRA_TITLE),
                    intent.getStringExtra(MessageReceiver.EXTRA_SUMMARY),
                    MessageReceiver.toMap(intent.getStringExtra(MessageReceiver.EXTRA_EXTRA_MAP)));
        }
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
