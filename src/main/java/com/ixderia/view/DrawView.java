/*
 * Draws a semi-transparent white rounded-rectangle outline inset from the screen edges and
 * publishes its geometry through static fields. The attribute constructor requires an Activity
 * context. It records the screen size in pixels and the 30, 50 and 110 dp margins converted by
 * AppUtil.dip2px. draw builds the rectangle from those statics and stores its width and height in
 * ovaW and ovaH. Because the fields are static, every instance shares the last values written.
 */
package com.ixderia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.ixderia.util.AppUtil;
import com.braberia.gradewine.R;

/**
 * 镂空画布
 */
public class DrawView extends View {
	/**
	 * 屏幕宽度
	 */
	public static int phoneW = 0;
	/**
	 * 屏幕高度
	 */
	public static int phoneH = 0;
	/**
	 * 镂空宽度
	 */
	public static int ovaW = 0;
	/**
	 * 镂空高度
	 */
	public static int ovaH = 0;
	/**
	 * 镂空宽度对应左右间距
	 */
	public static int pad = 0;
	/**
	 * 镂空高度对应上间距
	 */
	public static int top = 0;
	/**
	 * 镂空高度对应下间距
	 */
	public static int bottom = 0;
	private Context context;

	/**
	 * 状态栏高度
	 */
	public static int statusHeight = 0;

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// 获得当前窗体对象
		Activity aty = (Activity) context;
		// 存储当前设备显示大小（分辨率）
		DisplayMetrics dm = new DisplayMetrics();
		// 将与显示相关的信息赋值给了DisplayMetrics
		aty.getWindowManager().getDefaultDisplay().getMetrics(dm);

		phoneW = dm.widthPixels;
		phoneH = dm.heightPixels;

		pad = AppUtil.dip2px(context, 30);
		top = AppUtil.dip2px(context, 50);
		bottom = AppUtil.dip2px(context, 110);
	}

	/**
	 * Leaves the static sizes untouched, so draw uses whatever an earlier instance stored, or
	 * zeros.
	 */
	public DrawView(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		Paint paint = new Paint();
		// 设置画笔颜色为白色
		paint.setColor(context.getResources().getColor(R.color.white));
		// 设置透明度
		paint.setAlpha(80);
		// 设置风格为线框
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(10);
		// 画一个圆角矩形
		final RectF oval = new RectF(pad, top, phoneW - pad, phoneH - bottom);
		canvas.drawRoundRect(oval, 360, 90, paint);

		ovaW = (int) oval.width();
		ovaH = (int) oval.height();
	}
}
