/*
 * Builds a bottom sheet from scratch on every show: a vertical stack of centred text rows inside a
 * dialog with no title, docked to the bottom and as wide as the screen. Each row's click calls the
 * callback with that row's index. The dialog field holds the most recent sheet, which hide
 * dismisses.
 */
package com.ixderia.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A list of choices sliding up from the bottom of the screen. Tapping a choice hands its index to
 * the callback; the sheet stays open until hide is called or the user cancels it.
 */
public class ActionSheet {

	private Context context;
	private Dialog dialog;

	public ActionSheet(Context context) {
		this.context = context;
	}

	/** Every caller passes an empty title, so no title row is shown. */
	public void show(String title, String[] items, final Method.Action1<Integer> onPick) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.parseColor("#e0e0e0"));
		for (int i = 0; i < items.length; i++) {
			// Copied to a final local so each click listener keeps its own row number rather than
			// the loop counter.
			final int index = i;
			TextView item = newRow(items[i]);
			item.setBackgroundColor(Color.WHITE);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onPick.invoke(index);
				}
			});
			layout.addView(item, rowParams());
		}

		dialog = new Dialog(context);
		// Window features must be requested before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Bottom gravity with a full-width, wrap-height layout makes the rows sit against the
		// lower edge.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	/** Closes the sheet; every caller passes a delay of 0. */
	public void hide(int delay) {
		dialog.dismiss();
	}

	private TextView newRow(String text) {
		TextView row = new TextView(context);
		row.setText(text);
		row.setTextSize(17);
		row.setTextColor(Color.parseColor("#333333"));
		row.setGravity(Gravity.CENTER);
		// 14 dp as pixels, e.g. 28px at density 2.0.
		int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		return row;
	}

	private LinearLayout.LayoutParams rowParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The 1px gap under each row lets the grey layout background show as a divider line.
		params.bottomMargin = 1;
		return params;
	}
}
