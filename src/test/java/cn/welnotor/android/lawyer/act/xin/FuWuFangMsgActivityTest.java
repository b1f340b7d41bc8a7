/*
 * These Robolectric tests cover the service provider information form and the screens it opens,
 * mostly on a 1600 dp tall window. Sub-screens are reached by taking the recorded start-for-result
 * intent with forResult, opening it, acting on it, and handing its result back with receiveResult.
 * Reopening the form with its original intent shows what the backend stored. account and liShiForm
 * navigate from the main screen, and uploadPicture picks and uploads a generated PNG.
 * FileProvider's root cache is cleared around every test, and backend data the tests change is put
 * back.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.MainActivity;
import cn.welnotor.android.lawyer.act.MainActivityTest;
import cn.welnotor.android.lawyer.view.wheel.WheelView;
import cn.welnotor.android.xworkbench.SpecializedSkillAct;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import javax.imageio.ImageIO;

import static cn.welnotor.android.lawyer.act.MainActivityTest.see;
import static org.robolectric.Shadows.shadowOf;

/** 账户信息管理 → 服务方信息，改真实姓名，界面显示新名字，后端存下（重开服务方信息仍是新名字）；
 * 已通过审核的律师上传资质文件、申请修改认证信息，之后看到修改在审核中；未通过、没有证件照的律师上传证件照，提交时不再要证件照，
 * 选的出生日期、业务专长、主要工作地点存下后一直在；手机上的地区选择：标题栏、各列的标题 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class FuWuFangMsgActivityTest {

	/** FileProvider 把算出的存储根目录（每个测试各有一个临时目录）记在静态表里：前后都清掉，各测试按自己的目录重算 */
	@Before
	@After
	public void forgetFileRoots() throws Exception {
		// sCache is a private static field of FileProvider, so it has to be made accessible first.
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/** 登录后从"我的"点自己的名字（等它读回后）打开账户信息管理 */
	static Activity account(String phone, String name) {
		// Package-private so AccountMsgManagerActivityTest can share it.
		MainActivity m = MainActivityTest.main(phone);
		Screens.click(m, "我的");
		see(m, name);
		MainActivityTest.row(m, name);
		return Screens.next(m);
	}

	/** 机构的服务方信息（工作台 → 完善信息带 isOrg 打开）在手机上：每行的值在它的标签旁，整页在一个 ScrollView 里，最后一行也够得着 */
	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void orgFormOnPhone() {
		cn.welnotor.android.lawyer.act.LoginActivityTest.login("13800000002", "abc123");
		// Opens the form directly as an organisation with status 0, without going through the
		// workbench.
		Activity fu = Screens.open(new Intent(RuntimeEnvironment.getApplication(), FuWuFangMsgActivity.class)
				.putExtra("status", 0).putExtra("isOrg", true));
		see(fu, "上海市浦东新区世纪大道2号");
		View value = fu.findViewById(R.id.tv_detail_work_space);
		// The value view must be a direct child of its row, which keeps it beside its label.
		org.junit.Assert.assertSame(fu.findViewById(R.id.rl_detail_work_space), value.getParent());
		View last = fu.findViewById(R.id.rl_zizhi_jiangli);
		// The last row has to be laid out with a height at all.
		org.junit.Assert.assertTrue(last.getHeight() > 0);
		View p = last;
		while (!(p instanceof android.widget.ScrollView)) {
			p = (View) p.getParent();
		}
		// Climbs to the enclosing ScrollView; its content being taller than the ScrollView itself
		// means the page scrolls to reach the last row.
		org.junit.Assert.assertTrue(((ViewGroup) p).getChildAt(0).getHeight() > p.getHeight());
	}

	@Test
	public void editNameIsStored() {
		Activity fu = liShiForm();
		for (String name : new String[]{"李诗雨", "李诗"}) { // 改过再改回，别的测试仍见原名
			MainActivityTest.row(fu, "真实姓名");
			ShadowActivity.IntentForResult r;
			// If the queue empties before a request with code 1 turns up, r becomes null and the
			// loop fails.
			do { // 前面 startActivity 记下的也在这个队列里
				r = shadowOf(fu).getNextStartedActivityForResult();
			} while (r.requestCode != 1);
			Activity edit = Screens.open(r.intent);
			Screens.type(edit, R.id.et_msg, name);
			Screens.tap(edit, R.id.btn_save);
			// Returning the edit screen's result and intent is what makes the form save and show
			// the new name.
			shadowOf(fu).receiveResult(r.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
			see(fu, "保存成功");
			see(fu, name);
			// A freshly opened form shows the name as the backend stored it.
			see(Screens.open(fu.getIntent()), name);
		}
	}

	@Test
	public void certifiedChangeWithFileIsPending() throws Exception {
		Activity acc = account("13800000001", "张明");
		MainActivityTest.row(acc, "服务方信息");
		Activity fu = Screens.next(acc);
		see(fu, "明理律师事务所");
		MainActivityTest.row(fu, "真实姓名");
		// For an already certified user, tapping the name opens a dialog first. Requesting a
		// change starts a screen from a fragment, hence the -1 passed to forResult.
		Screens.clickInDialog("申请修改");
		Activity change = Screens.open(forResult(fu, -1));
		see(change, "张明");
		// 资质文件：从相册选一张图，传上去
		Screens.tap(change, R.id.rl_zizhi_file);
		Intent asked = forResult(change, 3);
		Activity upload = Screens.open(asked);
		uploadPicture(upload);
		Screens.tap(upload, R.id.btn_save);
		shadowOf(change).receiveResult(asked, shadowOf(upload).getResultCode(), shadowOf(upload).getResultIntent());
		// 真实姓名改为张明远，提交修改申请
		Screens.tap(change, R.id.rl_real_name);
		// Request code 1 is the real-name editor inside the change screen.
		asked = forResult(change, 1);
		Activity edit = Screens.open(asked);
		Screens.type(edit, R.id.et_msg, "张明远");
		Screens.tap(edit, R.id.btn_save);
		shadowOf(change).receiveResult(asked, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		Screens.click(change, "提交");
		see(change, "提交成功，请等待审核");
		Activity again = Screens.open(fu.getIntent());
		see(again, "张明"); // 审核通过前仍是原来的名字
		MainActivityTest.row(again, "真实姓名");
		// Tapping the name again now shows the notice that a change is under review.
		see(again, "您对认证信息的修改申请正在审核中");
	}

	@Test
	public void uncertifiedUploadsPhoto() throws Exception {
		Activity fu = liShiForm();
		Screens.tap(fu, R.id.rl_zizhi_file);
		Intent asked = forResult(fu, 3);
		Activity upload = Screens.open(asked);
		uploadPicture(upload);
		Screens.tap(upload, R.id.btn_save);
		see(upload, "上传成功");
		shadowOf(fu).receiveResult(asked, shadowOf(upload).getResultCode(), null);
		// 证件照：从相册选一张传上去，取回后裁切（后端须给出这张图），裁好的再传上去
		Screens.tap(fu, R.id.rl_zhengjianzhao);
		// The album entry in the photo popup.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.activity_picture).performClick();
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		// Writes a real 30×40 PNG so the returned uri points to a file that can be decoded.
		ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "png", png);
		// Request 5 returns the album pick with the file uri, and request 6 returns the crop
		// result with no data.
		shadowOf(fu).receiveResult(forResult(fu, 5), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		shadowOf(fu).receiveResult(forResult(fu, 6), Activity.RESULT_OK, null);
		// No dialog left means the uploads have finished.
		Screens.waitUntil("the photo", () -> Screens.dialog() == null);
		// 重开服务方信息，证件照已存下：提交不再要证件照，接着查下一项
		Activity again = Screens.open(fu.getIntent());
		see(again, "正和律师事务所");
		Screens.tap(again, R.id.btn_submit);
		see(again, "请选择出生日期");
		// 出生日期选 1990 年：存下后再重开，出生日期仍在，提交接着查下一项
		Screens.tap(again, R.id.rl_born_date);
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((WheelView) picker.findViewById(R.id.wv_year)).setCurrentItem(1990 - 1900);
		picker.findViewById(R.id.datepick_confirm).performClick();
		see(again, "1990");
		Activity third = Screens.open(fu.getIntent());
		see(third, "1990");
		Screens.tap(third, R.id.btn_submit);
		// With the birth date stored, the next missing field reported is the practice start time.
		see(third, "请选择执业时间");
	}

	@Test
	@Config(qualifiers = "w360dp-h720dp-xhdpi")
	public void pickedSkillAndPlaceStay() {
		Activity fu = liShiForm();
		// 业务专长：已有婚姻家庭，再选劳动纠纷，保存
		Screens.tap(fu, R.id.rl_yewuzhuanchang);
		// Request code 10 is the skill picker; tv_right saves the selection.
		Intent asked = forResult(fu, 10);
		Activity skill = Screens.open(asked);
		see(skill, "劳动纠纷");
		MainActivityTest.row(skill, "劳动纠纷");
		Screens.tap(skill, R.id.tv_right);
		shadowOf(fu).receiveResult(asked, shadowOf(skill).getResultCode(), shadowOf(skill).getResultIntent());
		// The chosen names are joined by a comma, with the existing one first.
		see(fu, "婚姻家庭,劳动纠纷");
		// 主要工作地点：省、市、区三列各点第一行（北京市-北京市-东城区），保存
		Screens.tap(fu, R.id.rl_main_work_space);
		// Request code 11 is the work place picker.
		Intent place = forResult(fu, 11);
		Activity picker = Screens.open(place);
		ViewGroup columns = picker.findViewById(R.id.activity_geren_kehu_select_address_al);
		// 在手机上：标题在返回旁边（同一栏），三列上写着省份、城市、区县，保存在屏幕里
		int[] back = new int[2];
		int[] title = new int[2];
		picker.findViewById(R.id.geren_kehu_select_back_img).getLocationOnScreen(back);
		picker.findViewById(R.id.tv_title).getLocationOnScreen(title);
		// The title's top must lie within the vertical span of the back image.
		org.junit.Assert.assertTrue(title[1] + " vs " + back[1], title[1] >= back[1] && title[1] < back[1] + picker.findViewById(R.id.geren_kehu_select_back_img).getHeight());
		org.junit.Assert.assertTrue(Screens.texts(picker.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("主要工作地点", "省份", "城市", "区县")));
		Screens.onScreen(picker, picker.findViewById(R.id.geren_kehu_select_inbox_save));
		// The wait runs for each column in turn, so a column that only fills after the pick in the
		// previous one is waited for before its first row is clicked.
		for (int i = 0; i < 3; i++) {
			ListView column = (ListView) columns.getChildAt(i);
			Screens.waitUntil("the area column", () -> {
				Screens.idle(20);
				return column.getChildCount() > 0;
			});
			column.performItemClick(column.getChildAt(0), 0, 0);
		}
		// 选中的省一行看得出来：它勾上了，字色和没选的一行不同
		ListView provinces = (ListView) columns.getChildAt(0);
		Screens.waitUntil("the picked province", () -> {
			Screens.idle(20);
			return ((CheckedTextView) provinces.getChildAt(0).findViewById(R.id.tv_title)).isChecked();
		});
		CheckedTextView picked = provinces.getChildAt(0).findViewById(R.id.tv_title);
		CheckedTextView other = provinces.getChildAt(1).findViewById(R.id.tv_title);
		// The second province row is unchecked, and its text colour differs from the picked one.
		org.junit.Assert.assertTrue(!other.isChecked() && picked.getCurrentTextColor() != other.getCurrentTextColor());
		Screens.tap(picker, R.id.geren_kehu_select_inbox_save);
		shadowOf(fu).receiveResult(place, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		see(fu, "北京市-北京市-东城区");
		// 重开服务方信息：两项都是选的
		Activity again = Screens.open(fu.getIntent());
		see(again, "婚姻家庭,劳动纠纷");
		see(again, "北京市-北京市-东城区");
	}

	/** 业务专长：资料里存着一项专长列表已不再有的（99），它被略过，其余的照常列为已选、保存 */
	@Test
	public void skillNoLongerListedIsLeftOut() {
		cn.welnotor.android.lawyer.act.LoginActivityTest.login("13800000002", "abc123");
		Activity skill = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SpecializedSkillAct.class)
				.putIntegerArrayListExtra("id", new ArrayList<>(Arrays.asList(3, 99))).putExtra("names", "婚姻家庭,旧专长"));
		see(skill, "劳动纠纷");
		Screens.tap(skill, R.id.tv_right);
		org.junit.Assert.assertEquals(Activity.RESULT_OK, shadowOf(skill).getResultCode());
		// The saved names keep only the skill that is still listed.
		org.junit.Assert.assertEquals("婚姻家庭", shadowOf(skill).getResultIntent().getStringExtra("names"));
	}

	/** 业务专长：专长列表读不到（服务器答的不是列表）时，告诉用户系统繁忙 */
	@Test
	@SuppressWarnings("unchecked")
	public void skillListUnavailableSaysSo() {
		cn.welnotor.android.lawyer.act.LoginActivityTest.login("13800000002", "abc123");
		Map<String, Object> db = (Map<String, Object>) System.getProperties().get("backend.db");
		// put returns the previous value; the string stands where a list is expected, and the
		// finally block puts the original back.
		Object types = db.put("serviceTypes", "busy");
		try {
			Activity skill = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SpecializedSkillAct.class)
					.putIntegerArrayListExtra("id", new ArrayList<>(Arrays.asList(3))).putExtra("names", "婚姻家庭"));
			see(skill, "系统繁忙，未获取到数据，请稍后再试");
		} finally {
			db.put("serviceTypes", types);
		}
	}

	/** 李诗从我的 → 账户信息管理打开的服务方信息 */
	private static Activity liShiForm() {
		Activity acc = account("13800000002", "李诗");
		MainActivityTest.row(acc, "服务方信息");
		Activity fu = Screens.next(acc);
		see(fu, "正和律师事务所");
		return fu;
	}

	/** 在资质文件页从相册选一张图，等它传上去 */
	static void uploadPicture(Activity upload) throws Exception {
		// Grants storage permissions so the album pick goes ahead.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		GridView grid = upload.findViewById(R.id.gridview);
		grid.performItemClick(null, 0, 0);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.activity_picture).performClick();
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "zizhi.png");
		ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", png);
		// Request code 11 here is the upload page's album pick.
		shadowOf(upload).receiveResult(forResult(upload, 11), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		// Waits until the grid's adapter holds 2 items, which marks the picked file as added.
		Screens.waitUntil("the uploaded file", () -> grid.getAdapter().getCount() == 2);
	}

	/** from 以 requestCode 启动的下一个界面（-1：从 fragment 启动的，不看请求码） */
	static Intent forResult(Activity from, int requestCode) {
		// An array so the lambda can store the intent it finds.
		Intent[] found = new Intent[1];
		Screens.waitUntil("a start for result " + requestCode + " on " + from.getClass().getSimpleName(), () -> {
			// Each poll drains the for-result queue until a match is found, and entries that do
			// not match are dropped for good.
			for (ShadowActivity.IntentForResult r; found[0] == null && (r = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
				// With -1, any code above 0xffff is accepted: a request started from a fragment
				// has the fragment's index packed into the high bits of its request code.
				if (r.requestCode == requestCode || (requestCode == -1 && r.requestCode > 0xffff)) {
					found[0] = r.intent;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}
}
