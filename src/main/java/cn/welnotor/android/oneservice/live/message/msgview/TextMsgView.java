/*
 * Renders a chat text message as "sender: content" in one text view. The content is shown in a
 * color when the sender is the anchor whose id was given through setLawyerId, or when the sender
 * is the logged-in user. Senders are matched by comparing the message's user id string with the
 * decimal string of each long id. setLawyerId must be called before setContent, because lawyerId
 * is 0 until then.
 */
package cn.welnotor.android.oneservice.live.message.msgview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.oneservice.live.customview.EmojiManager;
import cn.welnotor.android.oneservice.live.message.ChatRTextMessage;

import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * text消息显示
 */
public class TextMsgView extends BaseMsgView {
    private TextView msgText;
    /**
     * Anchor user id compared with each sender's id; stays 0 until setLawyerId runs.
     */
    private long lawyerId;

    public TextMsgView(Context p_context) {
        super(p_context);
        msgText = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.msg_text_view, this).findViewById(R.id.msg_text);
    }

    @Override
    public void setContent(MessageContent p_message) {
        ChatRTextMessage chatRTextMessage = (ChatRTextMessage) p_message;

        UserInfo userInfo = chatRTextMessage.getUserInfo();
        // With no user info attached, nothing is set, so the view keeps whatever text it showed
        // before.
        if (userInfo != null) {
            // Example: lawyerId 1024 becomes "1024" and matches only a user id of exactly that
            // string. This branch is checked first, so it applies even when the anchor is also the
            // logged-in user.
            if (userInfo.getUserId().equals(lawyerId + "")) {//主播消息
                msgText.setText(TextUtils.concat("主播: ", colorContent(EmojiManager.parse(chatRTextMessage.getContent(),msgText.getTextSize()), "#ffd600")));//消息内容,黄色
            } else if (userInfo.getUserId().equals(LoginManager.getInstance().getUserEntity().getId() + "")){
                msgText.setText(TextUtils.concat(userInfo.getName() + ": ", colorContent(EmojiManager.parse(chatRTextMessage.getContent(),msgText.getTextSize()), "#ffd600")));//消息内容,黄色
            }else{
                // Messages from anyone else keep the view's default text color.
                msgText.setText(TextUtils.concat(userInfo.getName() + ": ", EmojiManager.parse(chatRTextMessage.getContent(),msgText.getTextSize())));//用户名称
            }
        }
    }

    public void setLawyerId(long lawyerId) {
        this.lawyerId = lawyerId;
    }

    /**
     * Copies the content into a new builder so the span can cover its whole length; the color
     * string must be a form Color.parseColor accepts, or that call throws.
     */
    private CharSequence colorContent(CharSequence p_content, String p_color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(p_content);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor(p_color)), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
