/*
 * Builds ProductsIntroductionAct for a product and lawyer the backend cannot find, and waits for
 * the lookup-failure message. It then finishes and destroys the activity before idling 1.5 s, so
 * the close that follows the message runs against an activity that is already destroyed.
 */
package cn.welnotor.android.xorders.ui;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.MainActivityTest;
import cn.welnotor.android.xorders.ProductsIntroductionAct;

/** 产品介绍页：按名称或按律师的产品载入；载入失败时提示后关闭 */
@RunWith(RobolectricTestRunner.class)
public class ProductsIntroductionFragmentTest {

	/** 律师的产品查不到，提示后 1.5 秒内用户已返回：页面照常关掉，不出错 */
	@Test
	public void leavingRightAfterFailedLoad() {
		// Starting the main screen logs in the account the lookup runs under.
		MainActivityTest.main("13800000001");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductsIntroductionAct.class);
		intent.putExtra("name", "没有这个产品");
		intent.putExtra("lawyerId", 10101L);
		intent.putExtra("productId", 999L);
		ActivityController<ProductsIntroductionAct> c = Robolectric.buildActivity(ProductsIntroductionAct.class, intent).setup();
		Screens.waitFor(c.get(), "查询该律师产品失败");
		c.get().finish();
		c.pause().stop().destroy();
		// Idling 1500 ms lets pending delayed work run. The test passes as long as nothing throws.
		Screens.idle(1500);
	}
}
