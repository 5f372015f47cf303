/*
 * Date picker subclass that only passes its context to the platform constructor.
 */
package com.ixderia.view;

import android.content.Context;
import android.widget.DatePicker;

/**
 * 
 * 类描述 : 日期选择器扩展类<br>
 * 
 */
public class DatePickerClass extends DatePicker {

	public DatePickerClass(Context context) {
		super(context);
	}
}
