/*
 * Robolectric tests for the balance, settlement account, top-up and withdrawal screens. Each
 * starts from a password login and drives the screens with Screens plus Robolectric shadows.
 * Account rows are found by their visible text and then clicked or long-pressed. pickResult opens
 * an activity that the current screen started, lets a lambda act in it, and hands its result back
 * as the platform would. Tests that add accounts or withdraw write to the shared backend, and
 * later reads in the same JVM see those writes.
 */
package cn.welnotor.android.lawyer.act;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.Arrays;
import java.util.List;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.lawyerweb.LawyerDetailActivity3;
import cn.welnotor.android.lawyer.entity.Report;
import cn.welnotor.android.oneservice.view.MoneyDetailDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.unionpay.uppay.PayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 余额 → 结算账户列表 → 改银行卡号；默认账户不能删除；添加支付宝账户，提现 */
@RunWith(RobolectricTestRunner.class)
public class MyTreasureActivityTest {

	/** 账户行（文字所在的整行）；长按或点按 */
	private static View row(Activity a, String text) {
		// The text must already be on screen, as every caller waits for it first; the text view's
		// direct parent is taken as the whole account row.
		return (View) Screens.find(a.getWindow().getDecorView(), text).getParent();
	}

	@Test
	public void editBankCardAndKeepDefault() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity wealth = Robolectric.buildActivity(MyTreasureActivity.class).setup().get();
		// 1288.50 is the starting balance of the first lawyer; the other tests that read it depend
		// on no test here changing it.
		Screens.waitFor(wealth, "1288.50");
		Screens.tap(wealth, R.id.img_shoukuan);
		Activity accounts = Screens.next(wealth);
		assertTrue(accounts instanceof AccountActivity);
		Screens.waitFor(accounts, "6217000010001234");
		Screens.waitFor(accounts, "沈阳市");

		row(accounts, "6217000010001234").performClick();
		Activity card = Screens.next(accounts);
		Screens.waitFor(card, "编辑银行账户");
		// A six-digit card number must be rejected with the invalid-number prompt before the full
		// number is accepted.
		Screens.type(card, R.id.et_kahao_zhanghu, "621700");
		Screens.tap(card, R.id.bt_qd);
		Screens.waitFor(card, "卡号不合法");
		Screens.idle(2100);
		Screens.type(card, R.id.et_kahao_zhanghu, "6217000010005678");
		Screens.tap(card, R.id.bt_qd);
		Screens.waitFor(card, "更改成功");

		// A new AccountActivity loads the list again, so seeing the new number proves the edit
		// reached the backend.
		Activity again = Robolectric.buildActivity(AccountActivity.class).setup().get();
		Screens.waitFor(again, "6217000010005678");
		// The Alipay row is the default account, so confirming its deletion must be refused with a
		// message.
		row(again, "zhang@alipay.example").performLongClick();
		Screens.clickInDialog("确定");
		Screens.waitFor(again, "默认账户不能删除");
	}

	/** 长按账户行松手：只弹删除确认，不再同时打开编辑界面 */
	@Test
	public void longPressAccountOnlyAsksToDelete() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity accounts = Robolectric.buildActivity(AccountActivity.class).setup().get();
		Screens.waitFor(accounts, "zhang@alipay.example");
		View r = row(accounts, "zhang@alipay.example");
		// Both events share the down time t, and the 1000 ms between them is longer than the
		// platform long-press timeout, so the long click fires while the finger is held. The up
		// event then must not also count as a tap.
		long t = SystemClock.uptimeMillis();
		r.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		Screens.idle(1000);
		r.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		Screens.idle(100);
		Screens.waitFor(accounts, "确定要删除此账户吗?");
		// peekNextStartedActivity returning null means the release started no editing screen.
		assertTrue(shadowOf(accounts).peekNextStartedActivity() == null);
	}

	/** 充值 100 元，用银联付：充值单开出，拿到流水号进银联控件（付不了，支付失败） */
	@Test
	public void topUpByUnionPay() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity wealth = Robolectric.buildActivity(MyTreasureActivity.class).setup().get();
		Screens.waitFor(wealth, "1288.50");
		Screens.tap(wealth, R.id.img_chongzhi);
		((EditText) Screens.dialog().findViewById(R.id.et_money)).setText("100");
		Screens.dialog().findViewById(R.id.tv_ok).performClick();
		Activity pay = Screens.next(wealth);
		((RadioButton) pay.findViewById(R.id.paymentway_rg_rb_yinlian)).setChecked(true);
		Screens.tap(pay, R.id.paymentway_bt_ok);
		try {
			Screens.waitUntil("UnionPay", () -> shadowOf(pay).peekNextStartedActivity() != null);
		} catch (AssertionError e) {
			// On timeout the payment screen's description becomes the message, with the original
			// error kept as the cause.
			throw new AssertionError(Screens.describe(pay), e);
		}
		// The started screen must be the UnionPay SDK's PayActivity; whatever result it sets is
		// returned, and the payment screen then shows the failure.
		pickResult(pay, up -> assertTrue(up instanceof PayActivity));
		Screens.waitFor(pay, "支付失败！");
	}

	/** 手机屏幕上：余额、充值 / 提现 / 收款账户和明细页都在屏内；收款账户的两个标题在列表刷新后还在；添加银行账户的标签在输入框旁、确定在底部 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void phoneShowsBalanceButtonsAndAccountHeadings() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity wealth = Robolectric.buildActivity(MyTreasureActivity.class).setup().get();
		Screens.waitFor(wealth, "1288.50");
		Screens.idle(100);
		// Each id, including the detail pager vp, must lie within the screen bounds.
		for (int id : new int[]{R.id.tv_number, R.id.img_chongzhi, R.id.img_tixian, R.id.img_shoukuan, R.id.vp}) {
			Screens.onScreen(wealth, wealth.findViewById(id));
		}
		Screens.tap(wealth, R.id.img_shoukuan);
		Activity accounts = Screens.next(wealth);
		Screens.waitFor(accounts, "6217000010001234");
		assertTrue(Screens.find(accounts.getWindow().getDecorView(), "银联账户") != null);
		assertTrue(Screens.find(accounts.getWindow().getDecorView(), "支付宝账户") != null);
		// 添加银行账户：户主姓名的标签和输入框在一行，确定在底部，设为默认（编辑时才有）不显示
		Screens.tap(accounts, R.id.ll_add);
		// The add button opens a PopupWindow whose content view offers the account types;
		// rl_yinlian selects a bank account.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_yinlian).performClick();
		Activity card = Screens.next(accounts);
		Screens.idle(100);
		View label = Screens.find(card.getWindow().getDecorView(), "户主姓名");
		View name = card.findViewById(R.id.et_huzhu_name);
		int[] l = new int[2];
		int[] n = new int[2];
		label.getLocationOnScreen(l);
		name.getLocationOnScreen(n);
		// Label and input count as one row when the label is to the left and its top lies inside
		// the input's vertical span. Example: input top 300 px, height 120 px means a label top
		// from 300 to 419 passes.
		assertTrue(l[0] < n[0] && l[1] >= n[1] && l[1] < n[1] + name.getHeight());
		View ok = card.findViewById(R.id.bt_qd);
		Screens.onScreen(card, ok);
		ok.getLocationOnScreen(l);
		// The OK button counts as at the bottom when its top edge is in the lowest quarter of the
		// window; for a 1440 px tall decor that is any value above 1080.
		assertTrue("确定 at " + l[1], l[1] > card.getWindow().getDecorView().getHeight() * 3 / 4);
		assertTrue(!card.findViewById(R.id.ll_set_moren).isShown());
	}

	/** 明细里一笔律师的记录（type 38）：点开的对话框再点一下，进入这位律师的主页 */
	@Test
	public void lawyerRecordOpensLawyerPage() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity wealth = Robolectric.buildActivity(MyTreasureActivity.class).setup().get();
		// The record is built here and shown through MoneyDetailDialog directly, without loading
		// any data, with type "38" and lawyer id 10101.
		Report report = new Report();
		report.setType("38");
		report.setLawyerId(10101);
		report.setContent("打赏");
		report.setMoney("5.00");
		MoneyDetailDialog dialog = new MoneyDetailDialog(wealth);
		dialog.setDialog(report);
		dialog.showDialog();
		((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
		Intent started = shadowOf(wealth).getNextStartedActivity();
		assertEquals(LawyerDetailActivity3.class.getName(), started.getComponent().getClassName());
		// The lawyer id must arrive as a long extra named "id"; the default 0 would show up if it
		// were put under another type.
		assertEquals(10101L, started.getLongExtra("id", 0));
	}

	/** 在 from 上打开它刚启动的界面，做完 act 后把那个界面的结果交回 from */
	private static void pickResult(Activity from, java.util.function.Consumer<Activity> act) {
		// The intent is peeked, not consumed, before Screens.next opens it, so the same intent can
		// be passed to receiveResult to match the original request.
		Intent started = shadowOf(from).peekNextStartedActivity();
		Activity picker = Screens.next(from);
		act.accept(picker);
		// The result code and data are whatever the picker set with setResult; receiveResult
		// delivers them to from's onActivityResult for the matching request.
		shadowOf(from).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void addBankCardChecksEachField() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity accounts = Robolectric.buildActivity(AccountActivity.class).setup().get();
		Screens.waitFor(accounts, "6217000010001234");
		Screens.tap(accounts, R.id.ll_add);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_yinlian).performClick();
		Activity card = Screens.next(accounts);
		Screens.waitFor(card, "添加银行账户");
		// An empty submit must report the first field; each later submit fixes one field and
		// expects the next message, in the order name, bank, then region.
		Screens.tap(card, R.id.bt_qd);
		Screens.waitFor(card, "户主姓名不能为空");
		Screens.idle(2100);
		Screens.type(card, R.id.et_huzhu_name, "张律师");
		Screens.type(card, R.id.et_kahao_zhanghu, "6222000020002222");
		Screens.tap(card, R.id.bt_qd);
		Screens.waitFor(card, "请选择开户银行");
		Screens.idle(2100);

		Screens.tap(card, R.id.rl_kaihu_yinhang_name);
		pickResult(card, bank -> {
			ContractListActivityTest.shows(bank, "中国农业银行");
			ListView lv = bank.findViewById(R.id.lv_bank_name);
			// Row 2 of the bank list is clicked with a null view, and the following wait checks it
			// stands for the bank shown.
			lv.performItemClick(null, 2, 0);
		});
		Screens.waitFor(card, "中国农业银行");
		Screens.tap(card, R.id.bt_qd);
		Screens.waitFor(card, "请选择开户地区");
		Screens.idle(2100);

		Screens.tap(card, R.id.rl_xuanze_address);
		// The region list starts only some time after the tap, so the test waits for it before
		// pickResult peeks the started intent.
		Screens.waitUntil("area list", () -> shadowOf(card).peekNextStartedActivity() != null);
		// Row 1 of the province list, then row 1 of the city list, must give the region text
		// checked next.
		pickResult(card, area -> {
			((ListView) area.findViewById(R.id.lv_province)).performItemClick(null, 1, 0);
			((ListView) area.findViewById(R.id.lv_city)).performItemClick(null, 1, 0);
		});
		Screens.waitFor(card, "辽宁-大连市");
		Screens.tap(card, R.id.bt_qd);
		Screens.waitFor(card, "添加成功");

		Activity again = Robolectric.buildActivity(AccountActivity.class).setup().get();
		Screens.waitFor(again, "6222000020002222");
		Screens.waitFor(again, "大连市");
	}

	/** 提现金额只输了小数点：提示输入金额，界面不崩 */
	@Test
	public void withdrawWithOnlyADecimalPoint() {
		LoginActivityTest.login("13800000001", "abc123");
		// WithdrawActivity is opened directly with the account passed in the "id" and "name"
		// extras, skipping the account picker.
		Activity withdraw = Screens.open(new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class)
				.putExtra("id", "502").putExtra("name", "中国建设银行-尾号1234"));
		Screens.waitFor(withdraw, "可提现余额：1288.50元");
		// A lone "." must be treated as an empty amount and answered with the prompt, with no
		// crash on parsing.
		Screens.type(withdraw, R.id.et_withdraw_money, ".");
		Screens.tap(withdraw, R.id.bt_withdraw_ok);
		Screens.waitFor(withdraw, "请输入提现金额");
	}

	/** 添加支付宝结算账户，它列在支付宝一栏；选它提现 200，余额随之减少，明细和提现记录里有这笔（用 13800000002，别的测试读 10101 的余额） */
	@Test
	public void addAlipayThenWithdraw() {
		LoginActivityTest.login("13800000002", "abc123");
		Activity wealth = Robolectric.buildActivity(MyTreasureActivity.class).setup().get();
		Screens.waitFor(wealth, "500.00");
		Screens.tap(wealth, R.id.img_shoukuan);
		Activity accounts = Screens.next(wealth);
		Screens.tap(accounts, R.id.ll_add);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_zhifubao).performClick();
		Activity alipay = Screens.next(accounts);
		Screens.type(alipay, R.id.et_alipay_name, "李诗");
		Screens.type(alipay, R.id.et_alipay_no, "li@alipay.example");
		Screens.tap(alipay, R.id.bt_alipay_ok);
		Screens.waitFor(alipay, "添加成功");
		Activity again = Robolectric.buildActivity(AccountActivity.class).setup().get();
		Screens.waitFor(again, "li@alipay.example");
		// The new row's parent must be the ll_zhifubao section, not the bank section.
		assertEquals(R.id.ll_zhifubao, ((View) row(again, "li@alipay.example").getParent()).getId());

		// The wealth screen from the start of the test is still live, and its withdraw button is
		// used once the account exists.
		Screens.tap(wealth, R.id.img_tixian);
		Activity withdraw = Screens.next(wealth);
		Screens.waitFor(withdraw, "可提现余额：500.00元");
		Screens.tap(withdraw, R.id.rl_withdraw_account);
		pickResult(withdraw, picker -> {
			Screens.waitFor(picker, "li@alipay.example");
			row(picker, "li@alipay.example").performClick();
			// In pick mode a row tap shows a dialog, and choosing the withdrawal-account option
			// sets the result that pickResult hands back.
			Screens.clickInDialog("选择为提现账户");
		});
		Screens.waitFor(withdraw, "支付宝-li@alipay.example");
		Screens.type(withdraw, R.id.et_withdraw_money, "200");
		Screens.tap(withdraw, R.id.bt_withdraw_ok);
		Screens.waitFor(withdraw, "提现申请已提交");
		// 工作台 → 我的财富：余额少了 200；明细列出这笔支出，点开看到提现到的账户；提现一栏里它在审核中
		Activity main = MainActivityTest.main("13800000002");
		Screens.click(main, "工作台");
		Screens.click(main, "我的财富（元） >");
		Activity after = Screens.next(main);
		Screens.waitFor(after, "300.00");
		MainActivityTest.see(after, "-200.00");
		MainActivityTest.row(after, "-200.00");
		Screens.waitFor(after, "提现到支付宝-li@alipay.example");
		List<String> shown = Screens.texts(Screens.dialog().getWindow().getDecorView());
		// The dialog's texts must include the field headings and the amount written with the yuan
		// sign.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("内容", "金额", "-200.00元", "时间")));
		Screens.tap(after, R.id.rb_tx);
		MainActivityTest.see(after, "审核中");
	}
}
