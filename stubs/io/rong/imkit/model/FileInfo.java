// Stand-in for the RongCloud IMKit's io.rong.imkit.model.FileInfo (a small in-process replacement of the IM
// kit, written from the app's callers): a file picked in FileManagerActivity (name, path, extension).
package io.rong.imkit.model;

import java.io.File;
import java.io.Serializable;

public class FileInfo implements Serializable {
	private final String fileName;
	private final String filePath;
	private final String suffix;

	public FileInfo(File file) {
		fileName = file.getName();
		filePath = file.getAbsolutePath();
		int dot = fileName.lastIndexOf('.');
		suffix = dot < 0 ? "" : fileName.substring(dot + 1);
	}

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

	/** 扩展名，不含点，如 "pdf" */
	public String getSuffix() {
		return suffix;
	}
}
