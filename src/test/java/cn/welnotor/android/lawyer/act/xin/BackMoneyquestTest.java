/*
 * These Robolectric tests cover BackMoneyquest, the refund request screen, always opened with
 * orderNo and paymoney extras. One converts a zero refund amount to a percentage for a payment
 * under one yuan. Another takes two attachment photos through the camera with a pause and restart
 * in between. The last clicks attachments built in the test through the inner MyAdapter, one with
 * no address and one without an extension.
 */
package cn.welnotor.android.lawyer.act.xin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.LoginActivityTest;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.bitmap.util.FileUtils;
import cn.welnotor.android.lawyer.entity.xin.OrderDetailFileBean;

import java.io.File;
import java.util.Arrays;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 退款申请：付了不到 1 元的订单，填退款金额后换到退款比例，比例照常算出；拍的附件照片在再去拍照时仍在；
 * 地址为空或没有扩展名的附件点开不崩 */
@RunWith(RobolectricTestRunner.class)
public class BackMoneyquestTest {

	@Test
	public void zeroAmountOfSmallPayment() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity a = Screens.open(new Intent(RuntimeEnvironment.getApplication(), BackMoneyquest.class)
				.putExtra("orderNo", "O2024001").putExtra("paymoney", 50));
		EditText amount = a.findViewById(R.id.tuikuanresult);
		EditText percent = a.findViewById(R.id.tuikuaneditText);
		amount.requestFocus();
		// Zero of any payment is zero percent; moving the focus to the percent field is what makes
		// the screen fill it in.
		amount.setText("0");
		percent.requestFocus();
		assertEquals("0", percent.getText().toString());
	}

	/** 拍一张照片作附件，再拍第二张：打开相机时界面暂停，第一张仍在，附件格里有两张 */
	@Test
	public void photosKeptWhenCameraOpensAgain() throws Exception {
		LoginActivityTest.login("13800000001", "abc123");
		Screens.useTestStorage();
		ActivityController<BackMoneyquest> c = Robolectric.buildActivity(BackMoneyquest.class,
				new Intent(RuntimeEnvironment.getApplication(), BackMoneyquest.class)
						.putExtra("orderNo", "O2024001").putExtra("paymoney", 5000)).setup();
		BackMoneyquest a = c.get();
		for (int i = 0; i < 2; i++) {
			// Each round taps the add-photo image, chooses the camera in the popup and takes the
			// recorded camera intent.
			Screens.tap(a, R.id.baocuntupianimg);
			View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			pop.findViewById(R.id.item_popupwindows_camera).performClick();
			Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
			// Pauses, stops and restarts the activity, as happens when the camera app covers it.
			c.pause().stop();
			c.restart();
			// RESULT_OK with no data: the screen has to take the photo from its own side, not from
			// the returned intent.
			shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
			c.resume();
			Screens.idle(100);
		}
		// Two items after two rounds means the first photo survived the second restart.
		assertEquals(2, ((GridView) a.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
		c.pause().stop().destroy();
	}

	/** 退款详情的附件：没有地址的点了不做事，地址没有扩展名的按附件 id 找已下载的文件打开 */
	@Test
	public void attachmentWithoutExtension() throws Exception {
		LoginActivityTest.login("13800000001", "abc123");
		Screens.useTestStorage();
		BackMoneyquest a = (BackMoneyquest) Screens.open(new Intent(RuntimeEnvironment.getApplication(), BackMoneyquest.class)
				.putExtra("orderNo", "O2024001").putExtra("paymoney", 5000));
		OrderDetailFileBean none = new OrderDetailFileBean();
		none.setId(80090);
		OrderDetailFileBean plain = new OrderDetailFileBean();
		plain.setId(80091);
		plain.setWholeUrl("refund/8009/chat");
		// Creates an empty file where the adapter looks for a downloaded attachment by id: SDPATH,
		// "dowload/", the current user name, "/order/", then the id 80091.
		File cached = new File(FileUtils.SDPATH + "dowload/" + LoginManager.getInstance().getCurrentName() + "/order/80091");
		cached.getParentFile().mkdirs();
		cached.createNewFile();
		// An inner-class adapter needs the activity instance, hence a.new.
		BackMoneyquest.MyAdapter files = a.new MyAdapter(a, Arrays.asList(none, plain));
		// The attachment with no address must start nothing when clicked.
		files.getView(0, null, null).findViewById(R.id.lyfujiantext).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
		files.getView(1, null, null).findViewById(R.id.lyfujiantext).performClick();
		// The extensionless attachment is opened with an ACTION_VIEW intent for the file found by
		// its id.
		assertEquals(Intent.ACTION_VIEW, shadowOf(a).getNextStartedActivity().getAction());
	}
}
