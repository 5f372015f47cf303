/*
 * Each instance holds display options built once. Every loadImage call reuses them with the shared
 * ImageLoader, which must already be initialised.
 */
package com.ixderia.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads images through Universal Image Loader with a loading and a failure placeholder.
 */
public class MyLoadImage {
	private final DisplayImageOptions options;

	private MyLoadImage(int loadingResId, int failResId) {
		// An empty URI shows the failure image as well, and loaded images are cached both in
		// memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(loadingResId)
				.showImageForEmptyUri(failResId).showImageOnFail(failResId)
				.cacheInMemory(true).cacheOnDisk(true).build();
	}

	public static MyLoadImage getInMyLoadImage(int loadingResId, int failResId) {
		return new MyLoadImage(loadingResId, failResId);
	}

	public void loadImage(ImageView view, String url) {
		ImageLoader.getInstance().displayImage(url, view, options);
	}
}
