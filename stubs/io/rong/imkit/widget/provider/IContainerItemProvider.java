// Stand-in for the RongCloud IMKit's io.rong.imkit.widget.provider.IContainerItemProvider (a small
// in-process replacement of the IM kit, written from the app's callers): how an item of the conversation
// screen is drawn. A MessageProvider draws one message body type (named by its ProviderTag) and answers
// taps on it; the conversation screen calls it for each message.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public interface IContainerItemProvider<T> {

	View newView(Context context, ViewGroup group);

	void bindView(View v, int position, T data);

	abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider<UIMessage> {

		@Override
		@SuppressWarnings("unchecked")
		public void bindView(View v, int position, UIMessage data) {
			bindView(v, position, (K) data.getMessage().getContent(), data);
		}

		public abstract void bindView(View v, int position, K content, UIMessage message);

		/** 会话列表里这条消息的摘要 */
		public Spannable getContentSummary(Context context, K data) {
			return getContentSummary(data);
		}

		public abstract Spannable getContentSummary(K data);

		public abstract void onItemClick(View view, int position, K content, UIMessage message);

		/** 长按：可删除这条消息 */
		public void onItemLongClick(View view, int position, K content, final UIMessage message) {
			OptionsPopupDialog.newInstance(view.getContext(), new String[]{"删除"}).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
				@Override
				public void onOptionsItemClicked(int which) {
					RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
				}
			}).show();
		}

		/** 撤回这条消息时推给对方的文字 */
		public String getPushContent(Context context, UIMessage message) {
			UserInfo user = RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
			return (user != null && user.getName() != null ? user.getName() : message.getSenderUserId()) + "撤回了一条消息";
		}
	}
}
