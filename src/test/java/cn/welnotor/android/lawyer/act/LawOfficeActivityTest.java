/*
 * Robolectric test of the law-office listing: it opens with the num extra, checks the firms per
 * province, and changes the province through the latest popup's list. It then switches to notary
 * offices and checks the intent that opens the map.
 */
package cn.welnotor.android.lawyer.act;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import cn.welnotor.android.lawyer.R;
import cn.welnotor.android.lawyer.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 法律机构：律所按省列出，换省，切到公证处；点一家打开地图，带上它的坐标和电话 */
@RunWith(RobolectricTestRunner.class)
public class LawOfficeActivityTest {

	@Test
	public void listAndOpenMap() {
		LoginActivityTest.login("13800000001", "abc123");
		Activity a = Screens.open(new Intent(RuntimeEnvironment.getApplication(), LawOfficeActivity.class).putExtra("num", 1));
		Screens.waitFor(a, "辽宁(2)");
		ListView lv = a.findViewById(R.id.law_firm_listview);
		ContractListActivityTest.shows(a, "沈阳正义律师事务所");
		// Selecting row 1 scrolls the second firm into view.
		lv.setSelection(1);
		ContractListActivityTest.shows(a, "大连海湾律师事务所");
		// 换省：北京只有一家
		Screens.tap(a, R.id.navigation_province);
		ListView provinces = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.lv_lawoffice_pop_area);
		// Position 1 of the province popup is the entry this test expects to be Beijing.
		provinces.performItemClick(null, 1, 1);
		Screens.waitFor(a, "北京(1)");
		ContractListActivityTest.shows(a, "北京长安律师事务所");
		Screens.tap(a, R.id.notary_office);
		ContractListActivityTest.shows(a, "北京市东城公证处");

		// The first notary row is clicked, and the map intent must carry its phone number and
		// latitude.
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		Intent map = shadowOf(a).getNextStartedActivity();
		assertEquals(LawOfficeMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("010-00000005", map.getStringExtra("phone"));
		assertEquals(39.92, map.getDoubleExtra("latitude", 0), 1e-9);
		// Opening the captured intent checks that the map screen starts with these extras.
		Screens.open(map);
	}
}
