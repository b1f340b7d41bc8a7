package cn.welnotor.android.oneservice.act;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;
import cn.welnotor.android.lawyer.act.LoginActivityTest;
import cn.welnotor.android.lawyer.act.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J18：全站搜索：没有关键词时提示；搜"合同"，各栏目标出服务器找到的条数（含法律法规库） */
@RunWith(RobolectricTestRunner.class)
public class LawSearchActivityTest {

	@Test
	public void searchCounts() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity a = Robolectric.buildActivity(LawSearchActivity.class).setup().get();
		Screens.idle(500);
		EditText et = a.findViewById(R.id.et_search);
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.waitFor(a, "请您输入关键词");
		Screens.idle(2100);
		et.setText("买卖 合同");
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.waitFor(a, "合同下载(1)");
		et.setText("合同");
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Screens.waitFor(a, "合同下载(4)");
		MainActivityTest.see(a, "法律法规库(3)");
	}
}
