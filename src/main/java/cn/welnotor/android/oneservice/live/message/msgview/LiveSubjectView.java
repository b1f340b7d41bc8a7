/*
 * Shows a live-subject system message: the constructor inflates the layout into this view and
 * keeps its text view, and setContent casts the incoming message and shows its text after
 * EmojiManager.parse.
 */
package cn.welnotor.android.oneservice.live.message.msgview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.welnotor.android.oneservice.live.customview.EmojiManager;
import cn.welnotor.android.oneservice.live.message.LiveSubjectMessage;

import io.rong.imkit.R;
import io.rong.imlib.model.MessageContent;

/**
 * 录播系统,系统消息,直播主题
 */
public class LiveSubjectView extends BaseMsgView {

    private TextView content;

    public LiveSubjectView(Context p_context) {
        super(p_context);
        // Because this view is passed as the root, inflate attaches the layout to it, so
        // findViewById searches the inflated tree; the content id comes from the imkit resources.
        content = (TextView) LayoutInflater.from(getContext()).inflate(cn.welnotor.android.lawyer.R.layout.msg_sub_live_view, this).findViewById(R.id.content);
    }

    @Override
    public void setContent(MessageContent p_message) {
        // The cast throws ClassCastException for any other MessageContent type.
        LiveSubjectMessage liveSubjectMessage = (LiveSubjectMessage) p_message;
        content.setText(EmojiManager.parse(liveSubjectMessage.getContent(), content.getTextSize()));
    }
}
