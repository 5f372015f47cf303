// Stand-in for the PullToRefresh fork's PullToRefreshHeadGridView: pull-to-refresh around a HeaderGridView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.internal.EmptyViewMethodAccessor;

public class PullToRefreshHeadGridView extends PullToRefreshAdapterViewBase<HeaderGridView> {

	public PullToRefreshHeadGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected final HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
		HeaderGridView gv = new InternalHeaderGridView(context, attrs);
		gv.setId(R.id.gridview);
		return gv;
	}

	final class InternalHeaderGridView extends HeaderGridView implements EmptyViewMethodAccessor {

		InternalHeaderGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			PullToRefreshHeadGridView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
				int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
					maxOverScrollX, maxOverScrollY, isTouchEvent);
			OverscrollHelper.overScrollBy(PullToRefreshHeadGridView.this, deltaX, scrollX, deltaY, scrollY, isTouchEvent);
			return returnValue;
		}
	}
}
