/*
 * Shows contact notification messages in a conversation as one line of gray text. newView builds a
 * bare TextView and bindView fills it. bindView and the summary path both use getContentSummary,
 * which chooses the text from the message's operation.
 */
package cn.welnotor.android.oneservice.im.message.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.ContactNotificationMessage;

/**
 * 好友请求/通过/拒绝的通知，居中显示为灰字
 */
@ProviderTag(messageContent = ContactNotificationMessage.class, showPortrait = false, centerInHorizontal = true, showProgress = false)
public class ContactNotificationMessageProvider extends IContainerItemProvider.MessageProvider<ContactNotificationMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // The returned view is a plain TextView, and bindView relies on that when it casts v back.
        // setTextSize with no unit is in scaled pixels.
        TextView view = new TextView(context);
        view.setTextColor(Color.GRAY);
        view.setTextSize(12);
        return view;
    }

    @Override
    public void bindView(View v, int position, ContactNotificationMessage content, UIMessage message) {
        ((TextView) v).setText(getContentSummary(content));
    }

    @Override
    public Spannable getContentSummary(ContactNotificationMessage data) {
        // A null message gives a null summary, not empty text.
        if (data == null) {
            return null;
        }
        String text;
        if (ContactNotificationMessage.CONTACT_OPERATION_ACCEPT_RESPONSE.equals(data.getOperation())) {
            text = "已添加对方为好友，可以开始聊天了";
        } else if (ContactNotificationMessage.CONTACT_OPERATION_REJECT_RESPONSE.equals(data.getOperation())) {
            text = "对方拒绝了您的好友请求";
        } else {
            // Any operation other than accept or reject falls here, including a null one. For
            // example, a message with empty text shows the default request line, while non-empty
            // text is shown exactly as sent.
            text = TextUtils.isEmpty(data.getMessage()) ? "请求添加您为好友" : data.getMessage();
        }
        return new SpannableString(text);
    }

    /**
     * Clicking the item does nothing.
     */
    @Override
    public void onItemClick(View view, int position, ContactNotificationMessage content, UIMessage message) {
    }
}
