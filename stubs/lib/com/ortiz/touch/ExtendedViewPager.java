// Stand-in for Ortiz' ExtendedViewPager: the support ViewPager that pages TouchImageViews; a tap is its click.
package com.ortiz.touch;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class ExtendedViewPager extends ViewPager {
	private final GestureDetector taps = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return performClick();
		}
	});

	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		taps.onTouchEvent(ev);
		return super.onTouchEvent(ev);
	}
}
