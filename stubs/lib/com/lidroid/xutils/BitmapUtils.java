// Stand-in for xUtils' BitmapUtils: shows a URL's image in an ImageView through Universal Image Loader.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class BitmapUtils {
	private final Context context;
	private Animation animation;
	private int loadingImage;
	private int failedImage;
	private int threadPoolSize;

	public BitmapUtils(Context context) {
		this.context = context;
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

	/** Used only when this is the first to start the image loader. */
	public BitmapUtils configThreadPoolSize(int size) {
		this.threadPoolSize = size;
		return this;
	}

	/** Loads url into view; with no setting made here the loader's own default options apply. */
	public void display(ImageView view, String url) {
		ImageLoader loader = ImageLoader.getInstance();
		if (!loader.isInited()) {
			ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
			if (threadPoolSize > 0) {
				config.threadPoolSize(threadPoolSize);
			}
			loader.init(config.build());
		}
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
