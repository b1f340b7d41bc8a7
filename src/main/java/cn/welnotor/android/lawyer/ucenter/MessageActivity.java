/*
 * Shows the message list by placing an RCMessageFragment into the frameLayout container of the
 * rong_message_layout screen.
 */
package cn.welnotor.android.lawyer.ucenter;

import android.os.Bundle;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.base.BaseTitleActivity;
import cn.welnotor.android.oneservice.im.ui.fragment.RCMessageFragment;

/**
 * 消息布局
 */
public class MessageActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rong_message_layout);
        // commitAllowingStateLoss lets the replace go through even after state has been saved,
        // though it may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout,new RCMessageFragment()).commitAllowingStateLoss();
    }
}
