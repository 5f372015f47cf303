/*
 * Robolectric tests that drive the address, wallet, recharge, withdrawal, detail and member-centre
 * screens against the server that TestSupport starts. Before each test a fresh user signs in. The
 * helpers api, addresses and wallet then read or change that user's data on the server directly,
 * while the screens use the app's own network code. Replies arrive on a background thread, so
 * assertions on them first wait through idleUntil or toast. Robolectric records started activities
 * without launching them, so a test takes the recorded intent, builds the next screen itself and
 * hands results back with receiveResult.
 */
package com.braberia;

import static com.braberia.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.braberia.activity.AirPayActivity;
import com.braberia.activity.CitySelect1Activity;
import com.braberia.activity.EditGetGoodsActivity;
import com.braberia.activity.GoldConsumptionActivity;
import com.braberia.activity.MemberCenterActivity;
import com.braberia.activity.ShippingAddressActivity;
import com.braberia.activity.WalletActivity;
import com.braberia.activity.WithDrawalActivity;
import com.braberia.gradewine.R;
import com.braberia.pswedit.GridPasswordView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixderia.base.GradewineApplication;
import com.ixderia.util.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Predicate;

/** Addresses, wallet (recharge, withdraw, details) and the member centre, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class WalletAddressTest {
	/**
	 * Token of the user signed in before each test; api adds it to every call.
	 */
	private String token;

	@Before
	public void signIn() {
		TestSupport.signIn();
		token = GradewineApplication.getInstance().getAccessToken();
	}

	@Test
	public void addressesListSetDefaultDeleteEditAndReload() {
		// Seeds two addresses through the API so the list has rows as soon as the screen opens.
		api("getaddShipAddress", "name", "张三", "mobile", "13900000001", "province", "广东省", "city", "广州市", "address", "天河路1号");
		api("getaddShipAddress", "name", "李四", "mobile", "13900000002", "province", "浙江省", "city", "杭州市", "address", "西湖路2号");
		ActivityController<ShippingAddressActivity> c = Robolectric.buildActivity(ShippingAddressActivity.class,
				new Intent().putExtra("pay", "1")).setup();
		ShippingAddressActivity a = c.get();
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.shopping_address_list)).getRefreshableView();
		// 4 is the pull-to-refresh header, two address rows and the footer.
		idleUntil(() -> lv.getCount() == 4);
		assertEquals("广东省广州市天河路1号", text(row(lv, 1), R.id.shooping_address));
		assertEquals("13900000002", text(row(lv, 2), R.id.shopping_phone));
		View first = row(lv, 1);
		click(null, lv, 1); // binds the row's buttons to 张三
		lv.getAdapter().getView(2, first, lv); // scrolled: the same row view now shows 李四
		first.findViewById(R.id.delete_address).performClick(); // not yet bound to 李四: deletes nobody
		// Tapping row 2 binds the buttons to 李四 before shop_image makes that address the default.
		click(row(lv, 2).findViewById(R.id.shop_image), lv, 2);
		toast("设置成功");
		// Both addresses are still there, because the stale delete removed nothing.
		assertEquals(2, addresses().size());
		assertEquals("1", addresses().get(1).getAsJsonObject().get("is_default").getAsString());
		// Row 1 is 张三 again; the row tap binds the delete button to that address first.
		click(row(lv, 1).findViewById(R.id.delete_address), lv, 1);
		toast("删除成功");
		// The header, the one remaining row and the footer.
		idleUntil(() -> lv.getCount() == 3);
		assertEquals(1, addresses().size());
		click(row(lv, 1).findViewById(R.id.edits_address), lv, 1);
		// The edit screen is not launched by Robolectric, so it is built from the recorded intent.
		Intent edit = shadowOf(a).getNextStartedActivity();
		EditGetGoodsActivity e = Robolectric.buildActivity(EditGetGoodsActivity.class, edit).setup().get();
		assertEquals("李四", text(e, R.id.ss_name));
		assertEquals("浙江省杭州市", text(e, R.id.dd_city1));
		type(e, R.id.ss_name, "王五");
		e.findViewById(R.id.btn_savessss).performClick();
		toast("修改成功");
		// The wait below relies on the list screen fetching again when it resumes.
		c.pause().resume();
		idleUntil(() -> "王五".equals(text(row(lv, 1), R.id.shopping_name)));
		a.findViewById(R.id.add_newaddress).performClick();
		// "-1" as id opens the edit screen for a new address, as in the next test.
		assertEquals("-1", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
	}

	@Test
	public void addAddressChecksFieldsPicksCityAndSaves() {
		// The id "-1" gives an empty form for a new address.
		EditGetGoodsActivity e = Robolectric.buildActivity(EditGetGoodsActivity.class,
				new Intent().putExtra("id", "-1")).setup().get();
		View save = e.findViewById(R.id.btn_savessss);
		// Each save reports only the first missing field, in the order name, mobile, region,
		// detail. These toasts come without a server call, so they are read at once.
		save.performClick();
		assertEquals("收件人不能为空", ShadowToast.getTextOfLatestToast());
		type(e, R.id.ss_name, "赵六");
		save.performClick();
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		type(e, R.id.ss_Mobile, "13900000003");
		save.performClick();
		assertEquals("所在地区不能为空", ShadowToast.getTextOfLatestToast());
		e.findViewById(R.id.dd_city1).performClick();
		Intent pick = shadowOf(e).getNextStartedActivity();
		CitySelect1Activity p = Robolectric.buildActivity(CitySelect1Activity.class, pick).setup().get();
		ListView cities = p.findViewById(R.id.lv_city);
		// Positions 2, 0, 0 are tapped in one list that refills after each tap, ending at
		// 广东省广州市天河区.
		for (int pos : new int[] {2, 0, 0}) {
			click(null, cities, pos);
		}
		// Separately built activities do not pass results to each other, so the picker's result is
		// delivered by hand.
		shadowOf(e).receiveResult(pick, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		assertEquals("广东省广州市天河区", text(e, R.id.dd_city1));
		save.performClick();
		assertEquals("详细地址不能为空", ShadowToast.getTextOfLatestToast());
		type(e, R.id.ss_xiangxidizhi, "体育西路3号");
		save.performClick();
		toast("添加成功");
		// The fresh user has only this one address.
		JsonObject kept = addresses().get(0).getAsJsonObject();
		// The district is stored inside city, next to the city name.
		assertEquals("赵六 广东省 广州市天河区", kept.get("consignee").getAsString() + " " + kept.get("province").getAsString()
				+ " " + kept.get("city").getAsString());
		// an address deleted meanwhile: the server refuses the change and the screen shows why
		Intent gone = new Intent().putExtra("id", "1").putExtra("name", "a").putExtra("phone", "1").putExtra("province", "b");
		Robolectric.buildActivity(EditGetGoodsActivity.class, gone.putExtra("address", "c")).setup().get()
				.findViewById(R.id.btn_savessss).performClick();
		toast("地址不存在");
	}

	@Test
	public void walletShowsBalancesAndOpensRechargeWithdrawAndDetails() {
		// The wallet header shows the nickname from preferences.
		PreferencesUtils.putString(GradewineApplication.getInstance(), "nickname", "Tester");
		WalletActivity w = Robolectric.buildActivity(WalletActivity.class).setup().get();
		View root = w.getWindow().getDecorView();
		// Waits on one field until the reply has arrived, then checks the rest.
		idleUntil(() -> "2000.00".equals(text(w, R.id.goldicom_on)));
		assertEquals("500.00 300.00 Tester 普通会员", text(w, R.id.currency_on) + " " + text(w, R.id.wallet_on)
				+ " " + text(w, R.id.avarat_name) + " " + text(w, R.id.member_lever));
		// The buttons are found by their text through the whole view tree.
		find(root, v -> v instanceof TextView && "充值".equals(((TextView) v).getText().toString())).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btn_ok).performClick();
		// An empty amount is refused before any screen is started.
		assertEquals("请输入金币数量", ShadowToast.getTextOfLatestToast());
		((EditText) find(d.getWindow().getDecorView(), v -> v instanceof EditText)).setText("30");
		d.findViewById(R.id.btn_ok).performClick();
		// The amount travels as the order_count extra.
		assertEquals("AirPayActivity 30", started(w, "order_count"));
		find(root, v -> v instanceof TextView && "提现".equals(((TextView) v).getText().toString())).performClick();
		assertEquals("WithDrawalActivity", started(w));
		w.findViewById(R.id.goldicom_layout).performClick();
		assertEquals("GoldConsumptionActivity 金币消费明细 1", started(w, "wallettitle", "id"));
		w.findViewById(R.id.currency_layout).performClick();
		assertEquals("GoldConsumptionActivity 电子币消费明细 2", started(w, "wallettitle", "id"));
		w.findViewById(R.id.wallet_layout).performClick();
		// The withdrawal details are started without an id extra.
		assertEquals("GoldConsumptionActivity 提现明细 null", started(w, "wallettitle", "id"));
	}

	@Test
	public void rechargeHandsTheOrderToAlipayAndShowsItsAnswer() {
		AirPayActivity a = Robolectric.buildActivity(AirPayActivity.class, new Intent().putExtra("order_count", "30"))
				.setup().get();
		// A count of 30 shows a price of ¥30.
		assertEquals("30 ¥30", text(a, R.id.gem_count) + " "
				+ text(a, R.id.allpay_count));
		a.findViewById(R.id.airpay_btn).performClick();
		// With no answer set, a payment ends in the failure toast.
		toast("支付失败");
		PayTask.setAnswerForTest("9000");
		try {
			a.findViewById(R.id.airpay_btn).performClick();
			toast("支付成功");
		} finally {
			// Cleared in finally so that later tests in the JVM see the failure answer again.
			PayTask.setAnswerForTest(null);
		}
	}

	@Test
	public void withdrawChecksPasswordAndBalance() {
		WithDrawalActivity w = Robolectric.buildActivity(WithDrawalActivity.class).setup().get();
		// No amount typed: refused before the dialog opens.
		w.findViewById(R.id.tixian_btn).performClick();
		assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
		// Chooses WeChat as the target; the withdrawal record below is named 提现到微信.
		w.findViewById(R.id.wechat_layout).performClick();
		Dialog d = withdraw(w, "100");
		assertEquals("金币提现 ¥  100", text(d, R.id.dialo_title) + " "
				+ text(d, R.id.pay_price));
		GridPasswordView pwd = d.findViewById(R.id.password_edit);
		// The dialog checks the password once six digits are in: a wrong one is refused, then the
		// right one files the withdrawal.
		pwd.setPassword("654321");
		toast("支付密码错误");
		pwd.setPassword("123456");
		toast("提现申请成功");
		// unset_gold_balance drops by the 100 withdrawn, to 200.00.
		assertEquals("200.00", wallet().get("unset_gold_balance").getAsString());
		pwd.setPassword("12345");
		pwd.setPassword("123456"); // the last digit deleted and typed again: no second withdrawal
		assertEquals("提现到微信", api("CapitalList").getAsJsonArray("data").get(0).getAsJsonObject().get("name").getAsString());
		((GridPasswordView) withdraw(w, "250").findViewById(R.id.password_edit)).setPassword("123456");
		// 250 is more than the 200.00 left, so the server refuses and the balance stays.
		toast("可提现余额不足");
		assertEquals("200.00", wallet().get("unset_gold_balance").getAsString());
	}

	@Test
	public void detailsListTheChosenKindOfRecords() {
		// Makes one record of each kind: a withdrawal of 50, a level-2 upgrade and an order for
		// goods 1003.
		api("whitDraw", "money", "50", "type", "1", "payPassword", "123456");
		api("upgradeLevel", "levelId", "2");
		api("addGoodsCart", "goodsId", "1003");
		String order = api("orderPay", "goldType", "1", "goods", "[{\"goods_id\":\"1003\",\"select_amount\":\"1\"}]")
				.getAsJsonObject("data").get("order_id").getAsString();
		api("PayOrder", "orderId", order, "payPassword", "123456"); // paid in electronic coins
		ListView lv = details(new Intent().putExtra("wallettitle", "提现明细"));
		// 3 is the header, one record and the footer.
		assertEquals(3, lv.getCount());
		assertEquals("提现到支付宝 -50.00", text(row(lv, 1), R.id.wallet_name) + " " + text(row(lv, 1), R.id.wallet_price));
		// The time column starts with a yyyy-MM-dd date.
		assertTrue(text(row(lv, 1), R.id.wallet_thress).matches("\\d{4}-\\d\\d-\\d\\d .*"));
		lv = details(new Intent().putExtra("wallettitle", "金币消费明细").putExtra("id", "1"));
		assertEquals("升级宝石会员 -1000.00", text(row(lv, 1), R.id.wallet_name) + " " + text(row(lv, 1), R.id.wallet_price));
		lv = details(new Intent().putExtra("wallettitle", "电子币消费明细").putExtra("id", "2"));
		assertEquals("订单支付 " + order + " -168.00", text(row(lv, 1), R.id.wallet_name) + " " + text(row(lv, 1), R.id.wallet_price));
	}

	@Test
	public void memberCentreUpgradesAndOpensGuide() {
		PreferencesUtils.putString(GradewineApplication.getInstance(), "nickname", "Tester");
		MemberCenterActivity m = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
		// The level thresholds come from the server.
		assertEquals("Tester 普通会员 宝石会员:1000 钻石会员:10000", text(m, R.id.center_name) + " "
				+ text(m, R.id.center_level) + " " + text(m, R.id.stome_text) + " " + text(m, R.id.gem_text));
		m.findViewById(R.id.center_item_one).performClick();
		// Item one opens the level chooser.
		assertEquals(View.VISIBLE, m.findViewById(R.id.sss_layout).getVisibility());
		m.findViewById(R.id.ok_btn).performClick();
		assertEquals("请选择会员等级", ShadowToast.getTextOfLatestToast());
		// check_one picks level 2, which costs 1000, so gold goes from 2000.00 to 1000.00.
		m.findViewById(R.id.check_one).performClick();
		m.findViewById(R.id.ok_btn).performClick();
		toast("升级成功");
		assertEquals("2", api("getUserInformation").getAsJsonObject("data").get("level_id").getAsString());
		assertEquals("1000.00", wallet().get("gold_balance").getAsString());
		// The same level again is refused by the server.
		m.findViewById(R.id.ok_btn).performClick();
		toast("您已是该等级或更高等级");
		m.findViewById(R.id.currency_layout).performClick();
		assertEquals("KachaWebViewActivity http://media.example/guide/member.html", started(m, "url"));
	}

	@Test
	public void memberCentreGuideWaitsForItsAddress() {
		// The server is shared by every test in the JVM, so the seeded guides are kept and
		// restored in finally.
		String guides = TestSupport.post("test/seed", "key", "guides", "json", "{}").get("data").toString();
		try {
			MemberCenterActivity m = Robolectric.buildActivity(MemberCenterActivity.class).setup().get();
			// A condition that always holds gives one looper pass and no waiting.
			idleUntil(() -> true);
			m.findViewById(R.id.currency_layout).performClick(); // the server has no guide address
			assertEquals(null, shadowOf(m).getNextStartedActivity());
		} finally {
			TestSupport.post("test/seed", "key", "guides", "json", guides);
		}
	}

	private Dialog withdraw(WithDrawalActivity w, String amount) {
		type(w, R.id.jine_edt, amount);
		w.findViewById(R.id.tixian_btn).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Checks that the header shows the title extra, then waits until the list has an adapter.
	 */
	private static ListView details(Intent in) {
		GoldConsumptionActivity g = Robolectric.buildActivity(GoldConsumptionActivity.class, in).setup().get();
		assertEquals(in.getStringExtra("wallettitle"), text(g, R.id.header_title));
		ListView lv = ((PullToRefreshListView) g.findViewById(R.id.wallet_list)).getRefreshableView();
		idleUntil(() -> lv.getAdapter() != null);
		return lv;
	}

	/**
	 * copyOf pads the array with two nulls, which become "token" and its value:
	 * api("upgradeLevel","levelId","2") posts levelId=2&token=….
	 */
	private JsonObject api(String method, String... pairs) {
		String[] all = java.util.Arrays.copyOf(pairs, pairs.length + 2);
		all[pairs.length] = "token";
		all[pairs.length + 1] = token;
		return TestSupport.post("api/" + method, all);
	}

	private JsonArray addresses() {
		return api("getShoppingAddress").getAsJsonArray("data");
	}

	private JsonObject wallet() {
		return api("findMyWallet").getAsJsonObject("data");
	}

	/**
	 * Waits up to 5 s until the latest toast has this text; an earlier toast with the same text
	 * also passes.
	 */
	private static void toast(String text) {
		idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The text of view id in an Activity, Dialog or View. */
	private static String text(Object in, int id) {
		// Any argument that is not an Activity or Dialog is cast to View; other types throw
		// ClassCastException.
		View v = in instanceof Activity ? ((Activity) in).findViewById(id)
				: in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	/** "ClassName extra..." of the next activity a started. */
	private static String started(Activity a, String... extras) {
		Intent in = shadowOf(a).getNextStartedActivity();
		// Keeps only the text after the last dot, so ".activity.WalletActivity" gives
		// "WalletActivity"; a missing extra appears as "null", and no started activity throws
		// NullPointerException.
		String s = in.getComponent().getShortClassName().replaceAll(".*\\.", "");
		for (String e : extras) {
			s += " " + in.getStringExtra(e);
		}
		return s;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** The list row shown at an adapter position (the pull-to-refresh header is position 0, its footer comes last). */
	private static View row(ListView lv, int position) {
		// Idles first so pending adapter changes are laid out; a row scrolled out of view gives
		// null.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return lv.getChildAt(position - lv.getFirstVisiblePosition());
	}

	/** Taps the list row at position, then the view (a button in that row) when given. */
	private static void click(View button, ListView lv, int position) {
		// The row tap comes first, because the screens bind a row's buttons to its item on that
		// tap.
		lv.performItemClick(row(lv, position), position, lv.getItemIdAtPosition(position));
		if (button != null) {
			button.performClick();
		}
	}

	/**
	 * Depth-first search in pre-order: returns the first view that matches, or null if none does.
	 */
	private static View find(View v, Predicate<View> match) {
		if (match.test(v)) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), match);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
