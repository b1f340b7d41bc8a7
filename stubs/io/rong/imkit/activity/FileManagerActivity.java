// Stand-in for the RongCloud IMKit's io.rong.imkit.activity.FileManagerActivity (a small in-process
// replacement of the IM kit, written from the app's callers): a plain file browser over external storage.
// Tapping a folder opens it, Back goes up; tapping a file returns it as a HashSet<FileInfo> in the
// "sendSelectedFiles" extra.
package io.rong.imkit.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import io.rong.imkit.model.FileInfo;

public class FileManagerActivity extends Activity {
	private final List<File> files = new ArrayList<>();
	private final List<String> names = new ArrayList<>();
	private ArrayAdapter<String> adapter;
	private File root;
	private File current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView list = new ListView(this);
		adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				File file = files.get(position);
				if (file.isDirectory()) {
					show(file);
				} else {
					HashSet<FileInfo> picked = new HashSet<>();
					// A tap returns this one file at once, so the result set always holds a single
					// entry; the kit's own file manager lets several files be checked before they
					// are sent.
					picked.add(new FileInfo(file));
					setResult(RESULT_OK, new Intent().putExtra("sendSelectedFiles", picked));
					finish();
				}
			}
		});
		setContentView(list);
		root = Environment.getExternalStorageDirectory();
		show(root);
	}

	private void show(File dir) {
		current = dir;
		setTitle(dir.getAbsolutePath());
		files.clear();
		names.clear();
		File[] children = dir.listFiles();
		if (children != null) {
			List<File> sorted = new ArrayList<>(Arrays.asList(children));
			Collections.sort(sorted);
			for (File f : sorted) {
				if (f.isDirectory() && !f.isHidden()) {
					files.add(f);
					names.add(f.getName() + "/");
				}
			}
			for (File f : sorted) {
				if (f.isFile() && !f.isHidden()) {
					files.add(f);
					names.add(f.getName());
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		if (current != null && !current.equals(root) && current.getParentFile() != null) {
			show(current.getParentFile());
		} else {
			super.onBackPressed();
		}
	}
}
