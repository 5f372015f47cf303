/*
 * Every public method is a thin wrapper that hands a callback, a fixed integer flag and
 * alternating name/value pairs to post, which builds the body and sends it. The reply comes back
 * later through a MyRequestCallBack that tags it with that flag. The server base is read once from
 * manifest meta-data and cached in a static field. The token is read from the application on every
 * call, so logging in or out takes effect on the next request.
 */
package com.ixderia.http;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ixderia.base.GradewineApplication;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.List;

/**
 * The shop server's calls. Each POSTs its parameters, named as below, plus the access token to
 * server_url + "api/" + method name; the reply reaches the callback with the method's flag.
 */
public class GradeApi {

	/**
	 * Null until the first request; getServerUrl fills it once and every later call reuses it.
	 */
	private static String serverUrl;

	/**
	 * pairs holds name, value, name, value ...; a null value is left out, a File goes as a file
	 * part and a List as a JSON array.
	 */
	private static void post(MyRequestCallBack.CallBack callBack, int flag, String method,
			Object... pairs) {
		GradewineApplication app = GradewineApplication.getInstance();
		RequestParams params = new RequestParams();
		// Steps two at a time over the pairs, so an odd count runs past the end and throws, and
		// each name must be a String or the cast fails. Example: the pairs ("page", 2, "avatar",
		// null) add page=2 and skip avatar.
		for (int i = 0; i < pairs.length; i += 2) {
			Object value = pairs[i + 1];
			if (value instanceof File) {
				params.addBodyParameter((String) pairs[i], (File) value);
			} else if (value instanceof List) {
				// org.json turns the list into array text, so a list of JSONObject, as orderPay
				// passes, becomes one field holding [{...},{...}].
				params.addBodyParameter((String) pairs[i], new JSONArray((List<?>) value).toString());
			} else if (value != null) {
				// Other values go as String.valueOf text: the int 1920 becomes "1920" and the
				// boolean true becomes "true".
				params.addBodyParameter((String) pairs[i], String.valueOf(value));
			}
		}
		// With no token held, the request goes out without one, as for a first login or an SMS
		// code request.
		if (app.getAccessToken() != null) {
			params.addBodyParameter("token", app.getAccessToken());
		}
		// serverUrl is joined directly to "api/", so the meta-data value must end with a slash;
		// with such a base, checkVersion posts to base + "api/checkVersion".
		new HttpUtils().send(getServerUrl(app) + "api/" + method,
				params, new MyRequestCallBack(callBack, flag));
	}

	private static String getServerUrl(Context context) {
		// Looked up lazily. Failing to find the app's own package becomes an unchecked
		// IllegalStateException instead of a returned error.
		if (serverUrl == null) {
			try {
				// Without GET_META_DATA, metaData comes back null; the manifest's application
				// element must declare a meta-data entry named server_url.
				serverUrl = context.getPackageManager().getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA).metaData.getString("server_url");
			} catch (PackageManager.NameNotFoundException e) {
				throw new IllegalStateException(e);
			}
		}
		return serverUrl;
	}

	/**
	 * Sends phone and pass under flag 10000; a token already held is sent along too.
	 */
	public static void sendUserLogin(MyRequestCallBack.CallBack callBack, String phone, String pass) {
		post(callBack, 10000, "sendUserLogin", "phone", phone, "pass", pass);
	}

	/**
	 * Only the phone number is sent, and a null phone leaves it out; flag 102231.
	 */
	public static void sendSmsCodeApply(MyRequestCallBack.CallBack callBack, String phone) {
		post(callBack, 102231, "sendSmsCodeApply", "phone", phone);
	}

	/**
	 * Thirteen fields under flag 10002; any field passed as null is left out of the body, so
	 * optional ones such as invitation may be null.
	 */
	public static void sendResisterUser(MyRequestCallBack.CallBack callBack, String phone,
			String password, String verifyCode, String invitation, String name, String sex,
			String dnum, String emergencyContact, String emergencyPhone, String wechat,
			String alipay, String area, String address) {
		post(callBack, 10002, "sendResisterUser", "phone", phone, "password", password,
				"verifyCode", verifyCode, "invitation", invitation, "name", name, "sex", sex,
				"dnum", dnum, "emergencyContact", emergencyContact, "emergencyPhone",
				emergencyPhone, "wechat", wechat, "alipay", alipay, "area", area, "address",
				address);
	}

	/**
	 * Sends the new pass with the SMS code under the name code; flag 102212.
	 */
	public static void resetPassword(MyRequestCallBack.CallBack callBack, String phone, String pass,
			String code) {
		post(callBack, 102212, "resetPassword", "phone", phone, "pass", pass, "code", code);
	}

	/**
	 * Sends no fields of its own, only the token if one is held; the reply arrives under flag
	 * 10101.
	 */
	public static void getUserInformation(MyRequestCallBack.CallBack callBack) {
		post(callBack, 10101, "getUserInformation");
	}

	/**
	 * avatar goes as a multipart file part. A null avatar leaves that part out while the text
	 * fields still go; flag 102220.
	 */
	public static void setUserInformation(MyRequestCallBack.CallBack callBack, String name,
			String param3, String param4, String sex, String birthday, File avatar,
			String param8, String alipay, String wechat, String area) {
		post(callBack, 102220, "setUserInformation", "name", name, "param3", param3, "param4",
				param4, "sex", sex, "birthday", birthday, "avatar", avatar, "param8", param8,
				"alipay", alipay, "wechat", wechat, "area", area);
	}

	/**
	 * No fields of its own; reply flag 102219.
	 */
	public static void checkVersion(MyRequestCallBack.CallBack callBack) {
		post(callBack, 102219, "checkVersion");
	}

	public static void getComplaint(MyRequestCallBack.CallBack callBack) {
		post(callBack, 102230, "getComplaint");
	}

	/**
	 * Both sizes are ints sent as decimal text, such as "1920" and "1080"; flag 102232.
	 */
	public static void getBootImage(MyRequestCallBack.CallBack callBack, int screenHeight,
			int screenWidth) {
		post(callBack, 102232, "getBootImage", "screenHeight", screenHeight, "screenWidth",
				screenWidth);
	}

	/**
	 * No fields of its own; flag 102216.
	 */
	public static void getFirstPage(MyRequestCallBack.CallBack callBack) {
		post(callBack, 102216, "getFirstPage");
	}

	/**
	 * size and page go as the given text; flag 102227.
	 */
	public static void goodsSeriesList(MyRequestCallBack.CallBack callBack, String size,
			String page) {
		post(callBack, 102227, "goodsSeriesList", "size", size, "page", page);
	}

	/**
	 * The parameter order is seriesId, goldType, page, size, which differs from goodsSeriesList's
	 * size, page order; flag 102228.
	 */
	public static void goodslistBySeries(MyRequestCallBack.CallBack callBack, String seriesId,
			String goldType, String page, String size) {
		post(callBack, 102228, "goodslistBySeries", "seriesId", seriesId, "goldType", goldType,
				"page", page, "size", size);
	}

	/**
	 * goodsId is the only field; flag 102229.
	 */
	public static void getGoodsDetails(MyRequestCallBack.CallBack callBack, String goodsId) {
		post(callBack, 102229, "getGoodsDetails", "goodsId", goodsId);
	}

	/**
	 * Both prices go as the given text with no numeric check; flag 102212.
	 */
	public static void addGoodsCart(MyRequestCallBack.CallBack callBack, String goodsId,
			String goodsPrice, String secondGoodsPrice) {
		post(callBack, 102212, "addGoodsCart", "goodsId", goodsId, "goodsPrice", goodsPrice,
				"secondGoodsPrice", secondGoodsPrice);
	}

	/**
	 * No fields besides the token; flag 102211.
	 */
	public static void GoodsCartList(MyRequestCallBack.CallBack callBack) {
		post(callBack, 102211, "GoodsCartList");
	}

	/**
	 * cartId names the row to delete; flag 102214.
	 */
	public static void delGoodsCart(MyRequestCallBack.CallBack callBack, String cartId) {
		post(callBack, 102214, "delGoodsCart", "cartId", cartId);
	}

	public static void getShoppingAddress(MyRequestCallBack.CallBack callBack) {
		post(callBack, 102222, "getShoppingAddress");
	}

	/**
	 * Adds an address under flag 102223. The phone goes under the name mobile, and a null zip is
	 * left out.
	 */
	public static void getaddShipAddress(MyRequestCallBack.CallBack callBack, String name,
			String mobile, String province, String city, String address, String zip) {
		post(callBack, 102223, "getaddShipAddress", "name", name, "mobile", mobile, "province",
				province, "city", city, "address", address, "zip", zip);
	}

	/**
	 * Same fields as getaddShipAddress, plus the id of the address being changed; flag 102226.
	 */
	public static void editShipAddress(MyRequestCallBack.CallBack callBack, String id, String name,
			String mobile, String province, String city, String address, String zip) {
		post(callBack, 102226, "editShipAddress", "id", id, "name", name, "mobile", mobile,
				"province", province, "city", city, "address", address, "zip", zip);
	}

	/**
	 * addressId is the only field; flag 102224.
	 */
	public static void setDefaultShip(MyRequestCallBack.CallBack callBack, String addressId) {
		post(callBack, 102224, "setDefaultShip", "addressId", addressId);
	}

	/**
	 * addressId is the only field; flag 102225.
	 */
	public static void delShipaddress(MyRequestCallBack.CallBack callBack, String addressId) {
		post(callBack, 102225, "delShipaddress", "addressId", addressId);
	}

	/**
	 * goods goes as one JSON array text field, and amount and actualAmount go as the given
	 * strings; flag 102215.
	 */
	public static void orderPay(MyRequestCallBack.CallBack callBack, String goldType, String amount,
			String actualAmount, String addressId, String remark, List<JSONObject> goods) {
		post(callBack, 102215, "orderPay", "goldType", goldType, "amount", amount, "actualAmount",
				actualAmount, "addressId", addressId, "remark", remark, "goods", goods);
	}

	/**
	 * param1 to param3 go under those literal names; flag 102217.
	 */
	public static void PayOrderList(MyRequestCallBack.CallBack callBack, String param1,
			String param2, String param3) {
		post(callBack, 102217, "PayOrderList", "param1", param1, "param2", param2, "param3",
				param3);
	}

	/**
	 * parentOrderId is the only field; flag 102224.
	 */
	public static void confirmReceipt(MyRequestCallBack.CallBack callBack, String parentOrderId) {
		post(callBack, 102224, "confirmReceipt", "parentOrderId", parentOrderId);
	}

	/**
	 * parentOrderId is the only field; flag 102226.
	 */
	public static void cancelOrder(MyRequestCallBack.CallBack callBack, String parentOrderId) {
		post(callBack, 102226, "cancelOrder", "parentOrderId", parentOrderId);
	}

	/**
	 * orderId is the only field; flag 102223.
	 */
	public static void orderDailt(MyRequestCallBack.CallBack callBack, String orderId) {
		post(callBack, 102223, "orderDailt", "orderId", orderId);
	}

	/**
	 * Sends goodsId, content and param4; flag 102233.
	 */
	public static void addGoodsComments(MyRequestCallBack.CallBack callBack, String goodsId,
			String content, String param4) {
		post(callBack, 102233, "addGoodsComments", "goodsId", goodsId, "content", content,
				"param4", param4);
	}

	/**
	 * payPassword travels in the POST body along with orderId; flag 102218.
	 */
	public static void PayOrder(MyRequestCallBack.CallBack callBack, String orderId,
			String payPassword) {
		post(callBack, 102218, "PayOrder", "orderId", orderId, "payPassword", payPassword);
	}

	/**
	 * Sends money, type and payPassword; flag 102227.
	 */
	public static void whitDraw(MyRequestCallBack.CallBack callBack, String money, String type,
			String payPassword) {
		post(callBack, 102227, "whitDraw", "money", money, "type", type, "payPassword",
				payPassword);
	}

	/**
	 * No fields besides the token; flag 102210.
	 */
	public static void findMyWallet(MyRequestCallBack.CallBack callBack) {
		post(callBack, 102210, "findMyWallet");
	}

	/**
	 * Sends id, page and size as text; flag 102221.
	 */
	public static void CapitalList(MyRequestCallBack.CallBack callBack, String id, String page,
			String size) {
		post(callBack, 102221, "CapitalList", "id", id, "page", page, "size", size);
	}

	/**
	 * levelId is the only field; flag 102222.
	 */
	public static void upgradeLevel(MyRequestCallBack.CallBack callBack, String levelId) {
		post(callBack, 102222, "upgradeLevel", "levelId", levelId);
	}

	/**
	 * key is the only field; flag 102229.
	 */
	public static void showGuide(MyRequestCallBack.CallBack callBack, String key) {
		post(callBack, 102229, "showGuide", "key", key);
	}

	/**
	 * totalAmount is the only field; flag 102226.
	 */
	public static void autoaGaph(MyRequestCallBack.CallBack callBack, String totalAmount) {
		post(callBack, 102226, "autoaGaph", "totalAmount", totalAmount);
	}

	/**
	 * page and size are ints sent as decimal text; flag 1061.
	 */
	public static void getFeedBack(MyRequestCallBack.CallBack callBack, String userId, int page,
			int size) {
		post(callBack, 1061, "getFeedBack", "userId", userId, "page", page, "size", size);
	}

	/**
	 * Sends userId and content; flag 1062.
	 */
	public static void sendFeedBack(MyRequestCallBack.CallBack callBack, String userId,
			String content) {
		post(callBack, 1062, "sendFeedBack", "userId", userId, "content", content);
	}

	/**
	 * refresh goes as "true" or "false"; flag 1019.
	 */
	public static void getWineDetailMore(MyRequestCallBack.CallBack callBack, String wineId,
			String sign, String range, boolean refresh) {
		post(callBack, 1019, "getWineDetailMore", "wineId", wineId, "sign", sign, "range", range,
				"refresh", refresh);
	}

	/**
	 * Sends wineId, sign and comment; flag 1020.
	 */
	public static void addWineDetailComment(MyRequestCallBack.CallBack callBack, String wineId,
			String sign, String comment) {
		post(callBack, 1020, "addWineDetailComment", "wineId", wineId, "sign", sign, "comment",
				comment);
	}

	/**
	 * No fields besides the token; flag 102234.
	 */
	public static void getUnreadCount(MyRequestCallBack.CallBack callBack) {
		post(callBack, 102234, "getUnreadCount");
	}

	/**
	 * Sends targetUrl and shareType; flag 102235.
	 */
	public static void sharenumber(MyRequestCallBack.CallBack callBack, String targetUrl,
			String shareType) {
		post(callBack, 102235, "sharenumber", "targetUrl", targetUrl, "shareType", shareType);
	}

	/**
	 * Sends device and error details as five text fields under flag 102236; null fields are
	 * skipped like any other.
	 */
	public static void sendErrLog(MyRequestCallBack.CallBack callBack, String model,
			String osRelease, String tag, String line, String message) {
		post(callBack, 102236, "sendErrLog", "model", model, "osRelease", osRelease, "tag", tag,
				"line", line, "message", message);
	}
}
