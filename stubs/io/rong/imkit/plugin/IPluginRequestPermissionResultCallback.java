// Stand-in for the RongCloud IMKit's io.rong.imkit.plugin.IPluginRequestPermissionResultCallback (a small
// in-process replacement of the IM kit, written from the app's callers): a plugin's permission answers.
package io.rong.imkit.plugin;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginRequestPermissionResultCallback {
	/** 经 RongExtension.requestPermissionForPluginResult 申请的权限的结果 */
	boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, String[] permissions, int[] grantResults);
}
