/*
 * Gives IM code a static way to get image display options by forwarding to IMManager.getOptions.
 */
package cn.welnotor.android.oneservice.im;

import io.rong.imageloader.core.DisplayImageOptions;

/**
 * IM 模块图片显示参数（与 IMManager 的相同）
 */
public class App {

	public static DisplayImageOptions getOptions() {
		return IMManager.getOptions();
	}
}
