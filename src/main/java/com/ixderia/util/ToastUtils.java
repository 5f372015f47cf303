/*
 * Short toasts; the resource overload formats its string and then goes through the text overload.
 */
package com.ixderia.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	/** A null text (no description for a code) shows nothing. */
	public static void show(Context context, String text) {
		if (text != null)
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** The string resId formatted with formatArgs. */
	public static void show(Context context, int resId, Object... formatArgs) {
		// The args fill the resource's placeholders, so "%1$s items" with 3 gives "3 items".
		show(context, context.getString(resId, formatArgs));
	}
}
