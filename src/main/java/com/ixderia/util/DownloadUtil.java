/*
 * Wraps the system DownloadManager in two halves. downloadFile enqueues a request and returns at
 * once. onReceive runs when the completion broadcast arrives, looks the download up by id and
 * passes only successful ones on. Subclasses override onDownloadComplete to act on the file, since
 * the base does nothing.
 */
package com.ixderia.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

/**
 * Hands downloads to the system DownloadManager and, registered for ACTION_DOWNLOAD_COMPLETE,
 * reports each successful one to onDownloadComplete.
 */
public class DownloadUtil extends BroadcastReceiver {

	/** Downloads url into the app's external Download directory as fileName, showing title. */
	public static void downloadFile(Context context, String url, String fileName, String title) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(title);
		request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// The id that enqueue returns is dropped, so onReceive handles any completed download the
		// broadcast names, not only ones started here.
		manager.enqueue(request);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// A missing extra gives -1, which is then queried like any other id.
		long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
		try {
			// Failed or unfinished downloads, and ids with no row, are skipped without a callback.
			if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
					== DownloadManager.STATUS_SUCCESSFUL) {
				String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
				// The file name is the last path segment of the local URI, so a URI ending in
				// /Download/app.apk gives app.apk.
				onDownloadComplete(context, localUri, Uri.parse(localUri).getLastPathSegment());
			}
		} finally {
			// Closed in finally so the cursor is released even when a column lookup or the
			// callback throws.
			cursor.close();
		}
	}

	/** Called with the finished file's local URI string and its file name. */
	protected void onDownloadComplete(Context context, String downloadPath, String fileName) {
	}
}
