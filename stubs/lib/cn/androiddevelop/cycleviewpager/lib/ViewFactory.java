// Stand-in for the carousel library's (modified) ViewFactory: makes a carousel page showing a URL's image.
package cn.androiddevelop.cycleviewpager.lib;

import android.content.Context;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;

public class ViewFactory {

	public static ImageView getImageView(Context context, String url, BitmapUtils bitmapUtils) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		bitmapUtils.display(imageView, url);
		return imageView;
	}
}
