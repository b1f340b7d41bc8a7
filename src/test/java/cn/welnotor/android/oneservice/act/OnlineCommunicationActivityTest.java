/*
 * On a phone-sized screen, opens a commissioned order from the order square and goes to its chat.
 * It checks which side messages are on, the input bar and sending. The other party's messages use
 * tv_content1 and one's own use tv_content2.
 */
package cn.welnotor.android.oneservice.act;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.MainActivityTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 在线沟通：首页"订单广场" → 委托律师订单的详情 → 和客户聊天（私信列表，底部输入、发送） */
@RunWith(RobolectricTestRunner.class)
public class OnlineCommunicationActivityTest {

	/** 手机屏上：客户发来的私信在左边、在屏内；输入框和发送在底部，已登录时没有登录按钮；发出的一条列在自己这边 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void phoneShowsTheClientsMessagesAndSends() {
		// square and open come from OrderSquareActivityTest, and the order number confirms that
		// the right detail opened.
		Activity order = OrderSquareActivityTest.open(OrderSquareActivityTest.square("去报价"), "公司股东知情权纠纷委托");
		MainActivityTest.see(order, "ESE202411002");
		Screens.tap(order, R.id.iv_comm);
		Activity chat = Screens.next(order);
		MainActivityTest.see(chat, "委托后多久能起诉？");
		View theirs = Screens.find(chat.getWindow().getDecorView(), "张律师您好，公司一直拒绝我查阅账簿，委托后多久能起诉？");
		assertTrue(theirs.getId() == R.id.tv_content1);
		Screens.onScreen(chat, theirs);
		Screens.onScreen(chat, chat.findViewById(R.id.et_content));
		Screens.onScreen(chat, chat.findViewById(R.id.iv_send));
		assertFalse(chat.findViewById(R.id.bt_login).isShown()); // 已登录：没有登录按钮
		Screens.type(chat, R.id.et_content, "好的，我整理后发给您。");
		Screens.tap(chat, R.id.iv_send);
		// Polls with short idles. The send counts as done once the text appears in a tv_content2
		// view and the input box is empty.
		Screens.waitUntil("sent", () -> {
			Screens.idle(20);
			View mine = Screens.find(chat.getWindow().getDecorView(), "好的，我整理后发给您。");
			return mine != null && mine.getId() == R.id.tv_content2 && ((TextView) chat.findViewById(R.id.et_content)).length() == 0;
		});
	}
}
