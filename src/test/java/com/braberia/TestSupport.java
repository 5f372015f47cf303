/*
 * Starts the test server once per JVM and gives the tests three helpers. The static initializer
 * runs before any method here is used, so the server is already listening when the first request
 * goes out. post sends a form to localhost:8680 and parses the JSON reply. signIn chains several
 * post calls to register a new user and log in, then stores the reply's credentials on the
 * GradewineApplication singleton. idleUntil pumps Robolectric's main looper so that callbacks
 * posted by background reply threads get run.
 */
package com.braberia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixderia.base.GradewineApplication;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import stubserver.GradeServer;

/** Test helper: one server stand-in per JVM, waiting for replies, and signed-in users. */
public class TestSupport {
	/**
	 * Seeded from nanoTime modulo 10^7, so phone numbers differ between runs, and incrementAndGet
	 * keeps them unique within the JVM; for example, seed 1234567 gives "13901234568" on the first
	 * call.
	 */
	private static final AtomicInteger PHONES = new AtomicInteger((int) (System.nanoTime() % 10000000));

	static {
		try {
			GradeServer.start();
		} catch (BindException e) {
			// another sandbox of this JVM already serves the port
		} catch (IOException e) {
			// Any other I/O failure aborts class initialization, so every test that touches this
			// class fails instead of running without a server.
			throw new IllegalStateException(e);
		}
	}

	/** Idles the main looper until cond holds (replies come from a background thread), up to 5 s. */
	public static void idleUntil(BooleanSupplier cond) {
		// 250 rounds with a 20 ms park between them gives the 5 s limit; each round runs the
		// queued main-looper tasks before it tests cond.
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			LockSupport.parkNanos(20000000L);
		}
		throw new AssertionError("condition not met within 5 s");
	}

	/**
	 * Registers a new user (password "123456") through the server's SMS-code and register calls,
	 * signs in with sendUserLogin and sets token, user id and level on the app as LoginActivity does.
	 * Returns the login reply's data (accesstoken, user_type, level_id, phone, ...).
	 */
	public static JsonObject signIn() {
		String phone = "139" + String.format("%08d", PHONES.incrementAndGet());
		post("api/sendSmsCodeApply", "phone", phone);
		// Registration needs the SMS code, which the server's test-only endpoint hands back after
		// the apply call; register must come before login.
		String code = post("test/smsCode", "phone", phone).getAsJsonObject("data").get("code").getAsString();
		post("api/sendResisterUser", "phone", phone, "password", "123456", "verifyCode", code, "name", "Tester");
		JsonObject data = post("api/sendUserLogin", "phone", phone, "pass", "123456").getAsJsonObject("data");
		GradewineApplication app = GradewineApplication.getInstance();
		app.setAccessToken(data.get("accesstoken").getAsString());
		app.setUserid(data.get("user_type").getAsString());
		app.setUser_level(data.get("level_id").getAsString());
		return data;
	}

	/** POSTs name, value pairs to the server's path (e.g. "api/GoodsCartList") and returns the JSON reply. */
	public static JsonObject post(String path, String... pairs) {
		try {
			StringBuilder form = new StringBuilder();
			// Arguments are read as name, value pairs, and only the values are URL-encoded:
			// ("name","Tester","pass","1 2") gives "name=Tester&pass=1+2". An odd count throws
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < pairs.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
			}
			HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8680/" + path).openConnection();
			// Writing to the output stream turns the request into a POST.
			c.setDoOutput(true);
			try (OutputStream out = c.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			// An HTTP error status makes getInputStream throw an IOException, which is rethrown
			// unchecked like any other I/O failure.
			return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
