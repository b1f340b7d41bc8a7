package cn.welnotor.android.lawyer.act.xin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.LoginActivityTest;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 退款申请：付了不到 1 元的订单，填退款金额后换到退款比例，比例照常算出；拍的附件照片在再去拍照时仍在 */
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
			Screens.tap(a, R.id.baocuntupianimg);
			View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
			pop.findViewById(R.id.item_popupwindows_camera).performClick();
			Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
			c.pause().stop();
			c.restart();
			shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
			c.resume();
			Screens.idle(100);
		}
		assertEquals(2, ((GridView) a.findViewById(R.id.noScrollgridview)).getAdapter().getCount());
		c.pause().stop().destroy();
	}
}
