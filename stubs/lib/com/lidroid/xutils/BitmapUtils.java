// Stand-in for xUtils' BitmapUtils: shows a URL's image in an ImageView through Universal Image Loader.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class BitmapUtils {
	private Animation animation;
	private int loadingImage;
	private int failedImage;

	public BitmapUtils(Context context) {
	}

	public BitmapUtils configDefaultImageLoadAnimation(Animation animation) {
		this.animation = animation;
		return this;
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		this.loadingImage = resId;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		this.failedImage = resId;
		return this;
	}

	/** The loader's threads are set once, by GradewineApplication.initImageLoader. */
	public BitmapUtils configThreadPoolSize(int size) {
		return this;
	}

	/** Loads url into view; with no setting made here the loader's own default options apply. */
	public void display(ImageView view, String url) {
		// Universal Image Loader throws unless it was initialised before this call, a step xUtils'
		// BitmapUtils does not need.
		ImageLoader loader = ImageLoader.getInstance();
		if (animation == null && loadingImage == 0 && failedImage == 0) {
			loader.displayImage(url, view);
			return;
		}
		DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageOnLoading(loadingImage).showImageOnFail(failedImage);
		if (animation != null) {
			final Animation anim = animation;
			options.displayer(new BitmapDisplayer() {
				@Override
				public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
					imageAware.setImageBitmap(bitmap);
					View shown = imageAware.getWrappedView();
					if (shown != null) {
						shown.startAnimation(anim);
					}
				}
			});
		}
		loader.displayImage(url, view, options.build());
	}
}
