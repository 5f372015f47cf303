/*
 * Runs BootActivity under Robolectric against the test server and checks where it leads. Every
 * path must end by starting MainTabhostActivity and finishing the boot screen. Side effects are
 * checked along the way: stored service contacts, a restored sign-in or an update dialog. Server
 * version changes are undone in finally, so later tests see 1.0.
 */
package com.braberia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.braberia.activity.BootActivity;
import com.braberia.activity.MainTabhostActivity;
import com.braberia.gradewine.R;
import com.google.gson.JsonObject;
import com.ixderia.base.GradewineApplication;
import com.ixderia.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Boot: checks the version, stores the service contacts, signs in with the saved login, then opens the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class BootTest {

	@Before
	public void signedOut() {
		// Each test starts signed out, so only a saved login inside a test can sign the app in.
		GradewineApplication.getInstance().setAccessToken("");
		GradewineApplication.getInstance().setUserid("");
	}

	/**
	 * Advances the main looper 200 ms per poll until the boot screen starts something, then
	 * requires that it is the main tabs and that the boot screen is finishing.
	 */
	private static void opensMainTabs(BootActivity boot) {
		Intent[] next = new Intent[1];
		TestSupport.idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return (next[0] = shadowOf(boot).getNextStartedActivity()) != null;
		});
		assertEquals(MainTabhostActivity.class.getName(), next[0].getComponent().getClassName());
		assertTrue(boot.isFinishing());
	}

	@Test
	public void withoutSavedLoginOpensMainTabsSignedOut() {
		BootActivity boot = Robolectric.setupActivity(BootActivity.class);
		opensMainTabs(boot);
		// Waits until complaintqq appears, then checks all four contacts in one joined string so
		// that a failure shows every value.
		TestSupport.idleUntil(() -> PreferencesUtils.getString(boot, "complaintqq") != null);
		assertEquals("800012345 4006001234 800054321 4006004321", PreferencesUtils.getString(boot, "serviceqq") + " "
				+ PreferencesUtils.getString(boot, "service_phone") + " " + PreferencesUtils.getString(boot, "complaintqq")
				+ " " + PreferencesUtils.getString(boot, "complaintphone"));
	}

	@Test
	public void afterTheGuideOpensMainTabs() {
		// With the guide flag already set, boot must still go on to the main tabs.
		PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "guide", true);
		opensMainTabs(Robolectric.setupActivity(BootActivity.class));
	}

	@Test
	public void savedLoginSignsInThenOpensMainTabs() {
		// Signs in to get a real user, then signs out again, so any later sign-in can only come
		// from the saved phone and password.
		JsonObject user = TestSupport.signIn();
		signedOut();
		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_email", user.get("phone").getAsString());
		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_pass", "123456");
		BootActivity boot = Robolectric.setupActivity(BootActivity.class);
		opensMainTabs(boot);
		assertTrue(GradewineApplication.getIsLogin());
		// The user id the app keeps must equal the user_type field of the sign-in data.
		assertEquals(user.get("user_type").getAsString(), GradewineApplication.getInstance().getUserid());
		assertEquals("Tester", PreferencesUtils.getString(boot, "nickname"));
	}

	@Test
	public void newerServerVersionOffersUpdateAndCancelGoesOn() {
		TestSupport.post("test/version", "version_number", "0.9.9"); // older, though "099" > "10"
		try {
			opensMainTabs(Robolectric.setupActivity(BootActivity.class));
			// An older server version must show no dialog at all.
			assertNull(ShadowDialog.getLatestDialog());
			TestSupport.post("test/version", "version_number", "9.9");
			BootActivity boot = Robolectric.setupActivity(BootActivity.class);
			// A newer version must show the update dialog, and Cancel must close it and let boot
			// go on.
			TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertEquals("新版本更新", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
			assertTrue(dialog.findViewById(R.id.btn_cancel).performClick());
			assertFalse(dialog.isShowing());
			opensMainTabs(boot);

			// A fresh boot with the same version: OK must enqueue the package download, and boot
			// still goes on to the main tabs.
			boot = Robolectric.setupActivity(BootActivity.class);
			TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing());
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
			DownloadManager dm = (DownloadManager) boot.getSystemService(Context.DOWNLOAD_SERVICE);
			assertEquals("https://server.example/apk/gradewine_1.0.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
			opensMainTabs(boot);
		} finally {
			// Restores the server's version even when an assertion fails.
			TestSupport.post("test/version", "version_number", "1.0");
		}
	}
}
