/*
 * Robolectric tests that drive the tab host, the home screen, the news list and the in-app browser
 * while a test server answers their requests. Each test builds an activity with
 * Robolectric.buildActivity(...).setup(), acts on it with clicks, key events or touch gestures,
 * then uses TestSupport.idleUntil to wait for the asynchronous server answers before it checks
 * started intents, toasts, dialogs and list rows. back opens the leave dialog, browsed reads the
 * URL handed to the web screen, and reloads and pullDown play a pull-to-refresh gesture. A test
 * that changes seeded server data through TestSupport.post restores it in finally, so later tests
 * still see the original data.
 */
package com.braberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.braberia.activity.KachaWebViewActivity;
import com.braberia.activity.MainTabhostActivity;
import com.braberia.activity.NewDynamicActivity;
import com.braberia.activity.ProductDetailsActivity;
import com.braberia.activity.RecommendActivity;
import com.braberia.gradewine.R;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixderia.bean.FirstPageBean;
import com.ixderia.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Runs before every test, so every activity built later finds the server ready. The condition
	 * passed to idleUntil is true from the start.
	 */
	@Before
	public void server() {
		TestSupport.idleUntil(() -> true); // starts the server stand-in before the screens call it
	}

	/**
	 * Clicks each footer icon, then checks the tab tag and which footer label carries the
	 * highlight colour. It then checks the camera button with and without a network, and checks
	 * what teardown releases.
	 */
	@Test
	public void footerSwitchesTabsAndCameraNeedsNetwork() {
		ActivityController<MainTabhostActivity> tabs = Robolectric.buildActivity(MainTabhostActivity.class).setup();
		MainTabhostActivity main = tabs.get();
		// The three arrays run in parallel: icons[i] is clicked, tags[i] is the tab tag expected
		// next, and slots[i] is the footer child whose label must turn tab_tv_pass. For i = 0,
		// clicking tab_cellar_collect gives tag "1" and highlights child 1.
		int[] icons = { R.id.tab_cellar_collect, R.id.tab_my_history, R.id.tab_setting, R.id.tab_recommend };
		String[] tags = { "1", "2", "3", "0" };
		int[] slots = { 1, 3, 4, 0 };
		ViewGroup footer = main.findViewById(R.id.tab_content);
		for (int i = 0; i < icons.length; i++) {
			main.findViewById(icons[i]).performClick();
			assertEquals(tags[i], main.getTabHost().getCurrentTabTag());
			// Footer child 2 is never checked. In each checked child, the view at index 1 is the
			// label.
			for (int slot : new int[] { 0, 1, 3, 4 }) {
				TextView label = (TextView) ((ViewGroup) footer.getChildAt(slot)).getChildAt(1);
				int color = slot == slots[i] ? R.color.tab_tv_pass : R.color.black;
				assertEquals(main.getResources().getColor(color), label.getCurrentTextColor());
			}
		}
		// With the default network the camera click raises no toast.
		main.findViewById(R.id.tab_camera).performClick();
		assertNull(ShadowToast.getTextOfLatestToast());
		// Once the active network info is cleared, the connectivity check fails. The second click
		// must then toast net_err and leave the tab on "0", the tag of tab_recommend, which the
		// loop clicked last.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		main.findViewById(R.id.tab_camera).performClick();
		assertEquals(main.getString(R.string.net_err), ShadowToast.getTextOfLatestToast());
		assertEquals("0", main.getTabHost().getCurrentTabTag());
		tabs.pause().stop().destroy(); // lets go of its receiver and of itself
		// After destroy, no receiver for an intent whose action is the activity's class name may
		// remain, and the static mainTabhostActivity field must be null.
		assertFalse(shadowOf(main.getApplication()).hasReceiverForIntent(new Intent(MainTabhostActivity.class.getName())));
		assertNull(MainTabhostActivity.mainTabhostActivity);
	}

	/**
	 * SecurityManager is deprecated for removal, hence the suppression. Cancel must keep the four
	 * profile preferences, and confirm must exit with status 0 and blank them.
	 */
	@Test
	@SuppressWarnings("removal")
	public void backKeyAsksToLeave() {
		MainTabhostActivity main = Robolectric.buildActivity(MainTabhostActivity.class).setup().get();
		for (String key : new String[] { "avatarurl", "nickname", "gender", "age" }) {
			PreferencesUtils.putString(main, key, "x");
		}
		Dialog ask = back(main);
		assertEquals(main.getString(R.string.logoutjiuzhidao), ((TextView) ask.findViewById(R.id.message)).getText().toString());
		ask.findViewById(R.id.btn_cancel).performClick();
		assertFalse(ask.isShowing());
		assertEquals("x", PreferencesUtils.getString(main, "nickname"));
		// A one-element array lets the anonymous SecurityManager write the exit status. The value
		// -1 means that no exit was seen.
		int[] exit = { -1 };
		SecurityManager old = System.getSecurityManager();
		// checkPermission allows everything, so setSecurityManager and the rest of the test still
		// run. checkExit records the status and throws, so System.exit cannot stop the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exit[0] = status;
				throw new SecurityException("exit " + status);
			}
		});
		// The thrown SecurityException is expected and swallowed. finally puts the old manager
		// back before any assertion runs.
		try {
			back(main).findViewById(R.id.btn_ok).performClick();
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(old);
		}
		assertEquals(0, exit[0]);
		for (String key : new String[] { "avatarurl", "nickname", "gender", "age" }) {
			assertEquals("", PreferencesUtils.getString(main, key));
		}
	}

	/**
	 * Each call sends a fresh back-key press, which the activity must consume, and returns the
	 * newest dialog, which must be showing.
	 */
	private static Dialog back(Activity main) {
		assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void homeShowsFirstPageAndOpensItsParts() {
		// The home screen is built from the current tab's content intent. Its parent is set to the
		// tab host before setup, so it runs as a tab child.
		MainTabhostActivity main = Robolectric.buildActivity(MainTabhostActivity.class).setup().get();
		ActivityController<RecommendActivity> c = Robolectric.buildActivity(RecommendActivity.class,
				shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent());
		shadowOf(c.get()).setParent(main);
		RecommendActivity home = c.setup().get();
		PullToRefreshHeadGridView products = home.findViewById(R.id.products_list);
		AbsListView grid = products.getRefreshableView();
		// Waits for both the adapter and at least four laid-out children, because getChildAt(2)
		// and getChildAt(3) are read below.
		TestSupport.idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() >= 4);
		assertEquals(2 + 3, grid.getAdapter().getCount()); // the header row, then the seed's three first-page goods
		// Position 2 is the first good after the two header cells, and position 3 is the second
		// good.
		assertEquals("天香酱酒 500ml", ((TextView) grid.getChildAt(2).findViewById(R.id.product_text)).getText().toString());
		assertEquals("588.00", ((TextView) grid.getChildAt(3).findViewById(R.id.product_pic)).getText().toString());
		// Clicking position 3 must start the details screen with that good's id in the "goodsid"
		// extra.
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		Intent details = shadowOf(home).getNextStartedActivity();
		assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1002", details.getStringExtra("goodsid"));

		ViewPager carousel = (ViewPager) home.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content).getView();
		assertEquals(2 + 2, carousel.getAdapter().getCount());
		// Clicks only the page whose left edge equals the pager's scroll offset, which is the page
		// in view. That page decides the URL asserted next.
		for (int i = 0; i < carousel.getChildCount(); i++) {
			if (carousel.getChildAt(i).getLeft() == carousel.getScrollX()) {
				carousel.getChildAt(i).performClick();
			}
		}
		assertEquals("http://shop.example/news/carousel1.html", browsed(home));
		home.findViewById(R.id.information_img).performClick();
		assertEquals("http://shop.example/news/1.html", browsed(home));
		home.findViewById(R.id.newdynamic).performClick();
		assertEquals(NewDynamicActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The same pull-to-refresh check runs on the home grid.
		reloads(products);
	}

	@Test
	public void homeWithoutBulletinsShowsItsGoods() {
		// Seeds an empty bulletin list. The "data" of the answer is kept and posted back in
		// finally, so later tests see the bulletins again.
		String bulletins = TestSupport.post("test/seed", "key", "bulletin", "json", "[]").get("data").toString();
		try {
			RecommendActivity home = Robolectric.buildActivity(RecommendActivity.class).setup().get();
			AbsListView grid = ((PullToRefreshHeadGridView) home.findViewById(R.id.products_list)).getRefreshableView();
			TestSupport.idleUntil(() -> grid.getAdapter() != null);
			assertEquals(2 + 3, grid.getAdapter().getCount());
			home.findViewById(R.id.information_img).performClick(); // no bulletin to open
			assertNull(shadowOf(home).getNextStartedActivity());
		} finally {
			TestSupport.post("test/seed", "key", "bulletin", "json", bulletins);
		}
	}

	/**
	 * Takes the next started intent, requires that it targets the web screen, and returns its URL
	 * extra. getNextStartedActivity consumes the intent, so each call checks one start.
	 */
	private static String browsed(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(KachaWebViewActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra(KachaWebViewActivity.URL);
	}

	/** A pull-down gesture asks the server again: a new adapter comes and the refresh ends. */
	private static void reloads(PullToRefreshAdapterViewBase<? extends AbsListView> list) {
		// The old adapter object is kept, so a reload counts only once a different adapter
		// instance is set. The refresh state must then have ended.
		Object before = list.getRefreshableView().getAdapter();
		pullDown(list);
		TestSupport.idleUntil(() -> list.getRefreshableView().getAdapter() != before);
		assertFalse(list.isRefreshing());
	}

	/**
	 * Presses at y = 10, moves in 40-pixel steps to 410 (eleven moves) and lifts at 410, a
	 * 400-pixel downward drag. All events share one timestamp. The drag must leave the list
	 * refreshing.
	 */
	private static void pullDown(PullToRefreshAdapterViewBase<? extends AbsListView> list) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 10; y <= 410; y += 40) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 410, 0));
		assertTrue(list.isRefreshing());
	}

	@Test
	public void newsListsBulletinsAndOpensOne() {
		NewDynamicActivity news = Robolectric.buildActivity(NewDynamicActivity.class).setup().get();
		// Right after setup, the newest dialog is the loading progress dialog. It must be gone
		// once the rows arrive.
		Dialog progress = ShadowDialog.getLatestDialog();
		PullToRefreshListView list = news.findViewById(R.id.newdynamic_list);
		AbsListView rows = list.getRefreshableView();
		TestSupport.idleUntil(() -> rows.getAdapter() != null && rows.getChildCount() >= 3);
		assertFalse(progress.isShowing());
		assertEquals("会员升级享折扣", ((TextView) rows.getChildAt(2).findViewById(R.id.newdynamic_title)).getText().toString());
		// Row 2 is the first bulletin, and its adapter item is a FirstPageBean.bulletin with the
		// same title.
		assertEquals("会员升级享折扣", ((FirstPageBean.bulletin) rows.getItemAtPosition(2)).getTitle());
		rows.performItemClick(rows.getChildAt(2), 2, 1);
		assertEquals("http://server.example/news/2.html", browsed(news));
		reloads(list);
	}

	@Test
	public void newsLoadFailureEndsTheProgressDialog() {
		// The test/down post comes before each of the two loads, and each load must end with a
		// net_err toast.
		TestSupport.post("test/down", "method", "getFirstPage");
		NewDynamicActivity news = Robolectric.buildActivity(NewDynamicActivity.class).setup().get();
		Dialog progress = ShadowDialog.getLatestDialog();
		TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(news.getString(R.string.net_err), ShadowToast.getTextOfLatestToast());
		assertFalse(progress.isShowing());
		TestSupport.post("test/down", "method", "getFirstPage");
		PullToRefreshListView list = news.findViewById(R.id.newdynamic_list);
		pullDown(list);
		// Two toasts mean that the pull-down reload failed too, and the refresh state must still
		// end.
		TestSupport.idleUntil(() -> ShadowToast.shownToastCount() == 2);
		assertFalse(list.isRefreshing());
	}

	@Test
	public void browserNavigatesAndReportsShares() throws Exception {
		// target carries nanoTime, so the server's share count for it starts at zero on every run.
		String page = "http://localhost:8680/news/1.html", next = "http://localhost:8680/news/2.html";
		String target = "http://shop.example/share/" + System.nanoTime();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KachaWebViewActivity.class)
				.putExtra(KachaWebViewActivity.URL, page).putExtra(KachaWebViewActivity.SHARE_TYPE, -2);
		KachaWebViewActivity web = Robolectric.buildActivity(KachaWebViewActivity.class, intent).setup().get();
		WebView view = web.findViewById(R.id.web_page_view);
		ShadowWebView sw = shadowOf(view);
		// Back and forward stay disabled until the history holds more than one entry.
		assertEquals(page, sw.getLastLoadedUrl());
		View back = web.findViewById(R.id.btn_preview), forward = web.findViewById(R.id.btn_next), share = web.findViewById(R.id.btn_out);
		assertFalse(back.isEnabled() || forward.isEnabled());
		sw.pushEntryToHistory(page);
		sw.pushEntryToHistory(next); // the user followed a link
		sw.getWebViewClient().onPageFinished(view, next);
		assertEquals("javascript:shareInfo(4)", sw.getLastLoadedUrl()); // the page is asked for its share infos
		assertTrue(back.isEnabled());
		back.performClick();
		assertEquals(page, view.getUrl());
		sw.getWebViewClient().onPageFinished(view, page);
		assertTrue(forward.isEnabled());
		forward.performClick();
		assertEquals(next, view.getUrl());
		ViewGroup bar = (ViewGroup) share.getParent(); // back, forward, refresh, share, close
		bar.getChildAt(2).performClick();
		assertEquals(next, sw.getLastLoadedUrl());

		Object kacha = sw.getJavascriptInterface("kacha");
		// The page calls invoke(int, int, String) on the bridge registered as "kacha".
		// setAccessible lets reflection call it even when its class is not public.
		Method invoke = kacha.getClass().getMethod("invoke", int.class, int.class, String.class);
		invoke.setAccessible(true);
		// Each answer is four fields split by "|", and the third field is the URL that shares are
		// counted for. Infos 1 to 3 arrive with a first argument of 1, and info 4 arrives with 0
		// and an empty string.
		for (int n = 1; n <= 3; n++) {
			invoke.invoke(kacha, 1, n, "/img/1.jpg|新品上市|" + target + "|天香窖藏");
		}
		invoke.invoke(kacha, 0, 4, ""); // the page has no info for 4
		shadowOf(web.getMainLooper()).idle();
		// A 0 answer for the last asked info leaves sharing off. A 1 answer for it turns sharing
		// on.
		assertFalse(share.isEnabled());
		invoke.invoke(kacha, 1, 4, "/img/1.jpg|新品上市|" + target + "|天香窖藏");
		shadowOf(web.getMainLooper()).idle();
		assertTrue(share.isEnabled());
		Thread bridge = new Thread(() -> { // the page answers on a thread of its own
			try {
				invoke.invoke(kacha, 1, 5, "/img/1.jpg|新品上市|" + target + "|天香窖藏");
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
		bridge.start();
		bridge.join();
		assertTrue(share.isEnabled()); // its answer waits for the UI thread
		shadowOf(web.getMainLooper()).idle();
		assertFalse(share.isEnabled()); // five infos, not the four asked for
		// A fresh page finish starts a new round, which a full set of infos 1 to 4 completes.
		sw.getWebViewClient().onPageFinished(view, next);
		for (int n = 1; n <= 4; n++) {
			invoke.invoke(kacha, 1, n, "/img/1.jpg|新品上市|" + target + "|天香窖藏");
		}
		shadowOf(web.getMainLooper()).idle();
		share.performClick();
		AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
		// The share board lists four entries. Picking the first one must raise the server's share
		// count for target to 1, which is polled because the report is asynchronous.
		assertEquals(4, board.getListView().getAdapter().getCount());
		shadowOf(board).clickOnItem(0);
		TestSupport.idleUntil(() -> TestSupport.post("test/shares", "targetUrl", target).getAsJsonObject("data")
				.get("share_count").getAsInt() == 1);
		// Bar child 4 is close, and it finishes the activity.
		bar.getChildAt(4).performClick();
		assertTrue(web.isFinishing());
	}
}
