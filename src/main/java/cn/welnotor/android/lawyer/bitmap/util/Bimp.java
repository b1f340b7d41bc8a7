/*
 * Single static list of picked images shared by every picker screen.
 */
package cn.welnotor.android.lawyer.bitmap.util;

import java.util.ArrayList;

/**
 * 当前已选的图片（选图界面与发布界面共用）
 */
public class Bimp {
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
}
