// Part of the shop server stand-in: kacha-style calls (feedback thread, wine comments) answering result.accept and result.code.
package stubserver;

import static stubserver.GradeServer.kacha;
import static stubserver.GradeServer.obj;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Result codes: "0" done, "1061001"/"1062001"/"1019001"/"1020001" a missing user id, wine id or empty text.
 */
class KachaApi {
	/** Feedback messages per user id, newest last. */
	final Map<String, JsonArray> feedback = new HashMap<String, JsonArray>();
	/** Comments per wine id, newest last. */
	final Map<String, JsonArray> wineComments = new HashMap<String, JsonArray>();

	KachaApi(final GradeServer s) {
		for (Entry<String, JsonElement> e : s.seed.getAsJsonObject("wine_comments").entrySet()) {
			wineComments.put(e.getKey(), e.getValue().getAsJsonArray().deepCopy());
		}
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
			list(feedback, user).add(obj("user_id", user, "content", r.get("content"), "createTime", GradeServer.now(),
					"reply_list", obj("replyContent", "", "replyTime", "")));
			return kacha(true, "0");
		});
		s.on("getWineDetailMore", r -> {
			if (blank(r.get("wineId"))) {
				return kacha(false, "1019001");
			}
			String[] range = r.need("range").split(",");
			int from = Integer.parseInt(range[0].trim());
			JsonObject reply = page(list(wineComments, r.get("wineId")), from,
					Integer.parseInt(range[1].trim()) - from + 1, "comment");
			reply.addProperty("wine_id", r.get("wineId"));
			return reply;
		});
		s.on("addWineDetailComment", r -> {
			if (blank(r.get("wineId")) || blank(r.get("comment"))) {
				return kacha(false, "1020001");
			}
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
		reply.addProperty("total_count", String.valueOf(newestLast.size()));
		reply.add(field, items);
		return reply;
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
