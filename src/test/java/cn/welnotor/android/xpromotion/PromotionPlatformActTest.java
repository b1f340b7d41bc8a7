package cn.welnotor.android.xpromotion;

import android.app.Activity;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J28：推广平台显示推广人资料和邀请码；绑定店铺管理号（格式不对时服务器拒绝） */
@RunWith(RobolectricTestRunner.class)
public class PromotionPlatformActTest {

	@Test
	public void profileThenBindShop() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity a = Robolectric.buildActivity(PromotionPlatformAct.class).setup().get();
		Screens.waitFor(a, "U10001");
		assertTrue(Screens.describe(a).contains("普通推广人"));

		Screens.tap(a, R.id.tv_adv_promoter_binding_shop_id);
		Activity fill = Screens.next(a);
		assertEquals(PromotionPlatformFillInAct.class, fill.getClass());
		assertTrue(Screens.describe(fill).contains("绑定店铺管理号"));
		Screens.type(fill, R.id.x_promotion_input_et, "no!");
		Screens.tap(fill, R.id.x_promotion_input_submit);
		Screens.waitFor(fill, "店铺管理号不正确");
		Screens.idle(2100);
		Screens.type(fill, R.id.x_promotion_input_et, "SHOP2024");
		Screens.tap(fill, R.id.x_promotion_input_submit);
		Screens.waitFor(fill, "绑定成功");
		assertTrue(fill.isFinishing());
	}
}
