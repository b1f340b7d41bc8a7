package cn.welnotor.android.lawyer.act.xin;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.MainActivityTest;

import static cn.welnotor.android.lawyer.act.MainActivityTest.see;
import static org.robolectric.Shadows.shadowOf;

/** J07：账户信息管理 → 服务方信息，改真实姓名，界面显示新名字，后端存下（重开服务方信息仍是新名字） */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FuWuFangMsgActivityTest {

	@Test
	public void editNameIsStored() {
		MainActivity m = MainActivityTest.main("13800000002");
		Screens.click(m, "我的");
		MainActivityTest.row(m, "李诗");
		Activity acc = Screens.next(m);
		MainActivityTest.row(acc, "服务方信息");
		Activity fu = Screens.next(acc);
		see(fu, "正和律师事务所");
		for (String name : new String[]{"李诗雨", "李诗"}) { // 改过再改回，别的测试仍见原名
			MainActivityTest.row(fu, "真实姓名");
			ShadowActivity.IntentForResult r;
			do { // 前面 startActivity 记下的也在这个队列里
				r = shadowOf(fu).getNextStartedActivityForResult();
			} while (r.requestCode != 1);
			Activity edit = Screens.open(r.intent);
			Screens.type(edit, R.id.et_msg, name);
			Screens.tap(edit, R.id.btn_save);
			shadowOf(fu).receiveResult(r.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
			see(fu, "保存成功");
			see(fu, name);
			see(Screens.open(fu.getIntent()), name);
		}
	}
}
