/*
 * Extends DownloadUtil and fills in its download-complete hook so that only files named as APKs go
 * on to installation.
 */
package com.ixderia.receiver;

import android.content.Context;
import android.net.Uri;

import com.ixderia.util.AppUtil;
import com.ixderia.util.DownloadUtil;

import java.util.Locale;

public class DownloadReceiver extends DownloadUtil {

    @Override
    protected void onDownloadComplete(Context context, String downloadPath, String fileName) {
        // Finished APK downloads are handed to the installer
        if (fileName.toLowerCase(Locale.CHINESE).endsWith(".apk")) {
            // Lowercasing first means names ending in ".APK" or ".Apk" match too, and the path is
            // passed to Uri.parse unchanged.
            AppUtil.installApk(context, Uri.parse(downloadPath));
        }
    }

}
