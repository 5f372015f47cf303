// Part of the shop server stand-in: series, goods lists and details, and the cart.
package stubserver;

import static stubserver.GradeServer.fail;
import static stubserver.GradeServer.find;
import static stubserver.GradeServer.obj;
import static stubserver.GradeServer.ok;
import static stubserver.GradeServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ShopApi {

	ShopApi(final GradeServer s) {
		s.on("goodsSeriesList", r -> ok("ok", s.seed.get("series")));
		s.on("goodslistBySeries", r -> {
			String series = r.need("seriesId");
			String goldType = r.need("goldType");
			JsonArray list = new JsonArray();
			for (JsonElement e : s.seed.getAsJsonArray("goods")) {
				JsonObject g = e.getAsJsonObject();
				String type = str(g, "gold_type");
				if (series.equals(str(g, "series_id")) && (type.equals(goldType) || type.equals("2"))) {
					list.add(listItem(g));
				}
			}
			return ok("ok", list);
		});
		s.on("getGoodsDetails", r -> ok("ok", goods(s, r.need("goodsId"))));
		s.on("addGoodsCart", r -> {
			GradeServer.User u = r.user();
			JsonObject g = goods(s, r.need("goodsId"));
			JsonObject row = find(u.cart, "goods_id", str(g, "goods_id"));
			if (row != null) {
				row.addProperty("goods_count", String.valueOf(Integer.parseInt(str(row, "goods_count")) + 1));
			} else {
				row = listItem(g);
				row.addProperty("cart_id", s.nextId());
				row.addProperty("goods_count", "1");
				u.cart.add(row);
			}
			return ok("加入购物车成功", null);
		});
		s.on("GoodsCartList", r -> ok("ok", obj("info", r.user().cart)));
		s.on("delGoodsCart", r -> {
			// One cart id, or several joined by commas.
			GradeServer.User u = r.user();
			for (String id : r.need("cartId").split(",")) {
				u.cart.remove(find(u.cart, "cart_id", id.trim()));
			}
			return ok("删除成功", null);
		});
	}

	/** The seeded goods with that id, or a refusal. */
	static JsonObject goods(GradeServer s, String id) {
		JsonObject g = find(s.seed.getAsJsonArray("goods"), "goods_id", id);
		if (g == null) {
			throw fail("10404", "商品不存在");
		}
		return g;
	}

	/** A goods row as lists show it: its first picture as goods_picture_list. */
	static JsonObject listItem(JsonObject g) {
		return obj("goods_id", g.get("goods_id"), "series_id", g.get("series_id"), "goods_name", g.get("goods_name"),
				"goods_price", g.get("goods_price"), "second_goods_price", g.get("second_goods_price"),
				"gold_type", g.get("gold_type"), "goods_code", g.get("goods_code"),
				"goods_picture_list", g.getAsJsonArray("goods_picture_list").get(0));
	}
}
