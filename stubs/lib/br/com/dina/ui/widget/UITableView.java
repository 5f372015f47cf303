// Stand-in for the android-uitableview fork's UITableView: a vertical table of tappable title rows built in code.
package br.com.dina.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.dina.ui.model.BasicItem;

import com.ixderia.util.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class UITableView extends LinearLayout {
	/** The table style the app uses (plain rows; the only style there is). */
	public static int TYPE_KACHA = 1;

	public interface ClickListener {
		void onClick(int index);
	}

	private final List<BasicItem> items = new ArrayList<BasicItem>();
	private ClickListener clickListener;

	public UITableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/** Starts the table afresh in the given style: items of an earlier set-up are dropped. */
	public void setUpUiTableView(int type) {
		items.clear();
	}

	public void addBasicItem(BasicItem item) {
		items.add(item);
	}

	public void setClickListener(ClickListener listener) {
		this.clickListener = listener;
	}

	/** Builds one row per added item; a tap on a row calls the listener with the row's index. */
	public void commit() {
		removeAllViews();
		int pad = AppUtil.dip2px(getContext(), 12);
		for (int i = 0; i < items.size(); i++) {
			// Each row is a plain TextView here, while the library inflates item layouts with
			// rounded top, middle, bottom or single backgrounds.
			TextView row = new TextView(getContext());
			row.setPadding(pad, pad, pad, pad);
			StateListDrawable background = new StateListDrawable();
			background.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(Color.rgb(0xD6, 0xD6, 0xD6)));
			background.addState(new int[0], new ColorDrawable(Color.WHITE));
			row.setBackground(background);
			row.setText(items.get(i).getTitle());
			row.setTextColor(Color.BLACK);
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			final int index = i;
			row.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clickListener.onClick(index);
				}
			});
			addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
