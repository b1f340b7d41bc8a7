/*
 * Tests the promotion platform after login. PromotionPlatformAct loads the promoter profile, shown
 * by its user code, and leads to PromotionPlatformFillInAct for binding a shop number and to the
 * senior-promoter application. A phone-size test checks the parent each label and button sits in,
 * their vertical order, and reachability inside the scroll view. Another test recreates the
 * fill-in activity and checks that exactly one child of its fragment container is visible. y()
 * gives a view's top on screen.
 */
package cn.welnotor.android.xpromotion;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.LoginActivityTest;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** 推广平台显示推广人资料和邀请码；绑定店铺管理号（格式不对时服务器拒绝）；申请高级推广人，邀请码二维码 */
@RunWith(RobolectricTestRunner.class)
public class PromotionPlatformActTest {

	@Test
	public void profileThenBindShop() {
		LoginActivityTest.login("13800000001", "abc123");
		// The activity is built directly rather than navigated to. Waiting for the user code shows
		// the profile has loaded.
		Activity a = Robolectric.buildActivity(PromotionPlatformAct.class).setup().get();
		Screens.waitFor(a, "U10101");
		assertTrue(Screens.describe(a).contains("普通推广人"));

		Screens.tap(a, R.id.tv_adv_promoter_binding_shop_id);
		Activity fill = Screens.next(a);
		assertEquals(PromotionPlatformFillInAct.class, fill.getClass());
		assertTrue(Screens.describe(fill).contains("绑定店铺管理号"));
		Screens.type(fill, R.id.x_promotion_input_et, "no!");
		Screens.tap(fill, R.id.x_promotion_input_submit);
		Screens.waitFor(fill, "店铺管理号不正确");
		// Lets 2.1 s of scheduled work run after the rejection before the valid number is entered.
		Screens.idle(2100);
		Screens.type(fill, R.id.x_promotion_input_et, "SHOP2024");
		Screens.tap(fill, R.id.x_promotion_input_submit);
		Screens.waitFor(fill, "绑定成功");
		// A successful bind closes the fill-in page.
		assertTrue(fill.isFinishing());
	}

	/** 申请高级推广人：申请被接受，再进来显示待审核；线上邀请码的二维码显示出来 */
	@Test
	public void applySeniorAndShowQrCode() {
		// Logs in as the second account, identified on screen by U10102.
		LoginActivityTest.login("13800000002", "abc123");
		Activity a = Robolectric.buildActivity(PromotionPlatformAct.class).setup().get();
		Screens.waitFor(a, "U10102");
		Screens.tap(a, R.id.ll_btn_adv_promoter_apply);
		Activity apply = Screens.next(a);
		Screens.type(apply, R.id.x_apply_adv_name, "李诗");
		Screens.type(apply, R.id.x_apply_adv_phone, "13800000002");
		Screens.type(apply, R.id.x_apply_adv_address, "上海市浦东新区世纪大道2号");
		Screens.tap(apply, R.id.x_apply_adv_submit);
		Screens.waitFor(apply, "申请已提交，我们将在2个工作日内完成审核");
		// A new platform activity is built so the status reloads and now reports the submitted
		// application.
		Activity again = Robolectric.buildActivity(PromotionPlatformAct.class).setup().get();
		Screens.waitFor(again, "您的高级推广人申请已提交");

		Screens.tap(again, R.id.ll_adv_promoter_share_code_to_ewm);
		// The QR code appears in a dialog and its image arrives asynchronously, so the drawable is
		// polled.
		ImageView qr = Screens.dialog().findViewById(R.id.iv_dialog_img);
		Screens.waitUntil("QR image", () -> qr.getDrawable() != null);
	}

	/** 手机大小：我的 → 推广平台，推广人类型和邀请码各在自己的标签旁、在分享各行之前；分享各行写明分享的是邀请注册链接；
	 * 申请结果和重新申请在代码隐藏的申请状态块里；整页在 ll_adv_promoter_scrollview 里，最后一行也够得着 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void profileOnPhone() {
		MainActivity m = MainActivityTest.main("13800000001");
		Screens.click(m, "我的");
		MainActivityTest.row(m, "推广平台");
		Activity a = Screens.next(m);
		MainActivityTest.see(a, "U10101");
		// The type value's parent must also hold the type label, which places the label beside the
		// value.
		assertTrue(Screens.texts((View) a.findViewById(R.id.tv_adv_promoter_type).getParent()).contains("推广人类型"));
		View code = a.findViewById(R.id.tv_adv_promoter_online_invitation_code);
		assertTrue(Screens.texts((View) code.getParent()).contains("线上邀请码"));
		assertTrue(Screens.texts(a.findViewById(R.id.ll_adv_promoter_share_code_to_wx)).contains("把邀请注册链接发给微信好友"));
		// The invitation code must sit above the QR share row.
		assertTrue(y(code) < y(a.findViewById(R.id.ll_adv_promoter_share_code_to_ewm)));
		// assertSame checks direct parentage: the re-apply text sits in the re-apply button row,
		// and the result text sits in the application-status block.
		assertSame(a.findViewById(R.id.ll_adv_promoter_re_apply_btn), a.findViewById(R.id.tv_btn_adv_promoter_re_apply).getParent());
		assertSame(a.findViewById(R.id.ll_adv_promoter_apply_status), a.findViewById(R.id.tv_adv_promoter_apply_result).getParent());
		View last = a.findViewById(R.id.tv_adv_promoter_binding_shop_id);
		// Walks every ancestor of the bind row and records whether the scroll view is one of them.
		boolean inside = false;
		for (ViewParent p = last.getParent(); p instanceof View; p = p.getParent()) {
			inside |= p == a.findViewById(R.id.ll_adv_promoter_scrollview);
		}
		assertTrue(inside);
		Screens.reachable(a, R.id.tv_adv_promoter_type, R.id.ll_btn_adv_promoter_apply, R.id.ll_adv_promoter_share_code_to_wb,
				R.id.rl_how_to_popularize, R.id.tv_adv_promoter_binding_shop_id);
	}

	/** 宣传品申领转屏等重建后，恢复的两步不与新建的叠在一起：只显示一个申领页，就是界面记着的那个 */
	@Test
	public void recreatedMaterialsShowOnePage() {
		LoginActivityTest.login("13800000001", "abc123");
		ActivityController<PromotionPlatformFillInAct> c = Robolectric.buildActivity(PromotionPlatformFillInAct.class,
				new Intent(RuntimeEnvironment.getApplication(), PromotionPlatformFillInAct.class).putExtra("typeId", 2).putExtra("subTypeId", 10101L)).setup();
		Screens.idle(100);
		// recreate destroys the activity and rebuilds it from saved state, so restored fragments
		// and newly added ones could both end up in the container.
		c.recreate();
		Screens.idle(100);
		ViewGroup container = c.get().findViewById(R.id.input_fragment_container);
		View shown = null;
		int count = 0;
		// Counts visible children. Exactly one is expected, and it must be the view of the
		// fragment held in materialsFragment.
		for (int i = 0; i < container.getChildCount(); i++) {
			if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
				shown = container.getChildAt(i);
				count++;
			}
		}
		assertEquals(1, count);
		assertSame(c.get().materialsFragment.getView(), shown);
	}

	private static int y(View v) {
		int[] at = new int[2];
		v.getLocationOnScreen(at);
		return at[1];
	}
}
