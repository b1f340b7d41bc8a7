// Stand-in for the RongCloud contact card module's io.rong.contactcard.ContactCardExtensionModule (a small
// in-process replacement of the IM kit, written from the app's callers): adds a "名片" plugin to the input
// bar, which lists the contacts the app's provider gives and sends the picked one as a ContactMessage, and
// draws card messages, telling the app's click listener when one is tapped.
package io.rong.contactcard;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class ContactCardExtensionModule implements IExtensionModule {
	private static IContactCardClickListener clickListener;
	private final IContactCardInfoProvider infoProvider;

	public ContactCardExtensionModule(IContactCardInfoProvider infoProvider, IContactCardClickListener clickListener) {
		this.infoProvider = infoProvider;
		ContactCardExtensionModule.clickListener = clickListener;
		RongIM.registerMessageType(ContactMessage.class);
		RongIM.registerMessageTemplate(new ContactMessageProvider());
	}

	@Override
	public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
		List<IPluginModule> list = new ArrayList<>();
		list.add(new ContactCardPlugin());
		return list;
	}

	private class ContactCardPlugin implements IPluginModule {

		@Override
		public Drawable obtainDrawable(Context context) {
			return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_myplaces);
		}

		@Override
		public String obtainTitle(Context context) {
			return "名片";
		}

		/**
		 * The contact is picked in an options dialog over the conversation, where the RongCloud
		 * contact card module opens its own contact list screen.
		 */
		@Override
		public void onClick(final Fragment currentFragment, final RongExtension extension) {
			infoProvider.getContactAllInfoProvider(new IContactCardInfoProvider.IContactCardInfoCallback() {
				@Override
				public void getContactCardInfoCallback(final List<? extends UserInfo> list) {
					if (list == null || list.isEmpty() || currentFragment.getContext() == null) {
						return;
					}
					RongIMClient.post(new Runnable() {
						@Override
						public void run() {
							pick(currentFragment.getContext(), extension, list);
						}
					});
				}
			});
		}

		private void pick(Context context, final RongExtension extension, final List<? extends UserInfo> users) {
			String[] names = new String[users.size()];
			for (int i = 0; i < names.length; i++) {
				names[i] = users.get(i).getName();
			}
			OptionsPopupDialog.newInstance(context, names).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
				@Override
				public void onOptionsItemClicked(int which) {
					UserInfo user = users.get(which);
					Uri portrait = user.getPortraitUri();
					ContactMessage card = ContactMessage.obtain(user.getUserId(), user.getName(), portrait == null ? null : portrait.toString());
					RongIM.getInstance().sendMessage(Message.obtain(extension.getTargetId(), extension.getConversationType(), card), null, null, null);
				}
			}).show();
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			// 选联系人用的是对话框，不经另一界面
		}
	}

	@ProviderTag(messageContent = ContactMessage.class)
	public static class ContactMessageProvider extends IContainerItemProvider.MessageProvider<ContactMessage> {

		@Override
		public View newView(Context context, ViewGroup group) {
			return new TextView(context);
		}

		@Override
		public void bindView(View v, int position, ContactMessage content, UIMessage message) {
			((TextView) v).setText(getContentSummary(content));
		}

		@Override
		public Spannable getContentSummary(ContactMessage data) {
			return new SpannableString("[个人名片] " + data.getName());
		}

		@Override
		public void onItemClick(View view, int position, ContactMessage content, UIMessage message) {
			if (clickListener != null) {
				clickListener.onContactCardClick(view, content);
			}
		}
	}
}
