// Stand-in for the RongCloud IMKit's io.rong.imkit.widget.provider.RealTimeLocationMessageProvider (a small
// in-process replacement of the IM kit, written from the app's callers). Real-time location sharing needs
// the IM server and a map, so no location message exists in-process: this template names no message type
// (RongIM does not use it) and, if ever drawn, shows a notice that sharing is not available.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

public class RealTimeLocationMessageProvider extends IContainerItemProvider.MessageProvider<MessageContent> {
	private static final String NOTICE = "[位置共享]";

	@Override
	public View newView(Context context, ViewGroup group) {
		return new TextView(context);
	}

	@Override
	public void bindView(View v, int position, MessageContent content, UIMessage message) {
		((TextView) v).setText(NOTICE);
	}

	@Override
	public Spannable getContentSummary(MessageContent data) {
		return new SpannableString(NOTICE);
	}

	@Override
	public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
		Toast.makeText(view.getContext(), "当前不支持位置共享", Toast.LENGTH_SHORT).show();
	}
}
