/*
 * Runs the real boot path end to end and renders each screen on the way. The launcher class is
 * looked up from the manifest rather than named, and the main tabs are built from the intent the
 * boot screen started. The home tab is drawn only once its goods grid has an adapter. The only
 * assertion is that boot leads to the main tabs; the images are for looking at.
 */
package com.braberia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;

import com.braberia.activity.MainTabhostActivity;
import com.braberia.activity.RecommendActivity;
import com.braberia.gradewine.R;
import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: runs the app in Robolectric with the server stand-in. Launches the manifest's launcher
 * activity, waits until it has opened the main tabs, builds the tabs and the current tab's screen
 * (with the tab host as its parent, the host's part), and writes a PNG of each into target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		TestSupport.post("test/smsCode", "phone", "0"); // the server answers
		// The launcher class is read from the package manager, so the test follows whatever the
		// manifest names.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity boot = Robolectric.buildActivity(Activity.class.getClassLoader()
				.loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		show(boot);
		Intent[] next = new Intent[1];
		// Each poll moves the main looper clock on by 200 ms so timed work in the boot screen can
		// run; next is an array so the lambda can keep the started intent.
		TestSupport.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return (next[0] = shadowOf(boot).getNextStartedActivity()) != null;
		});
		assertEquals(MainTabhostActivity.class.getName(), next[0].getComponent().getClassName());
		MainTabhostActivity main = Robolectric.buildActivity(MainTabhostActivity.class, next[0]).setup().get();
		// The current tab's content intent is what the tab host would start as the first screen.
		Intent tab = shadowOf(shadowOf(main.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		ActivityController<RecommendActivity> home = Robolectric.buildActivity(RecommendActivity.class, tab);
		shadowOf(home.get()).setParent(main);
		home.setup();
		AbsListView goods = ((PullToRefreshHeadGridView) home.get().findViewById(R.id.products_list)).getRefreshableView();
		// Drawing before the adapter is set would show an empty grid.
		TestSupport.idleUntil(() -> goods.getAdapter() != null); // the first page has come
		show(main);
		show(home.get());
	}

	private static void show(Activity activity) throws Exception {
		System.out.println("screen: " + activity.getClass().getName());
		// Idling first finishes queued layout and loading before the draw.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		// Width and height are at least 1, because Bitmap.createBitmap throws for a zero size,
		// which a view with no layout would give.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Files go to target/ under the working directory, named by the activity's simple name,
		// and they overwrite earlier runs.
		try (FileOutputStream out = new FileOutputStream("target/" + activity.getClass().getSimpleName() + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
