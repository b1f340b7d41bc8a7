/*
 * Clicks the bid-quote popup's confirm button with four invalid price and opinion pairs. Each pair
 * must raise its own toast, and the button must stay clickable afterwards.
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

/** 竞标报价：价格、意见的检查依次进行，不通过时不发请求 */
@RunWith(RobolectricTestRunner.class)
public class JingbiaobaojiaPopTest {

	@Test
	public void checksInOrderBeforeQuoting() {
		LoginManager.getInstance().setUserEntity(new UserEntity());
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		JingbiaobaojiaPop p = new JingbiaobaojiaPop(a, "O1");
		View root = p.getContentView();
		EditText price = root.findViewById(R.id.baojiaedittext);
		EditText opinion = root.findViewById(R.id.firstreasonedittext);
		View ok = root.findViewById(R.id.bt_cancelorder_ok);
		// Each row holds a price, an opinion and the expected toast. An empty price is reported
		// before an empty opinion. "0" and the non-numeric "abc" pass both emptiness checks and
		// are then refused with the zero-price message.
		String[][] cases = {{"", "", "请填写价格"}, {"100", "", "请填写内容"}, {"0", "能办", "价格不能为0"}, {"abc", "能办", "价格不能为0"}};
		for (String[] c : cases) {
			price.setText(c[0]);
			opinion.setText(c[1]);
			ok.performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
			// A button that is still clickable after the click is taken as the sign that no quote
			// request was started.
			assertTrue("no request while invalid", ok.isClickable());
		}
	}
}
