/*
 * Puts a two-column ListAsGridBaseAdapter in a ListView and grows its data from three items to
 * four and back to three. After each change, the listed texts must match the current items
 * exactly. Nothing may be left over in reused row views.
 */
package cn.welnotor.android.lawyer.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.welnotor.android.lawyer.Screens;

import static org.junit.Assert.assertEquals;

/** 两列的网格列表（律师主页的视频）：刷新后条数变了，复用的行照样列出每一条，不留上次的 */
@RunWith(RobolectricTestRunner.class)
public class ListAsGridBaseAdapterTest {

	@Test
	public void reusedRowsFollowNewCount() {
		final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> items = new ArrayList<>(Arrays.asList("视频1", "视频2", "视频3"));
		// getItemView reuses the TextView it is given and sets that view's text again, so the
		// checks cover recycled rows as well as new ones.
		ListAsGridBaseAdapter adapter = new ListAsGridBaseAdapter(a) {
			@Override
			public int getItemCount() {
				return items.size();
			}

			@Override
			public Object getItem(int position) {
				return items.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getItemView(int position, View convertView, ViewGroup parent) {
				TextView t = convertView == null ? new TextView(a) : (TextView) convertView;
				t.setText(items.get(position));
				return t;
			}
		};
		adapter.setNumColumns(2);
		ListView list = new ListView(a);
		list.setAdapter(adapter);
		a.setContentView(list);
		// Idles so the list lays out its rows before Screens.texts reads them in order.
		Screens.idle(100);
		assertEquals(Arrays.asList("视频1", "视频2", "视频3"), Screens.texts(list));

		items.add("视频4");
		adapter.notifyDataSetChanged();
		Screens.idle(100);
		assertEquals(Arrays.asList("视频1", "视频2", "视频3", "视频4"), Screens.texts(list));

		// Removing the last item must not leave its text in a reused row, so the list must read
		// back as exactly three entries.
		items.remove(3);
		adapter.notifyDataSetChanged();
		Screens.idle(100);
		assertEquals(Arrays.asList("视频1", "视频2", "视频3"), Screens.texts(list));
	}
}
