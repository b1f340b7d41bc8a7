package cn.welnotor.android.lawyer.consult;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.MainActivityTest;

import static org.junit.Assert.assertTrue;

/** J11：首页"在线咨询" → 咨询列表 → 咨询详情 → 律师解答；资质未通过审核的律师不能解答 */
@Config(qualifiers = "h3000dp")
@RunWith(RobolectricTestRunner.class)
public class ConsultListActivityTest {

	/** 以 phone 登录，从首页进咨询列表，打开"租房押金"那条，写下解答并提交 */
	private static Activity answer(String phone, String text) {
		Activity main = MainActivityTest.main(phone);
		Screens.tap(main, R.id.zixun_parentview);
		Activity list = Screens.next(main);
		assertTrue(list instanceof ConsultListActivity);
		MainActivityTest.see(list, "租房押金不退可以起诉吗");
		MainActivityTest.row(list, "租房押金不退可以起诉吗");
		Activity detail = Screens.next(list);
		MainActivityTest.see(detail, "合同到期房东以墙面有污渍为由扣全部押金。");
		Screens.tap(detail, R.id.tv_consult_new_answer);
		Screens.type(detail, R.id.crv_tv, text);
		Screens.tap(detail, R.id.rv_submit);
		return detail;
	}

	@Test
	public void lawyerAnswersAndSeesTheReply() {
		Activity detail = answer("13800000001", "可以起诉，房东须证明损坏超出正常使用。");
		MainActivityTest.see(detail, "回复成功");
		MainActivityTest.see(detail, "张明");
		MainActivityTest.see(detail, "可以起诉，房东须证明损坏超出正常使用。");
		assertTrue(!Screens.describe(detail).contains("由于该回复被删除"));
	}

	@Test
	public void unapprovedLawyerIsRefused() {
		Activity detail = answer("13800000002", "先协商");
		MainActivityTest.see(detail, "服务方资质尚未通过审核");
		assertTrue(!Screens.describe(detail).contains("李诗"));
	}
}
