/*
 * Declares the two screen modes; by declaration order Small has ordinal 0 and Full has ordinal 1.
 */
package cn.welnotor.android.oneservice.aliVideo;

/**
 * 窗体模式。Small为非全屏模式，Full为全屏模式
 */
public enum AliyunScreenMode {
	Small, Full
}
