/*
 * Shows pay messages in the chat list as centered text with no portrait or progress indicator.
 * newView inflates the layout, stores the Context and caches the TextView in a holder set as the
 * view's tag. bindView reads that holder back and fills it. When the content contains "回复",
 * bindView shows a fixed HTML prompt instead, with one phrase colored, and a tap on it sends a
 * "payMessage" broadcast. Conversation summaries are cut to 100 characters.
 */
package cn.welnotor.android.oneservice.im.message.provider;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.welnotor.android.imkit.model.message.PayMessage;
import cn.welnotor.android.lawyer.util.LDebug;
import cn.welnotor.android.oneservice.im.server.broadcast.BroadcastManager;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.recognizer.R;

@ProviderTag(messageContent = PayMessage.class, showProgress = false, centerInHorizontal = true, showPortrait = false, showSummaryWithName = false)
public class PayMessageProvider extends IContainerItemProvider.MessageProvider<PayMessage> {
    private static final String TAG = "PayMessageProvider";
    /**
     * Set in newView and read by the click listener, so a broadcast can only be sent after newView
     * has run.
     */
    private Context mcontext;

    /**
     * Stored as the view's tag so bindView can reach the TextView without looking it up again.
     */
    private static class ViewHolder {
        TextView message;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = null;
        this.mcontext = context;
        view = LayoutInflater.from(context).inflate(R.layout.pay_message_view, null);
        ViewHolder holder = new ViewHolder();
        holder.message = (TextView) view.findViewById(butterknife.R.id.text);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, final PayMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        LDebug.o(this, "bindView PayMessage = " + content.toString());
        TextView tv = holder.message;
        if (content != null && !TextUtils.isEmpty(content.getContent())) {
            // The click listener below repeats this check, so only messages showing the prompt
            // send a broadcast.
            if (content.getContent().contains("回复")) {
                tv.setText(Html.fromHtml("律师还没有回复？试试“<font color='#3078ED'>短信通知</font>”功能，极速联系律师。"));
            } else {
                tv.setText(content.getContent());
            }

            // Set only for non-empty content; otherwise the TextView keeps whatever text and
            // listener it already had.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (content.getContent().contains("回复")) {
                        BroadcastManager.getInstance(mcontext).sendBroadcast("payMessage");
                    }
                }
            });
        }
    }

    @Override
    public Spannable getContentSummary(Context context, PayMessage data) {
        if (data == null) {
            return null;
        }
        String content = data.getContent();
        if (content != null) {
            // A 150-character message keeps only its first 100 characters.
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            return new SpannableString(AndroidEmoji.ensure(content));
        }
        return null;
    }

    @Override
    public Spannable getContentSummary(PayMessage data) {
        // This overload gives no summary.
        return null;
    }

    /**
     * Taps are handled by the TextView listener set in bindView.
     */
    @Override
    public void onItemClick(View view, int position, PayMessage content, UIMessage message) {

    }

    @Override
    public void onItemLongClick(View view, int position, PayMessage content, UIMessage message) {

    }
}
