// Part of the shop server stand-in: SMS codes (printed, not sent), registration, login tokens, password reset, profile.
package stubserver;

import static stubserver.GradeServer.fail;
import static stubserver.GradeServer.ok;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

class AccountApi {
	private final SecureRandom random = new SecureRandom();
	/** Registration parameter, user field, parameter, field ... */
	private static final String[] PROFILE = {"name", "name", "sex", "sex", "dnum", "dnum", "emergencyContact",
			"emergency_contact", "emergencyPhone", "emergency_phone", "wechat", "wechat", "alipay", "alipay", "area",
			"area", "address", "address", "invitation", "invitation"};

	AccountApi(final GradeServer s) {
		s.on("sendSmsCodeApply", r -> {
			String phone = r.need("phone");
			String code = String.format("%06d", random.nextInt(1000000));
			s.smsCodes.put(phone, code);
			System.out.println("[stubserver] SMS code for " + phone + ": " + code);
			return ok("验证码已发送", null);
		});
		s.on("sendResisterUser", r -> {
			String phone = r.need("phone");
			String password = r.need("password");
			if (s.users.containsKey(phone)) {
				throw fail("10004", "该手机号已注册");
			}
			checkCode(s, phone, r.need("verifyCode"));
			GradeServer.User u = new GradeServer.User();
			u.password = password;
			u.info.addProperty("user_type", s.nextId());
			u.info.addProperty("phone", phone);
			for (int i = 0; i < PROFILE.length; i += 2) {
				String v = r.get(PROFILE[i]);
				u.info.addProperty(PROFILE[i + 1], v == null ? "" : v);
			}
			u.info.addProperty("birth", "");
			u.info.addProperty("avatar", "");
			u.info.addProperty("level_id", "1");
			u.wallet = s.seed.getAsJsonObject("wallet").deepCopy();
			s.users.put(phone, u);
			return ok("注册成功", u.info);
		});
		s.on("sendUserLogin", r -> {
			GradeServer.User u = s.users.get(r.need("phone"));
			if (u == null || !u.password.equals(r.get("pass"))) {
				throw fail("10005", "手机号或密码错误");
			}
			String token = UUID.randomUUID().toString().replace("-", "");
			s.tokens.put(token, u);
			JsonObject data = u.info.deepCopy();
			data.addProperty("accesstoken", token);
			return ok("登录成功", data);
		});
		s.on("resetPassword", r -> {
			String phone = r.need("phone");
			String pass = r.need("pass");
			GradeServer.User u = s.users.get(phone);
			if (u == null) {
				throw fail("10006", "该手机号未注册");
			}
			checkCode(s, phone, r.need("code"));
			u.password = pass;
			return ok("密码重置成功", null);
		});
		s.on("getUserInformation", r -> ok("ok", r.user().info));
		s.on("setUserInformation", r -> {
			GradeServer.User u = r.user();
			String[] fields = {"name", "name", "sex", "sex", "birthday", "birth", "alipay", "alipay", "wechat",
					"wechat", "area", "area"};
			for (int i = 0; i < fields.length; i += 2) {
				String v = r.get(fields[i]);
				if (v != null && !v.trim().isEmpty()) {
					u.info.addProperty(fields[i + 1], v);
				}
			}
			if (r.files.get("avatar") != null) {
				u.info.addProperty("avatar", "/avatar/" + u.id() + "_" + s.nextId() + ".jpg");
			}
			return ok("修改成功", null);
		});
	}

	/** Uses up the SMS code sent to the phone, or refuses a wrong one. */
	private static void checkCode(GradeServer s, String phone, String code) {
		if (!code.equals(s.smsCodes.get(phone))) {
			throw fail("10003", "验证码错误");
		}
		s.smsCodes.remove(phone);
	}
}
