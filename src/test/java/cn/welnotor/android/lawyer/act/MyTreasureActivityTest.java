package cn.welnotor.android.lawyer.act;

import android.app.Activity;
import android.view.View;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** J16：余额 → 结算账户列表 → 改银行卡号；默认账户不能删除 */
@RunWith(RobolectricTestRunner.class)
public class MyTreasureActivityTest {

	/** 账户行（文字所在的整行）；长按或点按 */
	private static View row(Activity a, String text) {
		return (View) Screens.find(a.getWindow().getDecorView(), text).getParent();
	}

	@Test
	public void editBankCardAndKeepDefault() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity wealth = Robolectric.buildActivity(MyTreasureActivity.class).setup().get();
		Screens.waitFor(wealth, "1288.50");
		Screens.tap(wealth, R.id.img_shoukuan);
		Activity accounts = Screens.next(wealth);
		assertTrue(accounts instanceof AccountActivity);
		Screens.waitFor(accounts, "6217000010001234");
		Screens.waitFor(accounts, "沈阳市");

		row(accounts, "6217000010001234").performClick();
		Activity card = Screens.next(accounts);
		Screens.waitFor(card, "编辑银行账户");
		Screens.type(card, R.id.et_kahao_zhanghu, "621700");
		Screens.tap(card, R.id.bt_qd);
		Screens.waitFor(card, "卡号不合法");
		Screens.idle(2100);
		Screens.type(card, R.id.et_kahao_zhanghu, "6217000010005678");
		Screens.tap(card, R.id.bt_qd);
		Screens.waitFor(card, "更改成功");

		Activity again = Robolectric.buildActivity(AccountActivity.class).setup().get();
		Screens.waitFor(again, "6217000010005678");
		row(again, "zhang@alipay.example").performLongClick();
		Screens.clickInDialog("确定");
		Screens.waitFor(again, "默认账户不能删除");
	}
}
