package com.ixderia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.braberia.gradewine.R;

/**
 * Grid that paints a repeating background band behind its children. Each instance decodes both
 * background bitmaps when it is constructed.
 */
public class MyGridView extends GridView {
	/*
	 * BitmapFactory 主要是用来生产Bitmap，常用来decode 系统引用的图片
	 */
	private Bitmap background = BitmapFactory.decodeResource(getResources(),
			R.drawable.mycabinet_admin_bg);
	/** 背景中间酒瓶底座图片 **/
	private Bitmap backgrounds = BitmapFactory.decodeResource(getResources(),
			R.drawable.mycabinet_bottle);
	BitmapFactory.Options op = new BitmapFactory.Options();

	// 构造方法
	public MyGridView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	/**
	 * 先平铺绘制背景，再分发绘制当前view容器可见的孩子
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		/** 平铺背景 */
		// 取得视图中子视图的个数
		int childCount = getChildCount();
		int top;
		if (childCount > 0) {
			// 获得位于当前ViewGroup指定位置处的子View
			View firstChild = getChildAt(0);
			// Rows are anchored to the top of the first visible child, so the background scrolls
			// with the content. This value can be negative after scrolling.
			top = firstChild.getTop();

		} else {
			top = 0;
		}

		int bg_w = background.getWidth();
		int bg_h = background.getHeight();
		int bg_h1 = backgrounds.getHeight();

		int w = getWidth();// 当前View的宽
		int h = getHeight();// 当前View的高
		// Scaled to the view's width but kept at the bitmap's own height. A new copy is made on
		// every draw.
		Bitmap pic = Bitmap.createScaledBitmap(background, getWidth(), bg_h,
				true);
		// 绘制整屏背景
		for (int i = 0; i < w; i = i + bg_w) {
			// Rows repeat every bg_h1 + bg_h pixels. Example: top 0, bg_h1 40 and bg_h 100 give y
			// = -10, 130, 270 and so on, until y reaches h.
			int y = top + bg_h1 - bg_h / 2;
			while (y < h) {
				canvas.drawBitmap(pic, i, y, null);
				y = y + bg_h1 + bg_h;
			}
		}
		// 绘制子视图，否则会跳过组件孩子节点的绘制
		super.dispatchDraw(canvas);
	}

	/**
	 * 根据控件大小解析固定尺寸图片<br>
	 * 
	 * @param pathName
	 *            图片路径
	 * @param width
	 *            控件宽
	 * @param height
	 *            控件高
	 * @return 需要显示的图片
	 */
	public static Bitmap decodeBitmap(String pathName, int width, int height) {
		/**
		 * BitmapFactory.Options 描述选项，这些选项解码器应该在解码期间使用
		 */
		final BitmapFactory.Options options = new BitmapFactory.Options();
		/*
		 * If set, decode methods will return null and the image's
		 * dimensions will be written to outWidth and outHeight.
		 */
		options.inJustDecodeBounds = true;
		/**
		 * 把一个文件路径解析成Bitmap，如果文件是null或者无法解析可能返回null
		 */
		BitmapFactory.decodeFile(pathName, options);
		/** 图片宽与控件宽的比例 */
		int widthRatio = (int) Math.ceil(options.outWidth / (float) width);
		/** 图片高与控件高的比例 */
		int heightRatio = (int) Math.ceil(options.outHeight / (float) height);

		// If both of the dimensions are bigger than the ones we want
		// then set the sample size
		if (widthRatio > 1 && heightRatio > 1) {

			// Sampling applies only when the image is larger than the target on both axes, and the
			// larger ratio wins. Example: 4000x3000 into 1000x1000 gives ratios 4 and 3, so
			// inSampleSize is 4. The decoder may round this down to a power of two.
			if (widthRatio > heightRatio) {
				options.inSampleSize = widthRatio;
			} else {
				options.inSampleSize = heightRatio;
			}
		}
		// Must be cleared, or the second decode also returns only bounds and no bitmap.
		options.inJustDecodeBounds = false;
		// Width and height must be positive. An undecodable file yields null here, and the scaling
		// below then fails. The scaling ignores aspect ratio, so 1000x750 becomes 1000x1000.
		Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
		/**
		 * 缩放到控件的宽高
		 */
		bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);

		return bitmap;
	}
}
