// Stand-in for the RongCloud IMKit's io.rong.imkit.plugin.IPluginModule (a small in-process replacement of
// the IM kit, written from the app's callers): one button of the input bar's "+" panel.
package io.rong.imkit.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginModule {
	Drawable obtainDrawable(Context context);

	String obtainTitle(Context context);

	void onClick(Fragment currentFragment, RongExtension extension);

	/** 经 RongExtension.startActivityForPluginResult 打开的界面的结果 */
	void onActivityResult(int requestCode, int resultCode, Intent data);
}
