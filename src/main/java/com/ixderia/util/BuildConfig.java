package com.ixderia.util;

import java.io.File;

public class BuildConfig {

	/** Directory for saved pictures (files/pic), created when missing. */
	public static String getPicSavePath() {
		File dir = new File(AppUtil.getFilesDirPath(), "pic");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
