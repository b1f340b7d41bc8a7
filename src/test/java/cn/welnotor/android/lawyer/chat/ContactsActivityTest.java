package cn.welnotor.android.lawyer.chat;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import cn.welnotor.android.lawyer.R;

import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.LoginActivityTest;
import cn.welnotor.android.lawyer.act.OwnCollectActivityTest;
import cn.welnotor.android.lawyer.act.xin.MySettingActivity;
import cn.welnotor.android.oneservice.im.ui.activity.BaseActivityIm;
import cn.welnotor.android.oneservice.im.ui.activity.ConversationActivity;
import cn.welnotor.android.oneservice.im.ui.activity.PrivateChatDetailActivity;

import cn.welnotor.android.oneservice.im.SealUserInfoManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23：联系人列出好友；点一位进入和他的会话，拉黑再移出黑名单，在会话里删除好友后联系人里不再有他 */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

	/** 好友列表里的名字（标题栏不算），按列出的次序 */
	private static List<String> names(Activity a) {
		return Screens.texts(a.findViewById(R.id.fLayout));
	}

	/** 聊天设置的“更多”里点 action（加入/移除黑名单） */
	private static void blacklist(Activity detail, String action) {
		Screens.click(detail, "更多");
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(action, ((TextView) menu.findViewById(R.id.blacklist_text_status)).getText().toString());
		menu.findViewById(R.id.blacklist_status).performClick();
		Screens.idle(100);
	}

	/** 我的 → 设置 → 黑名单 显示的内容 */
	private static String blackList() {
		Activity settings = Robolectric.buildActivity(MySettingActivity.class).setup().get();
		settings.findViewById(R.id.rlBlackList).performClick();
		Activity black = Screens.next(settings);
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

		OwnCollectActivityTest.clickRow(contacts, "王明", names(contacts).indexOf("王明"));
		// 会话页由 IM 的隐式 Intent 打开，像系统一样按清单解析
		Intent chat = shadowOf(contacts).getNextStartedActivity();
		ResolveInfo ri = contacts.getPackageManager().resolveActivity(chat, 0);
		chat.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
		Activity conv = Screens.open(chat);
		assertEquals(ConversationActivity.class, conv.getClass());
		Screens.waitFor(conv, "已加好友");
		// 他没有向张明下单：会话上方提示律师
		Screens.waitFor(conv, "温馨提示：该客户尚未向您下单，或服务已结束。您可自行决定是否继续沟通。");

		// 聊天设置 → 更多 → 加入黑名单：我的 → 设置 → 黑名单里列出他；再移除，黑名单为空
		((BaseActivityIm) conv).getHeadRightButton().performClick();
		Activity detail = Screens.next(conv);
		assertEquals(PrivateChatDetailActivity.class, detail.getClass());
		blacklist(detail, "加入黑名单");
		Screens.clickInDialog("确定");
		Screens.waitUntil("blacklisted", () -> blackList().contains("王明"));
		blacklist(detail, "移除黑名单");
		Screens.waitUntil("unblacklisted", () -> blackList().contains("黑名单为空"));

		Screens.click(conv, "已加好友");
		Screens.clickInDialog("确定");
		Screens.waitUntil("unfriended", () -> Screens.find(conv.getWindow().getDecorView(), "加好友") != null);

		Activity again = Robolectric.buildActivity(ContactsActivity.class).setup().get();
		// 先显示本地库，再按服务器的好友列表刷新
		Screens.waitUntil("王明 gone", () -> !Screens.describe(again).contains("王明"));
		assertTrue(Screens.describe(again).contains("李律师"));
	}
}
