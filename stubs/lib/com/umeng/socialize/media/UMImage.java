// Stand-in for Umeng's UMImage: the picture attached to share content (a bitmap, URL or drawable id).
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Holds no picture, unlike Umeng's.
 */
public class UMImage {
	public UMImage(Context context, Bitmap bitmap) {
	}

	public UMImage(Context context, String url) {
	}

	public UMImage(Context context, int resId) {
	}
}
