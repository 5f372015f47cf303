// Stand-in for the PullToRefresh fork's PullToRefreshHeadGridView: pull-to-refresh around a HeaderGridView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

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
		HeaderGridView gv = new HeaderGridView(context, attrs);
		gv.setId(R.id.gridview);
		return gv;
	}
}
