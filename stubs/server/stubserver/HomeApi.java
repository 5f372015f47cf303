// Part of the shop server stand-in: home page, version, contacts, guides, share counts, error logs, unread count.
// Test-only calls: /test/unreadChecks (token), /test/version (version_number), /test/shares (targetUrl).
package stubserver;

import static stubserver.GradeServer.kacha;
import static stubserver.GradeServer.obj;
import static stubserver.GradeServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

class HomeApi {
	/** Shares counted per target url. */
	final Map<String, Integer> shares = new HashMap<String, Integer>();
	/** getUnreadCount calls per user id. */
	final Map<String, Integer> unreadChecks = new HashMap<String, Integer>();

	HomeApi(final GradeServer s) {
		s.onTest("shares", r -> ok("ok", obj("share_count", shares.getOrDefault(r.need("targetUrl"), 0))));
		s.on("getFirstPage", r -> {
			JsonArray goods = new JsonArray();
			for (JsonElement g : s.seed.getAsJsonArray("goods")) {
				if (g.getAsJsonObject().get("first_page").getAsBoolean()) {
					goods.add(ShopApi.listItem(g.getAsJsonObject()));
				}
			}
			return ok("ok", obj("goods", goods, "carousel", s.seed.get("carousel"), "bulletin", s.seed.get("bulletin")));
		});
		s.on("checkVersion", r -> ok("ok", s.seed.get("version")));
		s.on("getComplaint", r -> ok("ok", s.seed.get("complaint")));
		s.on("showGuide", r -> ok("ok", obj("url", s.seed.getAsJsonObject("guides").get(r.need("key")))));
		s.on("sharenumber", r -> {
			String url = r.need("targetUrl");
			Integer n = shares.get(url);
			shares.put(url, n == null ? 1 : n + 1);
			return ok("分享成功", null);
		});
		s.on("sendErrLog", r -> {
			String line = r.get("model") + " " + r.get("osRelease") + " " + r.get("tag") + ":" + r.get("line") + " "
					+ r.get("message");
			System.out.println("[stubserver] error log: " + line);
			return ok("ok", null);
		});
		s.on("getUnreadCount", r -> {
			GradeServer.User u = r.user();
			unreadChecks.merge(u.id(), 1, Integer::sum);
			return kacha(true, "0");
		});
		s.onTest("unreadChecks", r -> ok("ok", obj("count", unreadChecks.getOrDefault(r.user().id(), 0))));
		s.onTest("version", r -> {
			s.seed.getAsJsonObject("version").addProperty("version_number", r.need("version_number"));
			return ok("ok", s.seed.get("version"));
		});
	}
}
