/*
 * A View subclass with only the constructor layouts call, so it can be inflated but adds no
 * drawing of its own.
 */
package com.ixderia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal picker view; screens only hold fields of this type.
 */
public class PickerHorizontalView extends View {

	public PickerHorizontalView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
