/*
 * Robolectric tests that drive the series list, product grid, product details and shopping cart
 * screens against the test server reached through TestSupport. They check what rows show, which
 * activity each tap starts and what the server cart holds afterwards. Every test builds fresh
 * activities and starts signed out; tests that need a user call signIn and keep its token for
 * cartRows. Asynchronous loads are awaited with idleUntil, and expect wraps it so a timeout still
 * reports the last value seen. Helpers fake finger drags, item clicks and dialog confirmations,
 * and read one text view out of every adapter row.
 */
package com.braberia;

import static com.braberia.TestSupport.idleUntil;
import static com.braberia.TestSupport.post;
import static com.braberia.TestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.braberia.activity.LoginActivity;
import com.braberia.activity.MysettingActivity;
import com.braberia.activity.PayActivity;
import com.braberia.activity.PayTrueActivity;
import com.braberia.activity.ProductDetailsActivity;
import com.braberia.activity.ProductListActivity;
import com.braberia.activity.SeriesActivity;
import com.braberia.activity.ShoppingCartActivity;
import com.braberia.gradewine.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixderia.base.GradewineApplication;
import com.ixderia.util.PreferencesUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class CatalogueCartTest {
	/**
	 * Access token of the signed-in user, which cartRows sends; it is only set by tests that call
	 * signIn, so cartRows needs one of those first.
	 */
	private String token;

	/**
	 * Clearing both the token and the user id makes the signed-out paths (login prompts, the
	 * nologin view) the default for every test.
	 */
	@Before
	public void signedOut() {
		GradewineApplication.getInstance().setAccessToken("");
		GradewineApplication.getInstance().setUserid("");
	}

	@Test
	public void seriesListsAndOpensProducts() {
		SeriesActivity a = Robolectric.buildActivity(SeriesActivity.class).setup().get();
		PullToRefreshListView series = a.findViewById(R.id.series_list);
		ListView lv = series.getRefreshableView();
		expect("酱香系列;浓香系列;果酒系列;", () -> rows(lv, R.id.serise_text));
		// The adapter shown now is kept so the wait below can tell a reload apart: it ends only
		// once a different adapter is set and the refresh flag has dropped.
		Adapter first = lv.getAdapter();
		pullDown(series); // asks again with "100"
		idleUntil(() -> lv.getAdapter() != first && !series.isRefreshing());
		assertEquals("酱香系列;浓香系列;果酒系列;", rows(lv, R.id.serise_text));
		Adapter shown = lv.getAdapter();
		// Makes the test server fail goodsSeriesList, so the next pull exercises the error path: a
		// network toast, the refresh ending and the very same adapter object staying in place.
		post("test/down", "method", "goodsSeriesList");
		pullDown(series); // the server is down: the list stays and the refresh ends
		expect(a.getString(R.string.net_err), ShadowToast::getTextOfLatestToast);
		assertTrue(!series.isRefreshing() && lv.getAdapter() == shown);
		// Position 2 is the second series, because the pull-to-refresh header occupies position 0;
		// the extras checked below are that row's id and name.
		click(lv, 2);
		Intent next = started(a);
		assertEquals(ProductListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("seriesid"));
		assertEquals("浓香系列", next.getStringExtra("seriesname"));
	}

	@Test
	public void productListSwitchesGoldAndElectronic() {
		Intent in = new Intent().putExtra("seriesid", "1").putExtra("seriesname", "酱香系列");
		// The series name given here becomes the screen title, and the id picks which goods the
		// grid loads.
		ProductListActivity a = Robolectric.buildActivity(ProductListActivity.class, in).setup().get();
		PullToRefreshGridView products = a.findViewById(R.id.product_list);
		AbsListView grid = products.getRefreshableView();
		assertEquals("酱香系列", ((TextView) a.findViewById(R.id.header_title)).getText());
		expect("天香酱酒 500ml;", () -> rows(grid, R.id.product_text));
		View gold = a.findViewById(R.id.gold_btn), electronic = a.findViewById(R.id.electronic_btn);
		// The electronic tab swaps the grid's goods; below, the selected tab's background is
		// 0xFFDDDDDD and the other one is white.
		electronic.performClick();
		expect("天香窖藏 500ml;", () -> rows(grid, R.id.product_text));
		// The view with id product_pic is the one holding the price text.
		assertEquals("588.00", text(grid.getAdapter().getView(0, null, grid), R.id.product_pic));
		assertEquals(0xFFDDDDDD, ((ColorDrawable) electronic.getBackground()).getColor());
		assertEquals(0xFFFFFFFF, ((ColorDrawable) gold.getBackground()).getColor());
		Adapter shown = grid.getAdapter();
		// A pull reloads the same tab: after the new adapter arrives, the grid still lists the
		// electronic goods.
		pullDown(products); // keeps the electronic tab
		idleUntil(() -> grid.getAdapter() != shown);
		assertEquals("天香窖藏 500ml;", rows(grid, R.id.product_text));
		gold.performClick();
		expect("天香酱酒 500ml;", () -> rows(grid, R.id.product_text));
		// The grid has no header row, so position 0 is the first product, whose id travels as
		// goodsid.
		click(grid, 0);
		assertEquals("1001", started(a).getStringExtra("goodsid"));
	}

	@Test
	public void productDetailsShowAndAddToCart() {
		token = signIn().get("accesstoken").getAsString();
		// The cart screen is opened first so it is alive to hear the broadcast sent when details
		// adds goods; waiting for nullcart proves it starts empty.
		ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		idleUntil(() -> cart.findViewById(R.id.nullcart).getVisibility() == View.VISIBLE);
		ProductDetailsActivity a = details("1002");
		assertEquals("天香窖藏 500ml", text(a, R.id.goods_name));
		assertEquals("588.00", text(a, R.id.goods_price));
		TextView old = a.findViewById(R.id.second_goods_price);
		assertEquals("688.00", old.getText().toString());
		// The old price is struck through, and the anti-alias flag still being set shows the
		// strike flag was added to the existing flags rather than replacing them.
		assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
		assertTrue((old.getPaintFlags() & Paint.ANTI_ALIAS_FLAG) != 0); // its other flags stay
		assertEquals(View.VISIBLE, a.findViewById(R.id.second_goods_price_layout).getVisibility());
		// Eight detail fields are joined with single spaces so one comparison covers them all.
		assertEquals("JX-1002 2016-05-03 53%vol 高粱、小麦、水 窖藏五年 500ml×1 常温饮用 未成年人请勿饮酒",
				String.join(" ", text(a, R.id.goods_code), text(a, R.id.create_time), text(a, R.id.hanliang),
						text(a, R.id.chengfen), text(a, R.id.tedian), text(a, R.id.fuzhi), text(a, R.id.yongfa),
						text(a, R.id.shixiang)));
		// Only the prefix is checked: the loading URI is the first picture's address followed by
		// an underscore and a suffix that is not fixed.
		assertTrue(ImageLoader.getInstance().getLoadingUriForView((ImageView) a.findViewById(R.id.goods_img))
				.startsWith("http://shop.example/img/goods/1002_1.jpg_"));
		a.findViewById(R.id.addgoodscart).performClick();
		// The cart icon turning visible marks that the add request has finished, so the server
		// cart can be read.
		idleUntil(() -> a.findViewById(R.id.shoppcar_icom).getVisibility() == View.VISIBLE);
		assertEquals("1002", cartRows().get(0).getAsJsonObject().get("goods_id").getAsString());
		// the cart tab heard the broadcast and reloaded
		idleUntil(() -> cart.findViewById(R.id.shoppingcart).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, cart.findViewById(R.id.nullcart).getVisibility());
		a.findViewById(R.id.cart_btn).performClick();
		Intent next = started(a);
		assertEquals(ShoppingCartActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("backview"));
		// The contact button reads serviceqq from preferences; both the dialog message and the
		// started intent's data carry the stored number.
		PreferencesUtils.putString(a, "serviceqq", "800012345"); // as Boot stores it
		a.findViewById(R.id.lianxi).performClick();
		assertEquals("QQ:800012345", confirm());
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800012345&version=1", started(a).getDataString());
	}

	@Test
	public void detailsOfGoodsWithoutDescriptionOrPictures() {
		token = signIn().get("accesstoken").getAsString();
		// The reply's data is kept as the goods list to restore; the finally block writes it back
		// so later tests see the usual catalogue even if an assertion fails.
		JsonArray seeded = post("test/seed", "key", "goods", "json", "[]").getAsJsonArray("data");
		// deepCopy keeps the extra goods out of the restore list.
		JsonArray goods = seeded.deepCopy();
		// 1009 has no old price and one picture, 1010 has no pictures at all; both must still
		// load.
		goods.add(JsonParser.parseString("{\"goods_id\":\"1009\",\"series_id\":\"9\",\"gold_type\":\"0\",\"goods_name\":\"散装原浆\","
				+ "\"goods_price\":\"58.00\",\"second_goods_price\":\"0.00\",\"goods_picture_list\":[\"/img/goods/1009_1.jpg\"]}"));
		goods.add(JsonParser.parseString("{\"goods_id\":\"1010\",\"series_id\":\"9\",\"gold_type\":\"0\",\"goods_name\":\"待上图新品\","
				+ "\"goods_price\":\"66.00\",\"second_goods_price\":\"0.00\",\"goods_picture_list\":[]}"));
		post("test/seed", "key", "goods", "json", goods.toString());
		try {
			assertEquals("66.00", text(details("1010"), R.id.goods_price));
			ProductDetailsActivity a = details("1009");
			a.findViewById(R.id.addgoodscart).performClick();
			idleUntil(() -> a.findViewById(R.id.shoppcar_icom).getVisibility() == View.VISIBLE);
			assertEquals("1009", cartRows().get(0).getAsJsonObject().get("goods_id").getAsString());
		} finally {
			post("test/seed", "key", "goods", "json", seeded.toString());
		}
	}

	@Test
	public void detailsRefusalsAndSignedOutCartActions() {
		// 1001 has no old price, so its strike-through price row stays hidden.
		ProductDetailsActivity a = details("1001");
		assertEquals("398.00", text(a, R.id.goods_price));
		assertEquals(View.GONE, a.findViewById(R.id.second_goods_price_layout).getVisibility());
		// Signed out, both cart buttons raise the login dialog; its OK starts LoginActivity.
		for (int id : new int[] { R.id.addgoodscart, R.id.cart_btn }) {
			a.findViewById(id).performClick();
			assertEquals("您还没有登录", confirm());
			assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
		}
		// An unknown id never fills the name; details returns as soon as the toast appears.
		details("9999");
		expect("商品不存在", ShadowToast::getTextOfLatestToast);
	}

	@Test
	public void cartSelectsTotalsAndChecksOut() {
		ShoppingCartActivity a = filledCart();
		ListView lv = listOf(a);
		// Data row 2 is the second gold goods at 168, so the total shows exactly that price.
		checkRow(lv, 2);
		expect("￥168.0", () -> text(a, R.id.shopTotalPrice));
		a.findViewById(R.id.all_check_thress).performClick();
		expect("￥964.0", () -> text(a, R.id.shopTotalPrice)); // 2 x 398 + 168
		// The second tab lists the e-coin goods 1002 and 1003; 1003 shows in both lists.
		a.findViewById(R.id.all_check_two).performClick();
		expect("天香窖藏 500ml;神农浓香 450ml;", () -> rows(lv, R.id.shop_name));
		// Nothing is ticked on the new tab yet, so checking out only toasts.
		a.findViewById(R.id.checkOut).performClick();
		assertEquals("请选择支付的商品", ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.all_check_thress).performClick();
		// Both e-coin rows ticked: 588 + 168 = 756.
		expect("￥756.0", () -> text(a, R.id.shopTotalPrice));
		a.findViewById(R.id.checkOut).performClick();
		Intent pay = started(a);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// shopIndex lists the 0-based indexes of the ticked rows, and goldtype names the tab they
		// came from.
		assertEquals("0,1", pay.getStringExtra("shopIndex"));
		assertEquals("1", pay.getStringExtra("goldtype"));
	}

	@Test
	public void cartDeletesAfterConfirm() {
		ShoppingCartActivity a = filledCart();
		ListView lv = listOf(a);
		// A long click on the second data row (1003) asks to confirm; after OK it is gone from
		// both the list and the server, which drops from 3 rows to 2.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 2, 0);
		assertEquals("购物车操作", confirm());
		expect("天香酱酒 500ml;", () -> rows(lv, R.id.shop_name));
		assertEquals(2, cartRows().size());
		// Row 1 is 1001; deleting it leaves the gold list empty and only 1002 on the server.
		checkRow(lv, 1);
		a.findViewById(R.id.delete).performClick();
		confirm();
		expect("", () -> rows(lv, R.id.shop_name));
		assertEquals("天香窖藏 500ml", cartRows().get(0).getAsJsonObject().get("goods_name").getAsString());
		assertEquals(1, cartRows().size());
	}

	@Test
	public void cartFollowsSignInAndBroadcasts() {
		ShoppingCartActivity a = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		View nologin = a.findViewById(R.id.nologin);
		assertEquals(View.VISIBLE, nologin.getVisibility());
		a.findViewById(R.id.login_two).performClick();
		assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
		token = signIn().get("accesstoken").getAsString();
		// A broadcast whose action is the login screen's class name makes the cart reload for the
		// user now signed in; their empty cart shows nullcart.
		a.sendBroadcast(new Intent(LoginActivity.class.getName()));
		idleUntil(() -> a.findViewById(R.id.nullcart).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, nologin.getVisibility());
		post("api/addGoodsCart", "token", token, "goodsId", "1004");
		// The payment-done broadcast also reloads, picking up goods added over HTTP behind the
		// screen's back.
		a.sendBroadcast(new Intent(PayTrueActivity.class.getName()));
		expect("山楂果酒 750ml;", () -> rows(listOf(a), R.id.shop_name));
		post("api/addGoodsCart", "token", token, "goodsId", "1001");
		pullDown(a.findViewById(R.id.main_listView)); // reloads too
		expect("山楂果酒 750ml;天香酱酒 500ml;", () -> rows(listOf(a), R.id.shop_name));
		// The settings broadcast switches the screen back to the nologin view.
		a.sendBroadcast(new Intent(MysettingActivity.class.getName()));
		idleUntil(() -> nologin.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.findViewById(R.id.shoppingcart).getVisibility());
		GradewineApplication.getInstance().setAccessToken("stale");
		// Select-all sends the stale token; the refusal shows a sign-in toast and the empty-cart
		// view.
		a.findViewById(R.id.all_check).performClick(); // the server refuses an unknown token
		expect("请先登录", ShadowToast::getTextOfLatestToast);
		assertEquals(View.VISIBLE, a.findViewById(R.id.nullcart).getVisibility());
	}

	/** A signed-in cart holding 1001 twice (gold), 1002 (e-coin) and 1003 (both), shown as the gold list. */
	private ShoppingCartActivity filledCart() {
		// 1001 is added twice so its one row counts two, giving the 2 x 398 in the totals test.
		token = signIn().get("accesstoken").getAsString();
		for (String id : new String[] { "1001", "1001", "1002", "1003" }) {
			post("api/addGoodsCart", "token", token, "goodsId", id);
		}
		ShoppingCartActivity a = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		// Waits until the gold list shows 1001 and 1003, so callers start from a loaded screen.
		expect("天香酱酒 500ml;神农浓香 450ml;", () -> rows(listOf(a), R.id.shop_name));
		return a;
	}

	private JsonArray cartRows() {
		return post("api/GoodsCartList", "token", token).getAsJsonObject("data").getAsJsonArray("info");
	}

	/**
	 * Opens details for that goods id and returns once the name is filled or any toast has shown,
	 * so missing goods return too.
	 */
	private static ProductDetailsActivity details(String id) {
		ProductDetailsActivity a = Robolectric.buildActivity(ProductDetailsActivity.class,
				new Intent().putExtra("goodsid", id)).setup().get();
		idleUntil(() -> !text(a, R.id.goods_name).isEmpty() || ShadowToast.getTextOfLatestToast() != null);
		return a;
	}

	private static ListView listOf(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.main_listView)).getRefreshableView();
	}

	/** Ticks the check box of a cart row (1-based: the pull-to-refresh header is row 0). */
	private static void checkRow(ListView lv, int pos) {
		// getView builds a new row for that position; tapping its check box goes through the
		// listener the adapter sets on it.
		lv.getAdapter().getView(pos, null, lv).findViewById(R.id.shop_check).performClick();
	}

	/** A finger drags the view down by 400 px and lets go. */
	private static void pullDown(View v) {
		// Eleven events from y = 20 to 420 in 40 px steps, the first a DOWN and the rest MOVEs,
		// all with the same timestamp, then an UP at 420.
		long t = SystemClock.uptimeMillis();
		for (int y = 0; y <= 400; y += 40) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, 20 + y, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 420, 0));
	}

	private static void click(AbsListView v, int pos) {
		// The row view is built from the adapter so the click has a view, position and id as a
		// real tap would.
		v.performItemClick(v.getAdapter().getView(pos, null, v), pos, v.getAdapter().getItemId(pos));
	}

	/** The text of one view of every row, each followed by ';'. */
	private static String rows(AbsListView v, int id) {
		// A list with pull-to-refresh headers wraps its adapter; unwrapping it means only data
		// rows are read, indexed from 0.
		Adapter ad = v.getAdapter();
		if (ad instanceof HeaderViewListAdapter) {
			ad = ((HeaderViewListAdapter) ad).getWrappedAdapter();
		}
		StringBuilder sb = new StringBuilder();
		// No adapter or no rows gives an empty string.
		for (int i = 0; ad != null && i < ad.getCount(); i++) {
			sb.append(text(ad.getView(i, null, v), id)).append(';');
		}
		return sb.toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View root, int id) {
		// An id of 0 means the view passed in is itself the TextView.
		return ((TextView) (id == 0 ? root : root.findViewById(id))).getText().toString();
	}

	/** Clicks OK on the latest dialog and returns its message. */
	private static String confirm() {
		// The message is read after OK is clicked; the dialog's views stay reachable once it is
		// dismissed.
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btn_ok).performClick();
		return text(d.findViewById(R.id.message), 0);
	}

	private static Intent started(Activity a) {
		// Each call takes the next intent off the started-activity queue, so two calls in a row
		// return two different starts.
		return shadowOf(a).getNextStartedActivity();
	}

	private static void expect(String want, Supplier<String> got) {
		// If idleUntil gives up with an AssertionError, the check is repeated with assertEquals so
		// the failure names the expected and actual text.
		try {
			idleUntil(() -> want.equals(got.get()));
		} catch (AssertionError e) {
			assertEquals(want, got.get());
		}
	}
}
