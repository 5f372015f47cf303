/*
 * Draws a four-character captcha image and remembers its text for checking. createBitmap picks a
 * new random code, stores it in code, then paints it with three noise lines onto a fresh 140x50
 * bitmap. So getCode returns the text of the last image drawn, or "" before the first. All callers
 * share one instance through getInstance.
 */
package com.ixderia.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Image captcha: createBitmap draws a new random code, getCode returns the code last drawn.
 */
public class Code {
	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static final int WIDTH = 140, HEIGHT = 50, CODE_LENGTH = 4, LINE_COUNT = 3, FONT_SIZE = 36;
	private static Code instance;
	private final Random random = new Random();
	private String code = "";

	public static Code getInstance() {
		if (instance == null)
			instance = new Code();
		return instance;
	}

	public Bitmap createBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++)
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		code = sb.toString();
		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.rgb(238, 238, 238));
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(FONT_SIZE);
		paint.setFakeBoldText(true);
		// Splits the width into CODE_LENGTH + 1 slots of 140 / 5 = 28 px. Character i starts at 14
		// + 28i plus a jitter of 0 to 13 px, and its baseline falls between 36 and 49, inside the
		// 50 px height.
		int step = WIDTH / (CODE_LENGTH + 1);
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomColor());
			canvas.drawText(code.substring(i, i + 1), step / 2 + i * step + random.nextInt(step / 2),
					FONT_SIZE + random.nextInt(HEIGHT - FONT_SIZE), paint);
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINE_COUNT; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH),
					random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	/** A dark colour, readable on the light background. */
	private int randomColor() {
		return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
	}

	public String getCode() {
		return code;
	}
}
