/*
 * A View subclass with only the layout constructor and no drawing of its own.
 */
package com.ixderia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A picker view; screens only hold fields of this type.
 */
public class PickerView extends View {

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
