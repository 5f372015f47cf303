/*
 * Robolectric tests that take a signed-in user from the cart through order confirmation, payment
 * with the pay password, the order lists and the order details, all against the test server. Setup
 * signs in, stores the user's level in preferences for the confirm screen's discount, and adds a
 * shipping address whose id is kept as home. Most state is arranged over HTTP through api, which
 * always sends the token first; screens are then opened with the intents the app itself would
 * send, and results are read both from views and from server replies. started drains the
 * application's started-activity queue up to the first start of the wanted screen, so several
 * screens may start between checks.
 */
package com.braberia;

import static com.braberia.TestSupport.idleUntil;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.braberia.activity.*;
import com.braberia.gradewine.R;
import com.braberia.pswedit.GridPasswordView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixderia.base.GradewineApplication;
import com.ixderia.bean.OrderdailtlistBean;
import com.ixderia.bean.PayOrderBean;
import com.ixderia.bean.ShoppingCanst;
import com.ixderia.bean.shopBean;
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
import java.util.stream.Stream;

/** Checkout and orders: confirm the order, pay with the pay password, list and open orders. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutOrderTest {
	/**
	 * Both are set before every test: the signed-in token and the id of the first address added.
	 */
	private String token, home;

	@Before
	public void signIn() {
		JsonObject user = TestSupport.signIn();
		token = user.get("accesstoken").getAsString();
		// The confirm screen takes its member discount from this level preference; level 1 gives
		// 10% off.
		PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "level", user.get("level_id").getAsString());
		home = address("张三");
	}

	@Test
	public void confirmOrderFromCart() {
		// A second address is added after home, so the picker below lists two rows.
		String other = address("李四");
		// 1001 twice and 1004 give two cart rows and three items.
		cart("1001", "1001", "1004");
		PayActivity pay = confirm("0,1");
		idleUntil(() -> text(pay, R.id.content_name).equals("张三"));
		assertEquals("共3件", text(pay, R.id.goods_more_count));
		// 2 x 398 + 88 = 884; 10% of it is 88.4, leaving 795.6 to pay.
		assertEquals("¥  884.0", text(pay, R.id.goods_price));
		assertEquals("88.4", text(pay, R.id.members_price)); // level 1: 10% off
		assertEquals("795.6", text(pay, R.id.goods_shopTotalPrice));
		pay.findViewById(R.id.goods_more).performClick();
		// Position 1 is the first goods row, since the list header sits at 0.
		ListView goods = goodsList(open(OrderDailsActivity.class, started(OrderDailsActivity.class)));
		assertEquals(2, rows(goods));
		assertEquals("天香酱酒 500ml", ((shopBean) goods.getItemAtPosition(1)).getShopName());

		pay.findViewById(R.id.contact_address).performClick();
		Intent pick = started(ShippingAddressActivity.class);
		ShippingAddressActivity ship = open(ShippingAddressActivity.class, pick);
		ListView addresses = ((PullToRefreshListView) ship.findViewById(R.id.shopping_address_list)).getRefreshableView();
		idleUntil(() -> rows(addresses) == 2);
		// Position 2 is the second address (header at 0); the picker's result is handed back by
		// hand with receiveResult.
		addresses.performItemClick(row(addresses, 1), 2, 0);
		shadowOf(pay).receiveResult(pick, shadowOf(ship).getResultCode(), shadowOf(ship).getResultIntent());
		assertEquals("李四", text(pay, R.id.content_name));
		((EditText) pay.findViewById(R.id.edt_comments)).setText("请尽快发货");
		pay.findViewById(R.id.goods_checkOut).performClick();

		Intent next = started(PayOrdergoodsActivity.class);
		assertEquals("795.6", next.getStringExtra("allprice"));
		assertEquals("3", next.getStringExtra("goodstotal"));
		assertTrue(pay.isFinishing());
		// The newest order comes first; its address, remark and total are concatenated so one
		// comparison covers all three.
		JsonObject order = orders().get(0).getAsJsonObject();
		assertEquals(next.getStringExtra("orderid"), str(order, "parent_order_id"));
		assertEquals(other + "请尽快发货795.60", str(order, "address_id") + str(order, "remark") + str(order, "actual_total_price"));
		assertEquals(2, order.getAsJsonArray("sub_order").size());
	}

	@Test
	public void agentLevelsChargeTheDiscountTheyShow() {
		String[][] levels = { { "5", "30.8", "57.2" }, { "6", "26.4", "61.6" } }; // 35% and 30% of 88.00 off
		for (String[] level : levels) {
			// Each pass builds a new one-goods cart before setting the level, since the confirm
			// screen reads the level when it opens.
			cart("1004");
			PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "level", level[0]);
			PayActivity pay = confirm("0");
			assertEquals("山楂果酒 750ml x1", text(pay, R.id.goods_once_name) + " " + text(pay, R.id.goods_once_count));
			assertEquals(level[1] + " " + level[2], text(pay, R.id.members_price) + " " + text(pay, R.id.goods_shopTotalPrice));
			// Checkout is tapped only after the default address has loaded.
			idleUntil(() -> text(pay, R.id.content_name).equals("张三")); // the address has come
			pay.findViewById(R.id.goods_checkOut).performClick();
			assertEquals(level[2], started(PayOrdergoodsActivity.class).getStringExtra("allprice")); // the amount charged
		}
	}

	@Test
	public void payOrderWithPayPasswordThenSuccessScreen() {
		String id = order("1001", "0");
		// The paid list is opened before paying so it is already listening for the payment
		// broadcast.
		ListView paidList = orderList("3");
		assertEquals(0, rows(paidList));
		PayOrdergoodsActivity pay = payScreen(id, "398.00", "0");
		assertEquals(id + "398.00共1件金币", text(pay, R.id.parent_order_id) + text(pay, R.id.need_pay)
				+ text(pay, R.id.goods_name) + text(pay, R.id.pay_type));
		// The sheet's children are the pay types in order; index 1 is e-coin and index 0 gold, and
		// picking one closes the sheet.
		pickPayType(pay, 1);
		assertEquals("电子币", text(pay, R.id.pay_type));
		pickPayType(pay, 0);
		assertEquals("金币", text(pay, R.id.pay_type));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Entering all six digits submits the payment; the dialog shows the amount charged.
		Dialog pwd = enterPassword(pay, "123456");
		assertEquals("¥  398.00", text(pwd.findViewById(R.id.pay_price), 0));
		PayTrueActivity done = open(PayTrueActivity.class, started(PayTrueActivity.class));
		assertTrue(pay.isFinishing());
		idleUntil(() -> rows(paidList) == 1); // the list heard the broadcast
		assertEquals("待发货", text(row(paidList, 0), R.id.pay_statu_text));
		// The wallet shows 1602.00 after the 398.00 charge.
		assertEquals("1602.00", str(api("findMyWallet").getAsJsonObject("data"), "gold_balance"));
		assertEquals("确认交易", text(done, R.id.header_title));
		assertTrue(shadowOf(done.getApplication()).getBroadcastIntents().stream() // the cart reloads
				.anyMatch(i -> PayTrueActivity.class.getName().equals(i.getAction())));
	}

	@Test
	public void payRefusesWrongPasswordAndShortBalance() {
		// A wrong password leaves the dialog open and the pay screen unfinished.
		PayOrdergoodsActivity gold = payScreen(order("1001", "0"), "398.00", "0");
		Dialog pwd = enterPassword(gold, "654321");
		idleUntil(() -> "支付密码错误,请重试。".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(pwd.isShowing() && !gold.isFinishing());
		Dialog coins = enterPassword(payScreen(order("1002", "1"), "588.00", "1"), "123456"); // 588.00 > 500.00
		idleUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(coins.isShowing());
	}

	@Test
	public void ordersCancelConfirmPayOpenAndReload() {
		// The sent order is newer, so it heads the list of all orders.
		String unpaid = order("1004", "0"), sent = sent(order("1001", "0"));
		ListView rows = orderList("1");
		// series_text holds the order number label followed by the id.
		assertEquals("订单号：" + sent + "已发货", text(row(rows, 0), R.id.series_text) + text(row(rows, 0), R.id.pay_statu_text));
		View order = row(rows, 1);
		assertEquals("待付款", text(order, R.id.pay_statu_text));
		// The pay button starts the pay screen with that order's id and amount.
		order.findViewById(R.id.pay_btn).performClick();
		Intent pay = started(PayOrdergoodsActivity.class);
		assertEquals(unpaid + "88.00", pay.getStringExtra("orderid") + pay.getStringExtra("allprice"));
		order.findViewById(R.id.payorder_content).performClick();
		assertEquals(unpaid, started(OrderDailsActivity.class).getStringExtra("order_id"));

		// Confirming receipt turns the sent order into a completed one whose button reads 评价.
		row(rows, 0).findViewById(R.id.confirm_btn).performClick();
		idleUntil(() -> text(row(rows, 0), R.id.pay_statu_text).equals("完成订单"));
		assertEquals("评价", text(row(rows, 0), R.id.confirm_btn));
		// This button on the unpaid row cancels that order.
		order.findViewById(R.id.logistics_btn).performClick();
		idleUntil(() -> rows(rows) == 1); // a cancelled order leaves the list
		// states prepends, so the string lists the server's orders back to front, each followed by
		// a space.
		assertEquals("401 203 ", states());
		// A drag upward from the end of the list asks for a next page; there is none, so no
		// refresh starts.
		pull(rows, 400, 370, 350, 330, 0, 0); // up from the end of the list: there is no next page
		assertFalse(((PullToRefreshListView) rows.getParent().getParent()).isRefreshing());
		order("1004", "0");
		// The new order only shows after a pull down reloads the list.
		pullDown(rows);
		idleUntil(() -> rows(rows) == 2);
	}

	@Test
	public void orderRowsOpenDetailsInReviewModeOnlyWhenComplete() {
		// The setup leaves, newest first, an unpaid order of two goods, an unpaid order of one and
		// a completed order.
		String done = sent(order("1001", "0"));
		api("confirmReceipt", "parentOrderId", done);
		order("1004", "0");
		api("addGoodsCart", "goodsId", "1001");
		api("addGoodsCart", "goodsId", "1004");
		String two = api("orderPay", "goldType", "0", "addressId", home, "goods", "[{\"goods_id\":\"1001\",\"select_amount\":\"1\"},"
				+ "{\"goods_id\":\"1004\",\"select_amount\":\"1\"}]").getAsJsonObject("data").get("order_id").getAsString();
		ListView rows = orderList("1"); // newest first: unpaid of two goods, unpaid of one, completed
		assertEquals(two, ((PayOrderBean.order_list) rows.getItemAtPosition(1)).getParent_order_id());
		// The unpaid order of two goods opens details with evaluation 0.
		row(rows, 0).findViewById(R.id.payorder_content_more).performClick();
		assertEquals("0", started(OrderDailsActivity.class).getStringExtra("evaluation"));
		row(rows, 2).findViewById(R.id.payorder_content).performClick();
		assertEquals("1", started(OrderDailsActivity.class).getStringExtra("evaluation"));
		View reused = row(rows, 2); // the completed order's row: its button reads 评价
		// Rebinding that view for adapter position 2, data row 1 once the header is counted, puts
		// the unpaid order of one in it; its click must then follow the order now bound.
		rows.getAdapter().getView(2, reused, rows); // scrolled: the row now shows the unpaid order of one
		reused.findViewById(R.id.payorder_content).performClick();
		assertEquals("0", started(OrderDailsActivity.class).getStringExtra("evaluation"));
	}

	@Test
	public void ordersFilteredByTypeAndSignedOutPullAsksLogin() {
		// Four orders end up unpaid, paid, received and cancelled; the cancelled one is shown
		// under no type.
		String unpaid = order("1004", "0"), paid = order("1004", "0"), received = sent(order("1004", "0"));
		api("PayOrder", "orderId", paid, "payPassword", "123456");
		api("confirmReceipt", "parentOrderId", received);
		api("cancelOrder", "parentOrderId", order("1004", "0"));
		// Expected ids per type 1 to 5, newest first: all live orders, then unpaid, paid,
		// received, and none.
		String[] expect = {received + paid + unpaid, unpaid, paid, received, ""};
		ListView rows = null;
		for (int type = 1; type <= 5; type++) {
			rows = orderList("" + type);
			String ids = "";
			for (int i = 0; i < rows(rows); i++) {
				// substring(4) drops the four-character order number label.
				ids += text(row(rows, i), R.id.series_text).substring(4);
			}
			assertEquals(expect[type - 1], ids);
		}
		// With the token cleared, a pull shows the login dialog instead of loading and the refresh
		// stops.
		GradewineApplication.getInstance().setAccessToken("");
		pullDown(rows);
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login.isShowing() && "您还没有登录".equals(text(login.findViewById(R.id.message), 0)));
		assertFalse(((PullToRefreshListView) rows.getParent().getParent()).isRefreshing());

		Intent payment = new Intent(PayOrdergoodsActivity.class.getName());
		// The number of receivers for the payment action is counted before a list opens so it can
		// be compared once that list is destroyed.
		int listening = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(payment).size();
		ActivityController<PayOrderActivity> list = Robolectric.buildActivity(PayOrderActivity.class,
				new Intent().putExtra("payorder", "").putExtra("paytype", "1")).setup();
		list.pause().stop().destroy(); // a closed list no longer listens for payments
		assertEquals(listening, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(payment).size());
	}

	@Test
	public void orderDetailsAndGoodsComment() {
		String id = sent(order("1004", "0"));
		api("confirmReceipt", "parentOrderId", id);
		ListView rows = details(id, "1");
		View row = row(rows, 0);
		assertEquals("山楂果酒 750ml ¥ 88.00", text(row, R.id.paygoods_once_name) + " " + text(row, R.id.paygoods_once_all));
		assertEquals("山楂果酒 750ml", ((OrderdailtlistBean.sub_order) rows.getItemAtPosition(1)).getGoods_name());
		// The order id makes the comment text unique, so finding it among the goods comments
		// proves this comment was saved.
		comment(row, "酸甜可口" + id);
		idleUntil(() -> comments("1004").contains("酸甜可口" + id));
		// Position 1 is the first goods row, which opens that goods' details.
		rows.performItemClick(row, 1, 0);
		assertEquals("1004", started(ProductDetailsActivity.class).getStringExtra("goodsid"));
	}

	@Test
	public void orderDetailsRefusals() {
		String unpaid = order("1001", "0");
		// In mode 0 the review button stays hidden.
		assertEquals(View.GONE, row(details(unpaid, "0"), 0).findViewById(R.id.pingjia_btn).getVisibility());
		// An unknown order id only shows a toast.
		open(OrderDailsActivity.class, new Intent().putExtra("order_id", "D0").putExtra("evaluation", "0"));
		idleUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	// ---- helpers: server calls as the user, screens, rows ----

	private JsonObject api(String method, String... pairs) {
		// Prepends the token pair to the caller's pairs and posts to api/ plus the method name.
		return TestSupport.post("api/" + method, Stream.concat(Stream.of("token", token), Stream.of(pairs)).toArray(String[]::new));
	}

	private String address(String name) {
		// The address just added is taken to be the last one listed; its id is returned.
		api("getaddShipAddress", "name", name, "mobile", "13800000000", "province", "北京", "city", "北京", "address", "长安街1号", "zip", "100000");
		JsonArray list = api("getShoppingAddress").getAsJsonArray("data");
		return str(list.get(list.size() - 1).getAsJsonObject(), "id");
	}

	/** Puts the goods in the server cart and loads ShoppingCanst.list from it, as the cart screen does. */
	private void cart(String... goodsIds) {
		for (String id : goodsIds) {
			api("addGoodsCart", "goodsId", id);
		}
		// The confirm screen reads its goods from this static list by the indexes in shopIndex, so
		// it is rebuilt from the server cart before each confirm.
		ShoppingCanst.list = new ArrayList<shopBean>();
		for (JsonElement e : api("GoodsCartList").getAsJsonObject("data").getAsJsonArray("info")) {
			JsonObject r = e.getAsJsonObject();
			shopBean b = new shopBean();
			b.setShopId(str(r, "goods_id"));
			b.setShopName(str(r, "goods_name"));
			b.setShopPicture(str(r, "goods_picture_list"));
			b.setGold_tpye(str(r, "gold_type"));
			// Price and count arrive as strings and are parsed, so any non-numeric value fails
			// here.
			b.setShopPrice(Float.parseFloat(str(r, "goods_price")));
			b.setShopNumber(Integer.parseInt(str(r, "goods_count")));
			b.setCart_id(str(r, "cart_id"));
			ShoppingCanst.list.add(b);
		}
	}

	/** An unpaid order of one goods, made over HTTP from a cart row. */
	private String order(String goodsId, String goldType) {
		// The goods is put in the cart first, then ordered with an amount of 1 at the home
		// address.
		api("addGoodsCart", "goodsId", goodsId);
		return api("orderPay", "goldType", goldType, "addressId", home, "goods",
				"[{\"goods_id\":\"" + goodsId + "\",\"select_amount\":\"1\"}]").getAsJsonObject("data").get("order_id").getAsString();
	}

	/** Pays the order and has the shop send it. */
	private String sent(String id) {
		// Pays with the known pay password, then the test server marks the order sent.
		api("PayOrder", "orderId", id, "payPassword", "123456");
		TestSupport.post("test/markSent", "orderId", id);
		return id;
	}

	private JsonArray orders() {
		return api("PayOrderList").getAsJsonObject("data").getAsJsonArray("order_list");
	}

	private String states() {
		// Each state is put in front of the ones before it, so the result is in reverse list
		// order.
		String states = "";
		for (JsonElement o : orders()) {
			states = str(o.getAsJsonObject(), "state") + " " + states;
		}
		return states;
	}

	private static String comments(String goodsId) {
		return TestSupport.post("test/goodsComments", "goodsId", goodsId).getAsJsonArray("data").toString();
	}

	private static PayActivity confirm(String shopIndex) {
		return open(PayActivity.class, new Intent().putExtra("shopIndex", shopIndex).putExtra("goldtype", "0"));
	}

	private static PayOrdergoodsActivity payScreen(String id, String price, String goldType) {
		return open(PayOrdergoodsActivity.class, new Intent().putExtra("orderid", id).putExtra("allprice", price)
				.putExtra("goldtype", goldType).putExtra("goodstotal", "1"));
	}

	private static void pickPayType(Activity pay, int index) {
		pay.findViewById(R.id.pay_type_layout).performClick();
		// The sheet is the first child of the dialog's content view.
		ViewGroup sheet = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		sheet.getChildAt(index).performClick();
	}

	private static Dialog enterPassword(Activity pay, String password) {
		pay.findViewById(R.id.pay_btn).performClick();
		Dialog pwd = ShadowDialog.getLatestDialog();
		((GridPasswordView) pwd.findViewById(R.id.password_edit)).setPassword(password);
		return pwd;
	}

	/** The order list of that type, loaded. */
	private static ListView orderList(String type) {
		PayOrderActivity a = open(PayOrderActivity.class, new Intent().putExtra("payorder", "").putExtra("paytype", type));
		ListView rows = ((PullToRefreshListView) a.findViewById(R.id.payorder_list)).getRefreshableView();
		// The list counts as loaded once any adapter is set, even an empty one.
		idleUntil(() -> rows.getAdapter() != null);
		return rows;
	}

	/** The order details in that review mode, loaded. */
	private static ListView details(String id, String evaluation) {
		ListView rows = goodsList(open(OrderDailsActivity.class, new Intent().putExtra("order_id", id).putExtra("evaluation", evaluation)));
		// Order details here always hold exactly one goods row.
		idleUntil(() -> rows(rows) == 1);
		return rows;
	}

	private static ListView goodsList(OrderDailsActivity details) {
		return ((PullToRefreshListView) details.findViewById(R.id.paygoods_list)).getRefreshableView();
	}

	/** Taps the row's review button, types the text and confirms. */
	private static void comment(View row, String text) {
		row.findViewById(R.id.pingjia_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View message = dialog.findViewById(R.id.message);
		// The comment box is the view right after the message in the same parent.
		ViewGroup box = (ViewGroup) message.getParent();
		((EditText) box.getChildAt(box.indexOfChild(message) + 1)).setText(text);
		dialog.findViewById(R.id.btn_ok).performClick();
	}

	/** Drags the list down from its top and lets go, as a finger would. */
	private static void pullDown(ListView list) {
		// Starts near the top and moves down to y = 80, then lifts at 700.
		pull(list, 10, 40, 60, 80, 700, 700);
	}

	/** A finger down at the first y, moved through the others and lifted at the last. */
	private static void pull(ListView list, int... ys) {
		// The pull-to-refresh view is the list's grandparent and receives the touches.
		View ptr = (View) list.getParent().getParent();
		// Lets 100 ms of main-looper time pass so the views are laid out before the first touch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // laid out
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Every event is at x = 50, with times 20 ms apart.
			ptr.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, action, 50, ys[i], 0));
		}
		// A condition that is always true just gives the main looper a turn.
		idleUntil(() -> true);
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() takes the activity through create, start and resume before the looper is given a
		// turn.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idleUntil(() -> true);
		return activity;
	}

	/** The next started activity of that type (others started meanwhile are passed over). */
	private static Intent started(Class<?> type) {
		// A one-element array lets the lambda hand back the intent it found.
		Intent[] found = new Intent[1];
		idleUntil(() -> {
			// Intents for other screens are taken off the queue and dropped until the wanted class
			// appears.
			for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
				if (i.getComponent().getClassName().equals(type.getName())) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	private static int rows(ListView list) {
		// Data rows only: header and footer views are subtracted, and no adapter counts as zero.
		return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static View row(ListView list, int index) {
		// Index 0 is the first data row, shifted past the headers.
		return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
	}

	private static String text(Activity activity, int id) {
		return text(activity.findViewById(id), 0);
	}

	private static String text(View view, int id) {
		// An id of 0 means the view passed in is itself the TextView.
		return ((TextView) (id == 0 ? view : view.findViewById(id))).getText().toString();
	}

	private static String str(JsonObject o, String field) {
		return o.get(field).getAsString();
	}
}
