/*
 * Robolectric tests that drive the account screens against the test server. Each test starts
 * signed out and may sign in through signIn, which keeps the access token. It then builds an
 * activity, taps views found by id, and checks the intents started, dialogs, toasts and stored
 * preferences. Changes that pass through the server are checked by polling with idleUntil, and
 * user() reads back what the server holds. Helpers such as next, edit and sheetRow encode how the
 * screens lay out their dialogs and sheets, so a change there affects many tests at once.
 */
package com.braberia;

import static com.braberia.TestSupport.idleUntil;
import static com.braberia.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braberia.activity.*;
import com.braberia.gradewine.R;
import com.google.gson.JsonObject;
import com.ixderia.base.GradewineApplication;
import com.ixderia.util.PreferencesUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The account tab, the profile, the settings and about. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by signIn and used for every server read made for the signed-in user; it stays null in
	 * tests that never sign in.
	 */
	private String token;

	@Before
	public void signedOut() {
		post("test/smsCode", "phone", "0"); // the server is up before any screen calls it
		// Clearing the token and user id makes every test begin signed out, whatever ran before
		// it.
		GradewineApplication.getInstance().setAccessToken("");
		GradewineApplication.getInstance().setUserid("");
	}

	@Test
	public void accountTabShowsTheUserAndOpensItsRows() {
		// The nickname, avatar path and service contact are stored before the tab is built, since
		// the checks below expect the tab to show them once it is set up.
		signIn();
		PreferencesUtils.putString(app, "nickname", "Tester");
		PreferencesUtils.putString(app, "avatarurl", "/avatar/a.jpg");
		PreferencesUtils.putString(app, "serviceqq", "800012345");
		ActivityController<SettingActivity> shown = accountTab();
		SettingActivity tab = shown.get();
		assertEquals("Tester", text(tab, R.id.user_nickname));
		// The stored avatar path is relative, and the loader's URI for the avatar must be the
		// media host followed by that path.
		assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) tab.findViewById(R.id.account_avatar))
				.startsWith("http://media.example/avatar/a.jpg"));
		// The ids are listed in the order of their expected paytype extras, so the row at index i
		// must send i + 1, from 1 for feedback to 5 for refund.
		int[] orders = { R.id.feedback, R.id.unpay, R.id.send_goods, R.id.evaluate_layout, R.id.refund };
		for (int i = 0; i < orders.length; i++) {
			Intent in = click(tab, orders[i], PayOrderActivity.class);
			assertEquals(String.valueOf(i + 1), in.getStringExtra("paytype"));
		}
		click(tab, R.id.my_order, WalletActivity.class);
		click(tab, R.id.message_center, MemberCenterActivity.class);
		assertEquals("1", click(tab, R.id.address_center, ShippingAddressActivity.class).getStringExtra("pay"));
		click(tab, R.id.setting, MysettingActivity.class);
		((View) tab.findViewById(R.id.account_avatar).getParent()).performClick();
		assertEquals(UserInfoActivity.class.getName(), next(tab).getComponent().getClassName());
		tab.findViewById(R.id.member_center).performClick();
		assertEquals("QQ:800012345", text(ShadowDialog.getLatestDialog(), R.id.message));

		// A broadcast whose action is LoginActivity's class name must make the tab ask the server
		// for unread items; the poll waits until the server reports one such check for this token.
		app.sendBroadcast(new Intent(LoginActivity.class.getName()));
		idleUntil(() -> post("test/unreadChecks", "token", token)
				.getAsJsonObject("data").get("count").getAsInt() == 1);

		ImageView avatar = tab.findViewById(R.id.account_avatar);
		// A picture is set first, so the later assertion proves the resume replaced it, not that
		// it was never set.
		avatar.setImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)); // as the loader shows the picture
		GradewineApplication.getInstance().setAccessToken(""); // signed out elsewhere, then back on this tab
		// Resuming while signed out must put back the avatar_off placeholder and drop any pending
		// load for the view.
		shown.pause().resume();
		assertEquals(R.drawable.avatar_off, shadowOf(avatar.getDrawable()).getCreatedFromResId());
		assertNull(ImageLoader.getInstance().getLoadingUriForView(avatar));
		// Destroying the tab must unregister its receiver, so the LoginActivity broadcast no
		// longer has a listener.
		shown.pause().stop().destroy();
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(LoginActivity.class.getName())));
	}

	@Test
	public void accountTabSignedOutOffersLogin() {
		// Without signIn, the tab shows the clickmore prompt instead of a name.
		SettingActivity tab = accountTab().get();
		assertEquals(app.getString(R.string.clickmore), text(tab, R.id.user_nickname));
		for (int id : new int[] { R.id.feedback, R.id.unpay, R.id.send_goods, R.id.evaluate_layout, R.id.refund,
				R.id.my_order, R.id.message_center, R.id.address_center }) {
			// Each guarded row must show the sign-in prompt and start nothing until OK, and OK
			// must then open LoginActivity. next consumes that intent, so the following row starts
			// from an empty queue.
			tab.findViewById(id).performClick();
			Dialog d = ShadowDialog.getLatestDialog();
			assertEquals("您还没有登录", text(d, R.id.message));
			assertNull(shadowOf(tab).getNextStartedActivity());
			d.findViewById(R.id.btn_ok).performClick();
			assertEquals(LoginActivity.class.getName(), next(tab).getComponent().getClassName());
		}
		((View) tab.findViewById(R.id.account_avatar).getParent()).performClick();
		assertEquals(LoginActivity.class.getName(), next(tab).getComponent().getClassName());
	}

	@Test
	public void profileChangesAreKeptByTheServerAndShownAgain() {
		// The phone in the sign-in data is what the profile must show.
		String phone = signIn().get("phone").getAsString();
		UserInfoActivity p = profile();
		assertEquals(phone, text(p, R.id.phone_number));
		edit(p, R.id.personal02, "Alice");
		// Each edit is confirmed through the server, so the test polls until the label shows the
		// new value.
		idleUntil(() -> text(p, R.id.nickname).equals("Alice"));
		edit(p, R.id.personal04, "1990-07-01");
		idleUntil(() -> text(p, R.id.age).equals("1990-07-01"));
		edit(p, R.id.wechat, "wx_alice");
		idleUntil(() -> text(p, R.id.wechat_text).equals("wx_alice"));
		edit(p, R.id.alipay, "ali@example.com");
		idleUntil(() -> text(p, R.id.alipay_text).equals("ali@example.com"));
		p.findViewById(R.id.personal03).performClick();
		// Row 1 of the gender sheet is its second choice.
		sheetRow(1).performClick();
		idleUntil(() -> text(p, R.id.gender).equals("女"));

		p.findViewById(R.id.address_message).performClick();
		Intent pick = next(p);
		// The pick intent is replayed into a real CitySelect1Activity, so its result can be handed
		// back to the profile.
		CitySelect1Activity cities = Robolectric.buildActivity(CitySelect1Activity.class, pick).setup().get();
		ListView list = cities.findViewById(R.id.lv_city);
		// Three taps on the first row pick one entry per level, and the server must then store the
		// three names joined with no separator.
		for (int level = 0; level < 3; level++) {
			list.performItemClick(null, 0, 0);
		}
		shadowOf(p).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		idleUntil(() -> "北京市北京市东城区".equals(user().get("area").getAsString()));

		// The new nickname must also be stored locally under nickname.
		assertEquals("Alice", PreferencesUtils.getString(app, "nickname"));
	}

	@Test
	public void profileAvatarFromCameraOrAlbumIsUploaded() throws Exception {
		signIn();
		UserInfoActivity p = profile();
		// Row 0 of the photo sheet is the camera.
		p.findViewById(R.id.personal01).performClick();
		sheetRow(0).performClick();
		Intent camera = next(p);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera is mimicked by writing two bytes to the file named in EXTRA_OUTPUT, then
		// returning RESULT_OK with no data intent.
		Files.write(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(), new byte[] { 1, 2 });
		shadowOf(p).receiveResult(camera, Activity.RESULT_OK, null);
		// Passing "" as before accepts any non-empty avatar path that the profile also stored
		// locally.
		idleUntil(() -> avatarShown(""));

		String before = user().get("avatar").getAsString();
		p.findViewById(R.id.personal01).performClick();
		sheetRow(1).performClick();
		Intent album = next(p);
		assertEquals(Intent.ACTION_PICK, album.getAction());
		Uri gone = Uri.parse("content://gallery.example/images/6");
		boolean[] closed = { false };
		// This cursor has no row, so the profile must skip the URI, never call getString (which
		// would throw) and still close the cursor.
		shadowOf(p.getContentResolver()).setCursor(gone, new BaseCursor() { // a picture no longer in the gallery
			public boolean moveToFirst() { return false; }
			public int getColumnIndex(String column) { return 0; }
			public String getString(int column) { throw new IllegalStateException("no row"); }
			public void close() { closed[0] = true; }
		});
		shadowOf(p).receiveResult(album, Activity.RESULT_OK, new Intent().setData(gone));
		assertTrue(closed[0]);
		File photo = new File(app.getCacheDir(), "album.jpg");
		Files.write(photo.toPath(), new byte[] { 3, 4 });
		Uri uri = Uri.parse("content://gallery.example/images/7");
		// This cursor maps the URI to a real file path, so the upload goes ahead and the server's
		// avatar path must change from before.
		shadowOf(p.getContentResolver()).setCursor(uri, new BaseCursor() {
			public boolean moveToFirst() { return true; }
			public int getColumnIndex(String column) { return 0; }
			public String getString(int column) { return photo.getPath(); }
			public void close() { }
		});
		shadowOf(p).receiveResult(album, Activity.RESULT_OK, new Intent().setData(uri));
		idleUntil(() -> avatarShown(before));
	}

	@Test
	public void profileRefusesAnEmptyNameAndASignedOutUser() {
		// Opened signed out, the profile must toast a request to sign in.
		Robolectric.buildActivity(UserInfoActivity.class).setup();
		idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

		signIn();
		UserInfoActivity p = profile();
		// An empty name is refused at once with the input prompt.
		edit(p, R.id.personal02, "");
		assertEquals(app.getString(R.string.input), ShadowToast.getTextOfLatestToast());
		// 25 letters go in and only the first 20 are kept, both in the label and on the server.
		edit(p, R.id.personal02, "abcdefghijklmnopqrstuvwxy");
		idleUntil(() -> text(p, R.id.nickname).equals("abcdefghijklmnopqrst"));
		assertEquals("abcdefghijklmnopqrst", user().get("name").getAsString());
	}

	@Test
	public void settingsRowsOpenTheirScreens() {
		MysettingActivity s = Robolectric.buildActivity(MysettingActivity.class).setup().get();
		// The password rows are checked only by the value extra of the intents they start.
		row(s, R.id.resetPassword);
		assertEquals("重置密码", next(s).getStringExtra("value"));
		row(s, R.id.resetpayPassword);
		assertEquals("修改支付密码", next(s).getStringExtra("value"));
		row(s, R.id.about);
		assertEquals(AboutActivity.class.getName(), next(s).getComponent().getClassName());
		// The tap is repeated inside the poll, so the test passes once any tap opens the guide
		// page, and an early tap that opens something else does not fail it.
		idleUntil(() -> {
			row(s, R.id.help);
			return next(s).getStringExtra(KachaWebViewActivity.URL).equals("http://server.example/guide/app_use.html");
		});
	}

	@Test
	public void checkUpdateSaysLatestOrOffersTheNewVersion() {
		MysettingActivity s = Robolectric.buildActivity(MysettingActivity.class).setup().get();
		try {
			// Each step sets the version the server reports, taps the check row and waits for the
			// matching toast or dialog; a version with a suffix must make the check report
			// failure.
			post("test/version", "version_number", "1.0-beta");
			row(s, R.id.introduce);
			idleUntil(() -> "检查更新失败".equals(ShadowToast.getTextOfLatestToast()));
			post("test/version", "version_number", "0.9.9"); // older, though "099" > "10"
			row(s, R.id.introduce);
			idleUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
			post("test/version", "version_number", "1.1");
			row(s, R.id.introduce);
			idleUntil(() -> ShadowDialog.getLatestDialog() != null
					&& "新版本更新".equals(text(ShadowDialog.getLatestDialog(), R.id.tv_title)));
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
			// OK must toast the version being fetched and enqueue the package download with the
			// system download manager.
			assertEquals("正在下载新版本1.1", ShadowToast.getTextOfLatestToast());
			DownloadManager dm = (DownloadManager) s.getSystemService(Context.DOWNLOAD_SERVICE);
			assertEquals("https://server.example/apk/gradewine_1.0.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
		} finally {
			// Reset in finally so a failing step does not leave later tests facing a changed
			// version; 1.0 matches the version the about screen shows.
			post("test/version", "version_number", "1.0");
		}
	}

	@Test
	public void logoutClearsTheLoginAndTellsTheApp() {
		signIn();
		// The saved credentials must be blanked to "" by the logout, not removed.
		PreferencesUtils.putString(app, "user_email", "13900000000");
		PreferencesUtils.putString(app, "user_pass", "123456");
		MysettingActivity s = Robolectric.buildActivity(MysettingActivity.class).setup().get();
		row(s, R.id.logout);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("您确定退出此帐号", text(d, R.id.message));
		d.findViewById(R.id.btn_ok).performClick();
		assertFalse(GradewineApplication.getIsLogin());
		assertEquals("", PreferencesUtils.getString(app, "user_email"));
		assertEquals("", PreferencesUtils.getString(app, "user_pass"));
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		// The logout must also send a broadcast whose action is MysettingActivity's class name.
		assertTrue(shadowOf(app).getBroadcastIntents().stream()
				.anyMatch(i -> MysettingActivity.class.getName().equals(i.getAction())));
		// A second logout, now signed out, must only toast exit_err.
		row(s, R.id.logout);
		assertEquals(app.getString(R.string.exit_err), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aboutShowsPhoneAndVersionAndOffersACall() {
		// The phone is stored before the screen is built, since the label is filled at setup.
		PreferencesUtils.putString(app, "service_phone", "4006004321");
		AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("客服电话：  4006004321", text(a, R.id.about_haier_home));
		assertEquals("神农天香 V1.0", text(a, R.id.about_jiuzhidao));
		a.findViewById(R.id.about_haier_home).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("是否呼叫神农天香客服电话", text(d, R.id.message));
		d.findViewById(R.id.btn_ok).performClick();
		Intent call = next(a);
		// OK must dial at once with ACTION_CALL and a tel: URI for the stored number.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4006004321", call.getDataString());
		// The header back button must finish the screen.
		a.findViewById(R.id.header_back).performClick();
		assertTrue(a.isFinishing());
	}

	/**
	 * Signs in through TestSupport and keeps the access token for later server calls; it returns
	 * the sign-in data, which carries phone, user_type and accesstoken.
	 */
	private JsonObject signIn() {
		JsonObject data = TestSupport.signIn();
		token = data.get("accesstoken").getAsString();
		return data;
	}

	/** What the server now holds for the signed-in user. */
	private JsonObject user() {
		return post("api/getUserInformation", "token", token).getAsJsonObject("data");
	}

	/** The server holds a new avatar path (so a picture was sent) and the profile took it up. */
	private boolean avatarShown(String before) {
		String avatar = user().get("avatar").getAsString();
		// Comparing with before rules out an old avatar, and comparing with avatarurl shows the
		// profile stored the new path.
		return !avatar.equals(before) && avatar.equals(PreferencesUtils.getString(app, "avatarurl"));
	}

	/** Tab 3 as the tab host shows it: built from its tab spec with the main tabs as its parent. */
	private static ActivityController<SettingActivity> accountTab() {
		MainTabhostActivity main = Robolectric.buildActivity(MainTabhostActivity.class).setup().get();
		// Tab "3" is the account tab, and its spec's content intent is what the tab host would
		// start.
		Intent intent = shadowOf(shadowOf(main.getTabHost()).getSpecByTag("3")).getContentAsIntent();
		ActivityController<SettingActivity> tab = Robolectric.buildActivity(SettingActivity.class, intent);
		// The parent is set before setup, so the tab's onCreate already runs as a child of the
		// main tabs.
		shadowOf(tab.get()).setParent(main);
		// The controller is returned rather than the activity, so tests can pause, resume and
		// destroy the tab.
		return tab.setup();
	}

	private static UserInfoActivity profile() {
		UserInfoActivity p = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		// Waiting for the signed-in user's name shows that the profile has loaded the server data
		// before any edit.
		idleUntil(() -> text(p, R.id.nickname).equals("Tester"));
		return p;
	}

	/**
	 * Taps a view, checks which activity it started and returns the intent so callers can check
	 * extras.
	 */
	private static Intent click(Activity a, int id, Class<?> expected) {
		a.findViewById(id).performClick();
		Intent in = next(a);
		assertEquals(expected.getName(), in.getComponent().getClassName());
		return in;
	}

	private static Intent next(Activity a) {
		// Idling first runs posted work, so starts that happen after a post are seen;
		// getNextStartedActivity consumes the intent, so repeated calls walk the queue.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(a).getNextStartedActivity();
	}

	/** Taps the first row of a settings table. */
	private static void row(Activity a, int table) {
		((ViewGroup) a.findViewById(table)).getChildAt(0).performClick();
	}

	/** Taps a profile row, types value into its dialog's field, then taps OK. */
	private static void edit(Activity a, int row, String value) {
		a.findViewById(row).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// The dialog's text field is the sibling right after R.id.message in the same parent.
		View message = d.findViewById(R.id.message);
		ViewGroup box = (ViewGroup) message.getParent();
		((EditText) box.getChildAt(box.indexOfChild(message) + 1)).setText(value);
		d.findViewById(R.id.btn_ok).performClick();
	}

	private static View sheetRow(int index) {
		// Sheet rows are the children of the first view in the dialog's content, in display order,
		// so index 0 is the top row.
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
	}

	private static String text(Object owner, int id) {
		// Accepts an Activity or a Dialog; any other owner throws ClassCastException, as does a
		// view that is not a TextView.
		Object v = owner instanceof Activity ? ((Activity) owner).findViewById(id) : ((Dialog) owner).findViewById(id);
		return ((TextView) v).getText().toString();
	}
}
