// Part of the shop server stand-in: kacha-style calls (feedback thread, wine comments) answering result.accept and result.code.
package stubserver;

import static stubserver.GradeServer.kacha;
import static stubserver.GradeServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Result codes: "0" done, "1061001"/"1062001" a missing user id or empty text.
 */
class KachaApi {
	/** Feedback messages per user id, newest last. */
	final Map<String, JsonArray> feedback = new HashMap<String, JsonArray>();
	/** Comments per wine id, newest last. */
	final Map<String, JsonArray> wineComments = new HashMap<String, JsonArray>();

	KachaApi(final GradeServer s) {
		s.on("getFeedBack", r -> {
			String user = r.get("userId");
			if (blank(user)) {
				return kacha(false, "1061001");
			}
			JsonArray all = list(feedback, user);
			int size = Integer.parseInt(r.get("size"));
			return page(all, (Integer.parseInt(r.get("page")) - 1) * size + 1, size, "msg_list");
		});
		s.on("sendFeedBack", r -> {
			String user = r.get("userId");
			if (blank(user) || blank(r.get("content"))) {
				return kacha(false, "1062001");
			}
			list(feedback, user).add(obj("content", r.get("content"), "createTime", GradeServer.now(),
					"reply_list", obj("replyContent", "")));
			return kacha(true, "0");
		});
		s.on("getWineDetailMore", r -> {
			String[] range = r.need("range").split(",");
			int from = Integer.parseInt(range[0].trim());
			return page(list(wineComments, r.get("wineId")), from, Integer.parseInt(range[1].trim()) - from + 1, "comment");
		});
		s.on("addWineDetailComment", r -> {
			GradeServer.User u = s.tokens.get(r.get("token"));
			JsonArray comments = list(wineComments, r.get("wineId"));
			comments.add(obj("nick", u == null ? "游客" : GradeServer.str(u.info, "name"), "time", GradeServer.now(),
					"evaluate", r.get("comment"), "headpath", u == null ? "" : GradeServer.str(u.info, "avatar")));
			return kacha(true, "0");
		});
	}

	/** The list under key, created empty when missing. */
	private static JsonArray list(Map<String, JsonArray> map, String key) {
		JsonArray a = map.get(key);
		if (a == null) {
			a = new JsonArray();
			map.put(key, a);
		}
		return a;
	}

	/** An accepted reply with items from..from+count-1 (1-based, newest first) under field. */
	private static JsonObject page(JsonArray newestLast, int from, int count, String field) {
		JsonArray items = new JsonArray();
		for (int i = newestLast.size() - from; i >= 0 && items.size() < count; i--) {
			items.add(newestLast.get(i));
		}
		JsonObject reply = kacha(true, "0");
		reply.add(field, items);
		return reply;
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
