/*
 * Groups unrelated helpers: JSON parsing, version comparison, dp-to-pixel conversion, file reading
 * and .tar.gz extraction, network checks, APK install and opening the in-app browser. The file
 * helpers share copy and close. copy bounds a read to a byte count, and close swallows errors so a
 * finally block never masks the result.
 */
package com.ixderia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.braberia.activity.KachaWebViewActivity;
import com.google.gson.Gson;
import com.ixderia.base.GradewineApplication;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

/**
 * Static helpers; those that take no Context use the application's.
 */
public class AppUtil {
	/**
	 * One shared Gson with default settings, so JSON keys map to field names exactly.
	 */
	private static final Gson gson = new Gson();

	/** Parses json into cls; null for null, malformed or mismatching input. */
	public static <T> T fromJson(String json, Class<T> cls) {
		try {
			// Any exception, including one for malformed text, becomes null, so callers cannot
			// tell bad input from null input.
			return gson.fromJson(json, cls);
		} catch (Exception e) {
			return null;
		}
	}

	/** Compares dotted version names part by part as numbers ("1.10" is above "1.9.1"); a missing part counts as 0. */
	public static int compareVersion(String a, String b) {
		// Splits on a literal dot. A part that is not a plain integer, such as "1.0-beta", makes
		// parseInt throw NumberFormatException out of this method.
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// Returns the difference of the first unequal parts, not just -1, 0 or 1: "2.3"
			// against "2.1" gives 2, and "2.0" against "2" gives 0.
			int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	public static int dip2px(Context context, float dpValue) {
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3dp at
		// density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px. Negative inputs are truncated toward zero
		// instead.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static String getFilesDirPath() {
		return GradewineApplication.getInstance().getFilesDir().getAbsolutePath();
	}

	/** Whole file as UTF-8 text, or null when it cannot be read. */
	public static String getTextFromFile(String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Long.MAX_VALUE means no limit, so copy reads to the end of the stream and the whole
			// file is held in memory.
			copy(in, out, Long.MAX_VALUE);
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			close(in);
		}
	}

	/** Extracts the regular files and directories of a .tar.gz into destDir; false on any error. */
	public static boolean unTarGz(String archivePath, String destDir) {
		DataInputStream in = null;
		try {
			in = new DataInputStream(new GZIPInputStream(new FileInputStream(archivePath)));
			File root = new File(destDir);
			// A tar archive is a run of 512-byte headers, each followed by the entry's data padded
			// to the next 512-byte boundary.
			byte[] header = new byte[512];
			while (true) {
				// readFully throws EOFException if the archive ends mid-header or has no empty end
				// block; the catch below reports that as false.
				in.readFully(header);
				String name = tarString(header, 0, 100);
				if (name.length() == 0)
					break; // end-of-archive block
				String prefix = tarString(header, 345, 155);
				// The ustar prefix field holds the leading directories of long names and is joined
				// only when the magic at offset 257 reads ustar.
				if (prefix.length() > 0 && "ustar".equals(tarString(header, 257, 5)))
					name = prefix + "/" + name;
				// The size field is octal text; the leading "0" makes an empty field parse as 0.
				// Example: "00000001750" is 1000 bytes.
				long size = Long.parseLong("0" + tarString(header, 124, 12).trim(), 8);
				// Type '5' is a directory, and '0' or a NUL byte is a regular file. Any other
				// type, such as a link, gets no output stream, and its data is read and dropped.
				char type = (char) header[156];
				File target = new File(root, name);
				OutputStream out = null;
				if (type == '5') {
					target.mkdirs();
				} else if (type == '0' || type == 0) {
					// Parent directories are made first because an archive need not list them
					// before their files.
					target.getParentFile().mkdirs();
					out = new FileOutputStream(target);
				}
				try {
					// With out null, copy still consumes size bytes, which keeps the stream
					// aligned on the next header.
					copy(in, out, size);
				} finally {
					close(out);
				}
				// Skips the padding up to the 512 boundary: size 1000 leaves 1000 % 512 = 488, so
				// 512 - 488 = 24 bytes are skipped; size 1024 gives (512 - 0) % 512 = 0.
				in.readFully(new byte[(int) ((512 - size % 512) % 512)]);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			close(in);
		}
	}

	/**
	 * Reads a NUL-terminated field of at most len bytes; a field filled to its full length has no
	 * terminator and is taken whole.
	 */
	private static String tarString(byte[] b, int off, int len) {
		int end = off;
		while (end < off + len && b[end] != 0)
			end++;
		return new String(b, off, end - off);
	}

	/** Copies up to max bytes; a null out discards them. */
	private static void copy(InputStream in, OutputStream out, long max) throws IOException {
		byte[] buf = new byte[8192];
		int n;
		// Each read asks for no more than the bytes still allowed, so copy never reads past max.
		// It stops early at end of stream without an error.
		while (max > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, max))) != -1) {
			if (out != null)
				out.write(buf, 0, n);
			max -= n;
		}
	}

	private static void close(java.io.Closeable c) {
		try {
			if (c != null)
				c.close();
		} catch (IOException ignored) {
		}
	}

	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, hence the check before
		// isConnected.
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void installApk(Context context, Uri uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start the
		// installer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static String getRString(int resId) {
		return GradewineApplication.getInstance().getString(resId);
	}

	/** Opens url in KachaWebViewActivity, which shows the page's own title; type is its share type. */
	public static void openInnerBrowser(Activity activity, String title, String url, int type) {
		Intent intent = new Intent(activity, KachaWebViewActivity.class);
		intent.putExtra(KachaWebViewActivity.URL, url);
		intent.putExtra(KachaWebViewActivity.SHARE_TYPE, type);
		activity.startActivity(intent);
	}

	public static void openInnerBrowser(Activity activity, String url) {
		// Delegates with an empty title and share type -1.
		openInnerBrowser(activity, "", url, -1);
	}
}
