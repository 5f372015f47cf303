/*
 * Robolectric tests for logging in, the three-screen registration and the SMS password reset, run
 * against the test server. Before each test, signOut blanks the app's token and user id.
 * registered creates a user through TestSupport.signIn and then signs the app out, and smsCode
 * asks the server for the code it issued to a phone. The screens are chained by opening each next
 * activity with the intent its predecessor started, which next pops. click, type, text and shown
 * wrap findViewById, and phones gives each test a new number.
 */
package com.braberia;

import static com.braberia.TestSupport.idleUntil;
import static com.braberia.TestSupport.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braberia.activity.CitySelect1Activity;
import com.braberia.activity.EditAddressActivity;
import com.braberia.activity.LoginActivity;
import com.braberia.activity.PhoneActivateActivity;
import com.braberia.activity.RegisterActivity;
import com.braberia.activity.ResetPasswordActivity;
import com.braberia.activity.UserAgreementActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;

/** Login, registration with an SMS code, password reset. */
@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {
	/**
	 * Seeded from nanoTime modulo 10^7, so separate runs tend to start from different numbers.
	 */
	private static int phones = (int) (System.nanoTime() % 10000000);

	@Before
	public void signOut() {
		post("test/smsCode", "phone", "0"); // the server answers
		// Blank token and user id count as signed out. registered calls this again after its
		// server sign-in.
		GradewineApplication.getInstance().setAccessToken("");
		GradewineApplication.getInstance().setUserid("");
	}

	@Test
	public void loginWithSavedPhoneAndPassword() {
		// Saved phone and password must fill the fields and show both clear icons.
		String phone = registered();
		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_email", phone);
		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "user_pass", "123456");
		LoginActivity login = open(LoginActivity.class, null);
		assertEquals(phone, text(login, R.id.login_name));
		assertEquals("123456", text(login, R.id.login_pass));
		assertTrue(shown(login, R.id.login_name_close));
		assertTrue(shown(login, R.id.login_pass_close));
		click(login, R.id.login_login);
		// A successful login finishes the screen, marks the app logged in and stores a token that
		// the server accepts. It also saves the level and nickname and broadcasts an action equal
		// to LoginActivity's class name.
		idleUntil(login::isFinishing);
		GradewineApplication app = GradewineApplication.getInstance();
		assertTrue(GradewineApplication.getIsLogin());
		assertEquals("0", post("api/getUserInformation", "token", app.getAccessToken()).get("ret").getAsString());
		assertEquals("1", PreferencesUtils.getString(login, "level"));
		assertEquals("Tester", PreferencesUtils.getString(login, "nickname"));
		assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getBroadcastIntents().get(0).getAction());

		// A second login screen checks the register and forgot-password links. The forgot-password
		// link passes its title in the "value" extra.
		login = open(LoginActivity.class, null);
		click(login, R.id.register);
		assertEquals(RegisterActivity.class.getName(), next(login).getComponent().getClassName());
		click(login, R.id.forget_the_password);
		Intent reset = next(login);
		assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());
		assertEquals("找回密码", reset.getStringExtra("value"));
	}

	@Test
	public void loginRefusesBadInput() {
		String phone = registered();
		LoginActivity login = open(LoginActivity.class, null);
		// Both bad pairs, a 7-digit phone and a 5-character password, are refused locally. The
		// inline error shows and is hidden again after two seconds of main-looper time.
		for (String[] bad : new String[][] {{"1380000", "123456"}, {phone, "12345"}}) {
			type(login, R.id.login_name, bad[0]);
			type(login, R.id.login_pass, bad[1]);
			click(login, R.id.login_login);
			assertTrue(shown(login, R.id.login_loginerr));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			assertFalse(shown(login, R.id.login_loginerr));
		}
		click(login, R.id.login_pass_close);
		assertEquals("", text(login, R.id.login_pass));
		// A wrong 6-character password passes the local checks and is refused by the server. The
		// screen stays open, and no password is saved.
		type(login, R.id.login_pass, "654321");
		click(login, R.id.login_login);
		idleUntil(() -> "手机号或密码错误".equals(toast()));
		assertFalse(login.isFinishing());
		assertFalse(GradewineApplication.getIsLogin());
		assertEquals(null, PreferencesUtils.getString(login, "user_pass")); // kept only once the server accepts it
		type(login, R.id.login_pass, "123456");
		click(login, R.id.login_login);
		type(login, R.id.login_pass, "999999"); // edited while the login is on its way: the password it sent is kept
		idleUntil(login::isFinishing);
		assertEquals(phone + " 123456", PreferencesUtils.getString(login, "user_email") + " " + PreferencesUtils.getString(login, "user_pass"));
	}

	@Test
	public void registerThroughAllThreeScreens() {
		String phone = newPhone();
		RegisterActivity register = open(RegisterActivity.class, null);
		View button = register.findViewById(R.id.register_btn);
		// The register button stays disabled until the agreement box is ticked. The agreement
		// screen itself only finishes with RESULT_OK.
		assertFalse(button.isEnabled());
		click(register, R.id.useragreemet);
		Intent agreement = next(register);
		assertEquals(UserAgreementActivity.class.getName(), agreement.getComponent().getClassName());
		UserAgreementActivity agree = open(UserAgreementActivity.class, agreement);
		click(agree, R.id.useragreement);
		assertTrue(agree.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(agree).getResultCode());
		click(register, R.id.register_checkbox);
		assertTrue(button.isEnabled());
		type(register, R.id.register_name, phone);
		type(register, R.id.register_pass, "abc123");
		assertTrue(shown(register, R.id.clean_icon));
		click(register, R.id.look_icon);
		assertTrue(((EditText) register.findViewById(R.id.register_pass)).getTransformationMethod()
				instanceof HideReturnsTransformationMethod);
		type(register, R.id.invitation_pass, "INV001");
		button.performClick();
		assertTrue(register.isFinishing());

		EditAddressActivity edit = open(EditAddressActivity.class, next(register));
		// Holds triples of view id, server field name and typed value. The first loop types the
		// values, and the check after registration compares each value with that field of the
		// server's user record.
		Object[] form = {R.id.et_name, "name", "王五", R.id.et_shenfenzheng, "dnum", "110101", R.id.et_Mobile, "phone", phone,
				R.id.et_lianxi, "emergency_contact", "赵六", R.id.et_lianxiMobile, "emergency_phone", "13900000000",
				R.id.et_weixin, "wechat", "wx5", R.id.et_zhifubao, "alipay", "ali5", R.id.et_xiangxidizhi, "address", "长安街1"};
		for (int i = 0; i < form.length; i += 3) {
			type(edit, (Integer) form[i], (String) form[i + 2]);
		}
		// The gender row opens a sheet. findViewsWithText finds the row with the female label, and
		// clicking it closes the sheet and fills the field.
		click(edit, R.id.et_xingbie);
		Dialog sheet = ShadowDialog.getLatestDialog();
		ArrayList<View> rows = new ArrayList<View>();
		sheet.getWindow().getDecorView().findViewsWithText(rows, "女", View.FIND_VIEWS_WITH_TEXT);
		rows.get(0).performClick();
		assertFalse(sheet.isShowing());
		assertEquals("女", text(edit, R.id.et_xingbie));
		pickCity(edit);
		assertEquals("北京市北京市东城区", text(edit, R.id.tv_city1));
		click(edit, R.id.btn_savessss);

		PhoneActivateActivity activate = open(PhoneActivateActivity.class, next(edit));
		assertEquals(phone, text(activate, R.id.text_phone));
		// The code button starts disabled because the countdown runs at once. The wait lasts until
		// the label reads "59" and the server holds a code for the phone.
		assertFalse(activate.findViewById(R.id.activate_get_tv).isEnabled());
		idleUntil(() -> "59".equals(text(activate, R.id.activate_get_tv)) && smsCode(phone) != null);
		type(activate, R.id.activate_verify_edit, smsCode(phone));
		click(activate, R.id.register);
		idleUntil(activate::isFinishing);
		assertEquals("注册成功", toast());
		JsonObject user = login(phone, "abc123").getAsJsonObject("data");
		for (int i = 0; i < form.length; i += 3) {
			assertEquals(form[i + 2], user.get((String) form[i + 1]).getAsString());
		}
		// The sex field is stored as "female", the area as the three picked names joined together,
		// and the invitation as typed.
		assertEquals("female 北京市北京市东城区 INV001", user.get("sex").getAsString() + " " + user.get("area").getAsString()
				+ " " + user.get("invitation").getAsString());
	}

	@Test
	public void registrationChecksEachStep() {
		RegisterActivity register = open(RegisterActivity.class, null);
		click(register, R.id.register_checkbox);
		type(register, R.id.register_name, "2380000000");
		assertTrue(shown(register, R.id.register_phone_clean));
		click(register, R.id.register_btn);
		assertEquals("手机号码错误", toast());
		type(register, R.id.register_name, newPhone());
		type(register, R.id.register_pass, "12345");
		click(register, R.id.register_btn);
		assertTrue(shown(register, R.id.register_err));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertFalse(shown(register, R.id.register_err));
		type(register, R.id.register_pass, "123456");
		type(register, R.id.invitation_pass, "12345");
		click(register, R.id.register_btn);
		assertEquals("验证码输入错误", toast());
		assertFalse(register.isFinishing());
		// Both clear icons empty their fields.
		click(register, R.id.clean_icon);
		click(register, R.id.register_phone_clean);
		assertEquals("", text(register, R.id.register_pass) + text(register, R.id.register_name));

		EditAddressActivity edit = open(EditAddressActivity.class, null);
		// Each save with empty fields toasts the message for the first empty one. Filling that
		// field with "x" moves the error to the next. Both payment fields share one message.
		Object[][] steps = {{R.id.et_name, "姓名不能为空"}, {R.id.et_xingbie, "性别不能为空"}, {R.id.et_shenfenzheng, "身份证不能为空"},
				{R.id.et_Mobile, "手机号不能为空"}, {R.id.et_lianxi, "联系人不能为空"}, {R.id.et_lianxiMobile, "联系人电话不能为空"},
				{R.id.et_weixin, "支付宝或者微信不能为空"}, {R.id.et_zhifubao, "支付宝或者微信不能为空"},
				{R.id.et_xiangxidizhi, "详情地址不能为空"}, {R.id.tv_city1, "所在地区不能为空"}};
		for (Object[] step : steps) {
			click(edit, R.id.btn_savessss);
			assertEquals(step[1], toast());
			type(edit, (Integer) step[0], "x");
		}

		String phone = newPhone();
		Intent intent = new Intent().putExtra("phone", phone).putExtra("password", "123456");
		ActivityController<PhoneActivateActivity> screen = Robolectric.buildActivity(PhoneActivateActivity.class, intent).setup();
		PhoneActivateActivity activate = screen.get();
		// The countdown starts at once, so a code exists before anything is typed. An empty code
		// is refused before any request.
		idleUntil(() -> smsCode(phone) != null);
		click(activate, R.id.register);
		assertEquals("请输入验证码", toast());
		// Picks a code that is sure to differ from the issued one.
		String wrong = smsCode(phone).equals("000000") ? "111111" : "000000";
		type(activate, R.id.activate_verify_edit, wrong);
		click(activate, R.id.register);
		idleUntil(() -> "验证码错误".equals(toast()));
		assertFalse(activate.isFinishing());
		countdownStopsWhenClosed(screen, R.id.activate_get_tv);
	}

	@Test
	public void resetPasswordWithSmsCode() {
		String phone = registered();
		ActivityController<ResetPasswordActivity> screen = Robolectric.buildActivity(ResetPasswordActivity.class,
				new Intent().putExtra("value", "找回密码")).setup();
		ResetPasswordActivity reset = screen.get();
		assertEquals("找回密码", text(reset, R.id.header_title));
		type(reset, R.id.reset_name, phone);
		// Asking for a code disables the button for its countdown.
		click(reset, R.id.activate_get_tv);
		assertFalse(reset.findViewById(R.id.activate_get_tv).isEnabled());
		idleUntil(() -> smsCode(phone) != null);
		type(reset, R.id.reset_pass, "654321");
		type(reset, R.id.invitation_pass, smsCode(phone));
		click(reset, R.id.restpassword_btn);
		idleUntil(() -> "密码重置成功".equals(toast()));
		// The new password must work on the server.
		assertEquals("0", login(phone, "654321").get("ret").getAsString());
		countdownStopsWhenClosed(screen, R.id.activate_get_tv);
	}

	/** Closes the screen while its SMS countdown runs: the label counts no further. */
	private static void countdownStopsWhenClosed(ActivityController<? extends Activity> screen, int label) {
		screen.pause().stop().destroy();
		// parkNanos waits real time: 50 ms for a tick that is already due, then 1.2 s, longer than
		// one step of a countdown that goes down a second at a time. The idle calls run whatever
		// was posted, so a label that is unchanged means no tick came after destroy.
		LockSupport.parkNanos(50000000L);
		shadowOf(Looper.getMainLooper()).idle(); // a tick already posted
		String shown = text(screen.get(), label);
		LockSupport.parkNanos(1200000000L);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(shown, text(screen.get(), label));
	}

	@Test
	public void resetPasswordRefusals() {
		String phone = registered();
		ResetPasswordActivity reset = open(ResetPasswordActivity.class, new Intent().putExtra("value", "重置密码"));
		click(reset, R.id.activate_get_tv);
		assertEquals("手机号不能为空", toast());
		int[] fields = {R.id.reset_name, R.id.reset_pass, R.id.invitation_pass};
		String[] toasts = {"手机号不能为空", "密码不能为空", "验证码不能为空"};
		for (int i = 0; i < fields.length; i++) {
			click(reset, R.id.restpassword_btn);
			assertEquals(toasts[i], toast());
			type(reset, fields[i], i == 0 ? phone : "654321");
		}
	}

	/** Taps the area row and picks the first province, city and district in the picker. */
	private static void pickCity(Activity edit) {
		// The picker is opened from the intent the row started. Three clicks on row 0 descend
		// through the same list.
		click(edit, R.id.tv_city1);
		Intent request = next(edit);
		CitySelect1Activity city = open(CitySelect1Activity.class, request);
		ListView list = city.findViewById(R.id.lv_city);
		for (int level = 0; level < 3; level++) {
			shadowOf(list).performItemClick(0);
		}
		// Both activities are driven by the test, so the picker's result code and intent are
		// handed back to the form by hand.
		shadowOf(edit).receiveResult(request, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static boolean shown(Activity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A user registered and signed in on the server (password 123456), the app signed out again. */
	private String registered() {
		// signIn's answer carries the phone of the user it created. signOut then undoes only the
		// app-side login.
		String phone = TestSupport.signIn().get("phone").getAsString();
		signOut();
		return phone;
	}

	private static JsonObject login(String phone, String pass) {
		return post("api/sendUserLogin", "phone", phone, "pass", pass);
	}

	private static String smsCode(String phone) {
		JsonObject data = post("test/smsCode", "phone", phone).getAsJsonObject("data");
		// The code is JSON null until the server has issued one, and that null becomes a Java
		// null.
		return data.get("code").isJsonNull() ? null : data.get("code").getAsString();
	}

	private static String newPhone() {
		// Eight zero-padded digits after "137". With phones at 1234567, the next number is
		// "13701234568".
		return "137" + String.format("%08d", ++phones % 100000000);
	}

	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}
}
