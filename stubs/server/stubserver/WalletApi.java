// Part of the shop server stand-in: shipping addresses, wallet, capital entries, withdrawals, recharge order info, member levels.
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
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;

/**
 * Capital entry types (CapitalList's id): 1 gold, 2 electronic coins, 3 withdrawals (sent as no id).
 */
class WalletApi {
	private static final String[] ADDRESS = {"name", "consignee", "mobile", "phone", "province", "province", "city",
			"city", "address", "address"};

	WalletApi(final GradeServer s) {
		s.on("getShoppingAddress", r -> ok("ok", r.user().addresses));
		s.on("getaddShipAddress", r -> {
			GradeServer.User u = r.user();
			JsonObject a = obj("id", s.nextId(), "member_id", u.id(), "is_default", u.addresses.size() == 0 ? "1" : "0");
			u.addresses.add(fill(a, r));
			return ok("添加成功", null);
		});
		s.on("editShipAddress", r -> {
			fill(address(r.user(), r.need("id")), r);
			return ok("修改成功", null);
		});
		s.on("setDefaultShip", r -> {
			GradeServer.User u = r.user();
			JsonObject a = address(u, r.need("addressId"));
			for (JsonElement e : u.addresses) {
				e.getAsJsonObject().addProperty("is_default", e == a ? "1" : "0");
			}
			return ok("设置成功", null);
		});
		s.on("delShipaddress", r -> {
			GradeServer.User u = r.user();
			JsonObject a = address(u, r.need("addressId"));
			u.addresses.remove(a);
			if ("1".equals(str(a, "is_default")) && u.addresses.size() > 0) {
				u.addresses.get(0).getAsJsonObject().addProperty("is_default", "1");
			}
			return ok("删除成功", null);
		});
		s.on("findMyWallet", r -> ok("ok", r.user().wallet));
		s.on("CapitalList", r -> {
			String id = r.get("id");
			String type = id == null || id.isEmpty() ? "3" : id;
			JsonArray list = new JsonArray();
			JsonArray capital = r.user().capital;
			for (int i = capital.size() - 1; i >= 0; i--) {
				if (type.equals(str(capital.get(i).getAsJsonObject(), "type"))) {
					list.add(capital.get(i));
				}
			}
			return ok("ok", list);
		});
		s.on("whitDraw", r -> {
			GradeServer.User u = r.user();
			BigDecimal money = new BigDecimal(r.need("money"));
			if (!u.password.equals(r.get("payPassword"))) {
				throw fail("10216", "支付密码错误");
			}
			BigDecimal left = new BigDecimal(str(u.wallet, "unset_gold_balance")).subtract(money);
			if (left.signum() < 0) {
				throw fail("10217", "可提现余额不足");
			}
			u.wallet.addProperty("unset_gold_balance", money(left));
			capital(u, "3", "2".equals(r.get("type")) ? "提现到微信" : "提现到支付宝", "-" + money(money));
			return ok("提现申请成功", u.wallet);
		});
		s.on("autoaGaph", r -> {
			String total = money(new BigDecimal(r.need("totalAmount")));
			String info = "out_trade_no=R" + s.nextId() + "&subject=金币充值&total_amount=" + total;
			return ok("ok", new JsonPrimitive(info));
		});
		s.on("upgradeLevel", r -> {
			GradeServer.User u = r.user();
			JsonArray levels = s.seed.getAsJsonArray("levels");
			JsonObject target = find(levels, "level_id", r.need("levelId"));
			JsonObject current = find(levels, "level_id", str(u.info, "level_id"));
			BigDecimal cost = new BigDecimal(str(target, "price")).subtract(new BigDecimal(str(current, "price")));
			if (cost.signum() <= 0) {
				throw fail("10220", "您已是该等级或更高等级");
			}
			BigDecimal left = new BigDecimal(str(u.wallet, "gold_balance")).subtract(cost);
			if (left.signum() < 0) {
				throw fail("10217", "金币余额不足");
			}
			u.wallet.addProperty("gold_balance", money(left));
			capital(u, "1", "升级" + str(target, "name"), "-" + money(cost));
			u.info.addProperty("level_id", str(target, "level_id"));
			return ok("升级成功", null);
		});
	}

	/** Records a capital entry (newest last). */
	static void capital(GradeServer.User u, String type, String name, String price) {
		u.capital.add(obj("type", type, "name", name, "price", price, "create_time", GradeServer.now()));
	}

	private static JsonObject address(GradeServer.User u, String id) {
		JsonObject a = find(u.addresses, "id", id);
		if (a == null) {
			throw fail("10404", "地址不存在");
		}
		return a;
	}

	private static JsonObject fill(JsonObject a, GradeServer.Req r) {
		for (int i = 0; i < ADDRESS.length; i += 2) {
			String v = r.get(ADDRESS[i]);
			a.addProperty(ADDRESS[i + 1], v == null ? "" : v);
		}
		return a;
	}
}
