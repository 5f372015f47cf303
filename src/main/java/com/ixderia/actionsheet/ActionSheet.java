package com.ixderia.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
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

	/** An empty or null title shows no title row. */
	public void show(String title, String[] items, final Method.Action1<Integer> onPick) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.parseColor("#e0e0e0"));
		if (!TextUtils.isEmpty(title)) {
			TextView titleView = newRow(title);
			titleView.setTextColor(Color.parseColor("#888888"));
			layout.addView(titleView, rowParams());
		}
		for (int i = 0; i < items.length; i++) {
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
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
	}

	/** Closes the sheet after delay milliseconds; 0 closes it at once. */
	public void hide(int delay) {
		if (dialog == null) {
			return;
		}
		if (delay <= 0) {
			dialog.dismiss();
		} else {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					dialog.dismiss();
				}
			}, delay);
		}
	}

	private TextView newRow(String text) {
		TextView row = new TextView(context);
		row.setText(text);
		row.setTextSize(17);
		row.setTextColor(Color.parseColor("#333333"));
		row.setGravity(Gravity.CENTER);
		int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		return row;
	}

	private LinearLayout.LayoutParams rowParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.bottomMargin = 1;
		return params;
	}
}
