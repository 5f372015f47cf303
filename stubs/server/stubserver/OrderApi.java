// Part of the shop server stand-in: orders from the cart, paying with the pay password, order states and goods comments.
package stubserver;

import static stubserver.GradeServer.fail;
import static stubserver.GradeServer.find;
import static stubserver.GradeServer.money;
import static stubserver.GradeServer.obj;
import static stubserver.GradeServer.ok;
import static stubserver.GradeServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;

/**
 * Order states: 101 unpaid, 201 paid (awaiting shipping), 202 sent, 203 received, 401 cancelled.
 * Test-only calls: /test/markSent (orderId), /test/goodsComments (goodsId).
 */
class OrderApi {
	/** Goods comments in the order they came. */
	final JsonArray comments = new JsonArray();

	OrderApi(final GradeServer s) {
		s.on("orderPay", r -> {
			GradeServer.User u = r.user();
			String goldType = r.need("goldType");
			String addressId = r.get("addressId");
			JsonArray subOrders = new JsonArray();
			BigDecimal total = BigDecimal.ZERO;
			int count = 0;
			for (JsonElement e : JsonParser.parseString(r.need("goods")).getAsJsonArray()) {
				JsonObject line = e.getAsJsonObject();
				JsonObject g = ShopApi.goods(s, str(line, "goods_id"));
				int n = Integer.parseInt(str(line, "select_amount"));
				if (find(u.cart, "goods_id", str(g, "goods_id")) == null) {
					throw fail("10404", "购物车中没有该商品");
				}
				String price = "0.00".equals(str(g, "second_goods_price")) ? str(g, "goods_price")
						: str(g, "second_goods_price");
				total = total.add(new BigDecimal(price).multiply(new BigDecimal(n)));
				count += n;
				JsonObject sub = ShopApi.listItem(g);
				sub.add("goods_picture", sub.get("goods_picture_list"));
				sub.addProperty("goods_price", price);
				sub.addProperty("goods_count", String.valueOf(n));
				subOrders.add(sub);
			}
			for (JsonElement sub : subOrders) {
				u.cart.remove(find(u.cart, "goods_id", str(sub.getAsJsonObject(), "goods_id")));
			}
			// The member discount is worked out by the app and sent as actualAmount.
			String actual = r.get("actualAmount") == null ? money(total) : money(new BigDecimal(r.get("actualAmount")));
			String id = "D" + s.nextId();
			u.orders.add(obj("parent_order_id", id, "state", "101", "gold_type", goldType, "goods_total", count,
					"actual_total_price", actual, "address_id", addressId, "remark", r.get("remark"), "sub_order", subOrders));
			return ok("下单成功", obj("order_id", id));
		});
		s.on("PayOrderList", r -> {
			JsonArray list = new JsonArray();
			JsonArray orders = r.user().orders;
			for (int i = orders.size() - 1; i >= 0; i--) {
				list.add(orders.get(i));
			}
			return ok("ok", obj("order_list", list));
		});
		s.on("PayOrder", r -> {
			GradeServer.User u = r.user();
			JsonObject order = order(u, r.need("orderId"));
			if (!u.password.equals(r.get("payPassword"))) {
				throw fail("10216", "支付密码错误");
			}
			String balance = "1".equals(str(order, "gold_type")) ? "virtual_balance" : "gold_balance";
			BigDecimal price = new BigDecimal(str(order, "actual_total_price"));
			BigDecimal left = new BigDecimal(str(u.wallet, balance)).subtract(price);
			if (left.signum() < 0) {
				throw fail("10217", "余额不足");
			}
			u.wallet.addProperty(balance, money(left));
			WalletApi.capital(u, "1".equals(str(order, "gold_type")) ? "2" : "1",
					"订单支付 " + str(order, "parent_order_id"), "-" + money(price));
			order.addProperty("state", "201");
			return ok("支付成功", null);
		});
		s.on("orderDailt", r -> ok("ok", obj("sub_order", order(r.user(), r.need("orderId")).get("sub_order"))));
		s.on("confirmReceipt", r -> {
			order(r.user(), r.need("parentOrderId")).addProperty("state", "203");
			return ok("已确认收货", null);
		});
		s.on("cancelOrder", r -> {
			order(r.user(), r.need("parentOrderId")).addProperty("state", "401");
			return ok("订单已取消", null);
		});
		// Marks the order as sent (202), as the shop would when shipping a paid one.
		s.onTest("markSent", r -> {
			for (GradeServer.User u : s.users.values()) {
				JsonObject o = find(u.orders, "parent_order_id", r.need("orderId"));
				if (o != null) {
					o.addProperty("state", "202");
				}
			}
			return ok("ok", null);
		});
		s.onTest("goodsComments", r -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : comments) {
				if (r.need("goodsId").equals(str(e.getAsJsonObject(), "goods_id"))) {
					list.add(e);
				}
			}
			return ok("ok", list);
		});
		s.on("addGoodsComments", r -> {
			comments.add(obj("goods_id", r.need("goodsId"), "content", r.need("content")));
			return ok("评价成功", null);
		});
	}

	/** The user's order with that id, or a refusal. */
	static JsonObject order(GradeServer.User u, String id) {
		JsonObject o = find(u.orders, "parent_order_id", id);
		if (o == null) {
			throw fail("10404", "订单不存在");
		}
		return o;
	}
}
