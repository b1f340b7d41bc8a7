/*
 * Reads every phone entry from the contacts provider, sorted by display name, into name/phone
 * maps. The entries appear in a two-line ListView under the title. The read happens once,
 * synchronously, in onCreate, so the list does not change while the screen stays open.
 */
package cn.welnotor.android.lawyer.addresslist;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.welnotor.android.lawyer.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机通讯录：列出手机联系人的姓名和号码（进入前"我的"页已申请读取通讯录权限）。
 */
public class AddressListActivity extends BaseTitleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("手机通讯录");
		ListView listView = new ListView(this);
		setContentLayout(listView);
		// The keys name and phone map to text1 and text2 of the platform's two-line row.
		listView.setAdapter(new SimpleAdapter(this, readContacts(), android.R.layout.simple_list_item_2,
				new String[]{"name", "phone"}, new int[]{android.R.id.text1, android.R.id.text2}));
	}

	private List<Map<String, String>> readContacts() {
		List<Map<String, String>> list = new ArrayList<>();
		Cursor cursor = null;
		try {
			// The projection order fixes the column indexes used below: 0 is the name and 1 the
			// number. A contact with several numbers yields one row per number.
			cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
					null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
			while (cursor != null && cursor.moveToNext()) {
				Map<String, String> item = new HashMap<>();
				item.put("name", cursor.getString(0));
				item.put("phone", cursor.getString(1));
				list.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				// The cursor is closed whether or not reading failed.
				cursor.close();
			}
		}
		return list;
	}
}
