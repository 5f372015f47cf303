// Stand-in for the carousel library's CycleViewPager: a fragment paging through image views, wrapping round and turning by itself.
package cn.androiddevelop.cycleviewpager.lib;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Cycle mode, the only one the app sets: the views are the infos padded at both ends (last info, all infos,
 * first info). Page 0 shows infos' last entry and the last page shows the first, and on reaching either the
 * pager jumps to the page holding the same entry in the middle. A tap calls the listener with the page's info
 * and the page position.
 */
public class CycleViewPager extends Fragment {

	public interface ImageCycleViewListener {
		void onImageClick(ADInfo info, int position, View imageView);
	}

	private final List<ImageView> views = new ArrayList<ImageView>();
	private final List<ADInfo> infos = new ArrayList<ADInfo>();
	private ImageCycleViewListener listener;
	private ViewPager viewPager;
	private boolean cycle;
	private boolean wheel;
	private int time = 5000;
	private final Handler handler = new Handler();
	private final Runnable turn = new Runnable() {
		@Override
		public void run() {
			wrap();
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
			schedule();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		viewPager = new ViewPager(inflater.getContext());
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					wrap();
					schedule();
				} else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					handler.removeCallbacks(turn);
				}
			}
		});
		return viewPager;
	}

	@Override
	public void onDestroyView() {
		handler.removeCallbacks(turn);
		viewPager = null;
		super.onDestroyView();
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public boolean isCycle() {
		return cycle;
	}

	public void setData(List<ImageView> views, List<ADInfo> infos, ImageCycleViewListener listener) {
		this.views.clear();
		this.views.addAll(views);
		this.infos.clear();
		this.infos.addAll(infos);
		this.listener = listener;
		if (viewPager != null) {
			showData();
		}
	}

	/** Turns to the next page every setTime milliseconds while on. */
	public void setWheel(boolean wheel) {
		this.wheel = wheel;
		schedule();
	}

	public void setTime(int time) {
		this.time = time;
		schedule();
	}

	/** This stand-in shows no page indicator, so there is nothing to centre. */
	public void setIndicatorCenter() {
	}

	private void showData() {
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return views.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView view = views.get(position);
				if (view.getParent() != null) {
					((ViewGroup) view.getParent()).removeView(view);
				}
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onImageClick(infoAt(position), position, v);
					}
				});
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.setCurrentItem(1, false);
		schedule();
	}

	private ADInfo infoAt(int position) {
		int n = infos.size();
		return infos.get(((position - 1) % n + n) % n);
	}

	/** Moves from a padding page to the middle page showing the same entry. */
	private void wrap() {
		int count = views.size();
		int current = viewPager.getCurrentItem();
		if (current == 0) {
			viewPager.setCurrentItem(count - 2, false);
		} else if (current == count - 1) {
			viewPager.setCurrentItem(1, false);
		}
	}

	private void schedule() {
		handler.removeCallbacks(turn);
		if (wheel && viewPager != null && views.size() > 1) {
			handler.postDelayed(turn, time);
		}
	}
}
