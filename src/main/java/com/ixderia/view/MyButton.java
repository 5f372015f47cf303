/*
 * A plain Button subclass with only the constructor that layout inflation calls.
 */
package com.ixderia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's button, used from layouts.
 */
public class MyButton extends Button {

	public MyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
