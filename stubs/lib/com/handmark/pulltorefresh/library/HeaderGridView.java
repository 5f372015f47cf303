// Stand-in for the PullToRefresh fork's HeaderGridView: a GridView whose header views each fill one whole row.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Each header takes the first cell of its row, stretched over the row's width, and empty cells fill the rest
 * of the row; so a header occupies as many adapter positions as there are columns, ahead of the adapter's items.
 */
public class HeaderGridView extends GridView {
	private final List<View> headers = new ArrayList<View>();
	private int requestedColumns; // set from XML during super(); so no initializer

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View v) {
		FrameLayout row = new FullWidthLayout(getContext());
		row.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		headers.add(row);
	}

	@Override
	public void setNumColumns(int numColumns) {
		requestedColumns = numColumns;
		super.setNumColumns(numColumns);
	}

	private int columns() {
		int n = getNumColumns();
		return n > 0 ? n : requestedColumns > 0 ? requestedColumns : 1;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(new HeaderAdapter(adapter));
	}

	/** Measured and placed as wide as the grid's content, whatever its column is. */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
					- HeaderGridView.this.getPaddingRight();
			if (width > 0) {
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			int realLeft = HeaderGridView.this.getPaddingLeft();
			if (realLeft != left) {
				offsetLeftAndRight(realLeft - left);
			}
			super.onLayout(changed, realLeft, top, realLeft + getMeasuredWidth(), bottom);
		}
	}

	private class HeaderAdapter extends BaseAdapter {
		private final ListAdapter inner;

		HeaderAdapter(ListAdapter inner) {
			this.inner = inner;
		}

		private int offset() {
			return headers.size() * columns();
		}

		@Override
		public int getCount() {
			return offset() + inner.getCount();
		}

		@Override
		public Object getItem(int position) {
			return position < offset() ? null : inner.getItem(position - offset());
		}

		@Override
		public long getItemId(int position) {
			return position < offset() ? -1 : inner.getItemId(position - offset());
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return position >= offset() && inner.isEnabled(position - offset());
		}

		@Override
		public int getItemViewType(int position) {
			return position < offset() ? IGNORE_ITEM_VIEW_TYPE : inner.getItemViewType(position - offset());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position >= offset()) {
				return inner.getView(position - offset(), convertView, parent);
			}
			if (position % columns() == 0) {
				View header = headers.get(position / columns());
				if (header.getParent() instanceof ViewGroup && header.getParent() != parent) {
					((ViewGroup) header.getParent()).removeView(header);
				}
				return header;
			}
			// As tall as its row's header: GridView places the next row below a row's last cell.
			final View header = headers.get(position / columns());
			View filler = new View(parent.getContext()) {
				@Override
				protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
				}
			};
			filler.setVisibility(View.INVISIBLE);
			return filler;
		}
	}
}
