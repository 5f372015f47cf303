// Stand-in for xUtils' RequestParams: the form fields and files of a request, in the order added.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
	private final List<String[]> strings = new ArrayList<String[]>();
	private final List<Object[]> files = new ArrayList<Object[]>();

	public void addBodyParameter(String name, String value) {
		strings.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		files.add(new Object[] { name, file });
	}

	/** The text fields as {name, value} pairs (read by HttpUtils). */
	public List<String[]> strings() {
		return strings;
	}

	/** The file fields as {name, File} pairs (read by HttpUtils). */
	public List<Object[]> files() {
		return files;
	}
}
