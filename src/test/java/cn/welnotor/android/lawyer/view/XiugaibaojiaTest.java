/*
 * Shows the modify-quote popup and confirms five price inputs in turn. Each input must get the
 * same below-one toast, and the popup must still be showing afterwards.
 */
package cn.welnotor.android.lawyer.view;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.app.LoginManager;
import cn.welnotor.android.lawyer.entity.UserEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 修改报价：小于 1、空或非数字的价格不发请求，弹窗留着 */
@RunWith(RobolectricTestRunner.class)
public class XiugaibaojiaTest {

	@Test
	public void rejectsPriceBelowOne() {
		LoginManager.getInstance().setUserEntity(new UserEntity());
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Xiugaibaojia p = new Xiugaibaojia(a, "O1");
		p.showAtLocation(a.getWindow().getDecorView(), 0, 0, 0);
		View root = p.getContentView();
		// The inputs are empty, zero, negative, the fraction "1.5", and 99999999999, which is
		// larger than the int maximum of 2147483647. Every one of them is expected to give the
		// same message.
		for (String s : new String[]{"", "0", "-5", "1.5", "99999999999"}) {
			// Clears the toast record so a toast left over from the previous input cannot satisfy
			// this assertion.
			ShadowToast.reset();
			((EditText) root.findViewById(R.id.xiugaobaojia)).setText(s);
			root.findViewById(R.id.xiugaibaojiaqueren).performClick();
			assertEquals(s, "修改价格不能小于1", ShadowToast.getTextOfLatestToast());
			assertTrue(p.isShowing());
		}
	}
}
