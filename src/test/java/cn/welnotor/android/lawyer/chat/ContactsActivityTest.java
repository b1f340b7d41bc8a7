/*
 * Robolectric tests of the contacts list and of private IM conversations. The tests that go
 * through the contacts list first log in and wait until friends reach the local database, then
 * open ContactsActivity. A row click or a message icon fires an implicit intent, and chat()
 * resolves that intent through the package manager to the activity named in the manifest.
 * Individual tests cover blacklisting, unfriending, swapping WeChat with an order client, the
 * header and input box, multi-line text, starting a voice call, portrait loading, and contact
 * cards. The class keeps no fields, so each test builds its own state.
 */
package cn.welnotor.android.lawyer.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.LoginActivityTest;
import cn.welnotor.android.lawyer.act.MainActivityTest;
import cn.welnotor.android.lawyer.act.OwnCollectActivityTest;
import cn.welnotor.android.lawyer.act.xin.MySettingActivity;
import cn.welnotor.android.oneservice.im.ui.activity.BaseActivityIm;
import cn.welnotor.android.oneservice.im.ui.activity.ConversationActivity;
import cn.welnotor.android.oneservice.im.ui.activity.PrivateChatDetailActivity;
import cn.welnotor.android.oneservice.im.ui.activity.UserDetailActivity;

import cn.welnotor.android.oneservice.im.SealUserInfoManager;
import cn.welnotor.android.oneservice.im.db.Friend;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 联系人列出好友；点一位进入和他的会话，拉黑再移出黑名单，在会话里删除好友后联系人里不再有他；和下过单的客户的会话：对方手机号、交换微信 */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

	/** 好友列表里的名字（标题栏不算），按列出的次序 */
	private static List<String> names(Activity a) {
		// Only texts under R.id.fLayout are collected, so the title bar is left out and a name's
		// index matches its row position.
		return Screens.texts(a.findViewById(R.id.fLayout));
	}

	/** 聊天设置的“更多”里点 action（加入/移除黑名单） */
	private static void blacklist(Activity detail, String action) {
		Screens.click(detail, "更多");
		// The "more" menu is a popup, not part of the activity window, so it is reached through
		// the application's latest popup window.
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// The label is checked before the click, so calling with the wrong action fails here
		// instead of toggling the other way.
		assertEquals(action, ((TextView) menu.findViewById(R.id.blacklist_text_status)).getText().toString());
		menu.findViewById(R.id.blacklist_status).performClick();
		// Gives the click's work 100 ms to run before the caller checks the result.
		Screens.idle(100);
	}

	/** 我的 → 设置 → 黑名单 显示的内容 */
	private static String blackList() {
		// A new settings screen is built on every call, so each poll from waitUntil reads the
		// blacklist as it is at that moment.
		Activity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		settings.findViewById(R.id.rlBlackList).performClick();
		Activity black = Screens.next(settings);
		// Waits 500 ms for the blacklist page to load its entries before its text is read.
		Screens.idle(500);
		return Screens.describe(black);
	}

	@Test
	public void chatWithAFriendThenUnfriend() {
		LoginActivityTest.login("13800000001", "abc123");
		// 登录后应用连上 IM，打开本地的好友库并从服务器同步好友
		Screens.waitUntil("friends synced", () -> !SealUserInfoManager.getInstance().getFriendsFromDb().isEmpty());
		Activity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
		Screens.waitFor(contacts, "王明");
		Screens.waitFor(contacts, "李律师");

		// The index is the friend's position among the listed names, and clickRow uses it to pick
		// that row. indexOf gives -1 if the name is missing.
		OwnCollectActivityTest.clickRow(contacts, "王明", names(contacts).indexOf("王明"));
		// 会话页由 IM 的隐式 Intent 打开，像系统一样按清单解析
		Intent chat = shadowOf(contacts).getNextStartedActivity();
		// resolveActivity returns null when no manifest entry matches, so an unknown intent fails
		// on ri below.
		ResolveInfo ri = contacts.getPackageManager().resolveActivity(chat, 0);
		chat.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
		Activity conv = Screens.open(chat);
		assertEquals(ConversationActivity.class, conv.getClass());
		// The "已加好友" (already friends) label shows once the friend relation has loaded. The
		// unfriend step later clicks this same label.
		Screens.waitFor(conv, "已加好友");
		// 他没有向张明下单：会话上方提示律师
		Screens.waitFor(conv, "温馨提示：该客户尚未向您下单，或服务已结束。您可自行决定是否继续沟通。");

		// 聊天设置 → 更多 → 加入黑名单：我的 → 设置 → 黑名单里列出他；再移除，黑名单为空
		((BaseActivityIm) conv).getHeadRightButton().performClick();
		// The header's right button opens the chat settings, and the next line asserts that screen
		// is PrivateChatDetailActivity.
		Activity detail = Screens.next(conv);
		assertEquals(PrivateChatDetailActivity.class, detail.getClass());
		blacklist(detail, "加入黑名单");
		// Adding to the blacklist is confirmed in a dialog. Removing it below clicks no dialog.
		Screens.clickInDialog("确定");
		Screens.waitUntil("blacklisted", () -> blackList().contains("王明"));
		blacklist(detail, "移除黑名单");
		// "黑名单为空" (blacklist empty) is what the blacklist page shows when no one is on it.
		Screens.waitUntil("unblacklisted", () -> blackList().contains("黑名单为空"));

		// Clicking the friend label starts the unfriend step, which the dialog then confirms.
		Screens.click(conv, "已加好友");
		Screens.clickInDialog("确定");
		// After unfriending, the label turns into "加好友" (add friend). The search starts at the
		// decor view so that views outside the content layout are also covered.
		Screens.waitUntil("unfriended", () -> Screens.find(conv.getWindow().getDecorView(), "加好友") != null);

		// A new contacts screen is built because the first one was filled before the unfriend.
		Activity again = Robolectric.buildActivity(ContactsActivity.class).setup().get();
		// 先显示本地库，再按服务器的好友列表刷新
		Screens.waitUntil("王明 gone", () -> !Screens.describe(again).contains("王明"));
		// The other friend must still be listed, which shows the refresh removed only the
		// unfriended one and did not simply empty the list.
		assertTrue(Screens.describe(again).contains("李律师"));
	}

	/** 会话页由 IM 的隐式 Intent 打开，像系统一样按清单解析 */
	private static Activity chat(Activity from) {
		// Takes the most recent intent started from this activity and consumes it, so each call
		// uses up one started activity.
		Intent chat = shadowOf(from).getNextStartedActivity();
		ResolveInfo ri = from.getPackageManager().resolveActivity(chat, 0);
		chat.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
		return Screens.open(chat);
	}

	/** 工作台 → 服务订单 → 一单 → 私信：标题是客户，他请求过交换微信，同意并填上自己的微信号后看到他的；他的手机号（双方有订单）也能看 */
	@Test
	public void orderClientSwapsWeChat() {
		// Starts from the service order list opened by the order tests' helper, not from the
		// contacts list.
		Activity orders = cn.welnotor.android.xorders.ui.MyOrderListActivityTest.orders();
		MainActivityTest.see(orders, "离婚财产分割电话咨询");
		MainActivityTest.row(orders, "离婚财产分割电话咨询");
		Activity call = Screens.next(orders);
		MainActivityTest.see(call, "LNO202411010"); // 私信要等订单详情（客户）读回
		// The send-mail icon fires the implicit IM intent that chat() resolves.
		Screens.tap(call, R.id.iv_send_mail);
		Activity conv = chat(call);
		MainActivityTest.see(conv, "蒋先生（客户）");
		MainActivityTest.see(conv, "对方请求与您交换微信，是否同意？");
		// Accepting the swap opens a second dialog that asks for one's own WeChat ID.
		Screens.clickInDialog("同意");
		// The input field is found by searching the dialog's views rather than by an id.
		firstEdit(Screens.dialog().getWindow().getDecorView()).setText("zhangming_law"); // 您的微信号
		Screens.clickInDialog("确定");
		MainActivityTest.see(conv, "蒋先生的微信号");
		MainActivityTest.see(conv, "jiang_20011");
		// The dialog showing the other side's ID is dismissed, so the next checks read the
		// conversation, where a "查看微信" (view WeChat) entry now shows.
		Screens.dialog().dismiss();
		MainActivityTest.see(conv, "查看微信");
		Screens.click(conv, "对方手机号");
		MainActivityTest.see(conv, "13900000011");
	}

	/**
	 * Depth-first, pre-order search. It returns the view itself when it is an EditText, otherwise
	 * the first EditText found among its children in child order, or null when there is none; for
	 * example, a lone TextView gives null.
	 */
	private static EditText firstEdit(View v) {
		if (v instanceof EditText) {
			return (EditText) v;
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				EditText e = firstEdit(((android.view.ViewGroup) v).getChildAt(i));
				if (e != null) {
					return e;
				}
			}
		}
		return null;
	}

	/** 李诗的 id 不是应用留给系统账号的 10001、10002：和她的会话有上方的手机号、微信、好友、备注一行和输入框 */
	@Test
	public void chatWithALawyerHasHeaderAndInput() {
		Activity conv = lawyerChat();
		// isShown is true only if the header row and all its ancestors are visible. The describe
		// text serves as the failure message.
		assertTrue(Screens.describe(conv), conv.findViewById(R.id.ll_add).isShown());
		MainActivityTest.see(conv, "[请输入消息]");
	}

	/** 从联系人打开和李律师的会话 */
	private static Activity lawyerChat() {
		// Shared setup for the tests below: logs in, waits for the friend sync, and opens the
		// conversation with the lawyer contact. It returns only after the friend label shows, so
		// friend data has loaded.
		LoginActivityTest.login("13800000001", "abc123");
		Screens.waitUntil("friends synced", () -> !SealUserInfoManager.getInstance().getFriendsFromDb().isEmpty());
		Activity contacts = Robolectric.buildActivity(ContactsActivity.class).setup().get();
		Screens.waitFor(contacts, "李律师");
		OwnCollectActivityTest.clickRow(contacts, "李律师", names(contacts).indexOf("李律师"));
		Activity conv = chat(contacts);
		MainActivityTest.see(conv, "已加好友");
		return conv;
	}

	/** 在会话里发一条分了行、带 & 的文字：气泡里照样分行，字一个不少 */
	@Test
	public void sentTextKeepsItsLines() {
		Activity conv = lawyerChat();
		// The send button's parent also holds the input field, so firstEdit on that parent finds
		// it.
		View send = Screens.find(conv.getWindow().getDecorView(), "发送");
		firstEdit((View) send.getParent()).setText("请准备：\n1. 合同 & 发票\n2. 身份证");
		send.performClick();
		// The bubble must show the exact string, so neither the line breaks nor the ampersand may
		// be dropped or altered.
		MainActivityTest.see(conv, "请准备：\n1. 合同 & 发票\n2. 身份证");
	}

	/** Android 13 起旧的存储权限不再授予：给了语音通话其余的权限，点“语音通话”就呼叫对方 */
	@Test
	public void voiceCallStartsWithoutLegacyStorage() {
		// Granted on the application's shadow before any activity is built, so the checks made at
		// call time see them.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET,
				Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
				Manifest.permission.READ_PHONE_STATE);
		Activity conv = lawyerChat();
		// The voice call entry is reached through the "+" panel.
		Screens.click(conv, "+");
		Screens.click(conv, "语音通话");
		// The call intent is read from the application's shadow rather than from the conversation.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Comparing against call == null ? null : action turns a missing start into an assertion
		// failure instead of a NullPointerException.
		assertEquals("io.rong.intent.action.voip.SINGLEAUDIO", call == null ? null : call.getAction());
		// 10102 is the same target id that the card test below sends to in this conversation.
		assertEquals("10102", call.getStringExtra("targetId"));
	}

	/** 用户资料页：头像链接不在图片域名下、路径里又有 http，照原链接加载头像 */
	@Test
	public void userPageLoadsPortraitWithHttpInPath() {
		String portrait = "https://cdn.counsel-app.example/httpdocs/head.png";
		// UserDetailActivity gets the friend through the "friend" extra. No login happens in this
		// test.
		Activity user = Screens.open(new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class)
				.putExtra("friend", new Friend("10004", "赵敏", Uri.parse(portrait))));
		// The portrait view is taken as the first child of the name's parent, so this depends on
		// that layout order.
		View head = ((ViewGroup) Screens.find(user.getWindow().getDecorView(), "赵敏").getParent()).getChildAt(0);
		String loading = ImageLoader.getInstance().getLoadingUriForView((ImageView) head); // 链接_宽x高
		// A prefix of the given link followed by "_" shows the loader kept the link unchanged and
		// only appended the size.
		assertTrue(loading, loading != null && loading.startsWith(portrait + "_"));
	}

	/** 会话里点一位客户（不是律师）的名片：打开他的资料页 */
	@Test
	public void clientCardOpensUserPage() {
		Activity conv = lawyerChat();
		// The card is sent through the IM API straight into the open conversation, so it shows up
		// without any UI step.
		RongIM.getInstance().sendMessage(Message.obtain("10102", Conversation.ConversationType.PRIVATE,
				ContactMessage.obtain("10004", "赵敏", "")), null, null, null);
		MainActivityTest.see(conv, "[个人名片] 赵敏");
		Screens.click(conv, "[个人名片] 赵敏");
		// Polls in 20 ms idle steps until an activity start is queued. peek leaves that start in
		// place for Screens.next to take.
		Screens.waitUntil("user page", () -> {
			Screens.idle(20);
			return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
		});
		Activity user = Screens.next(conv);
		assertEquals(UserDetailActivity.class, user.getClass());
		MainActivityTest.see(user, "赵敏");
	}
}
