/*
 * Shows one goods item, fetched by the id passed in the "goodsid" extra, and lets the user add it
 * to the cart, open the cart or see the service QQ number. myOnCreate binds the views, shows a
 * progress dialog and sends the details request. onSuccess fills the screen from the 102229 reply
 * and keeps the goods id and both prices, which the add-to-cart click later sends back. Both cart
 * actions check GradewineApplication.getIsLogin() first and show a login prompt otherwise. The
 * 102212 reply, on ret "0", reveals the cart badge and broadcasts an intent whose action is this
 * class's name.
 */
package com.braberia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.base.BaseActivity;
import com.ixderia.base.GradewineApplication;
import com.ixderia.bean.GoodsSerieslistBean;
import com.ixderia.bean.GoodsdetailsBean;
import com.ixderia.bean.LoginBean;
import com.ixderia.http.GradeApi;
import com.ixderia.ui.widget.CustomDialog;
import com.ixderia.util.AppUtil;
import com.ixderia.util.PreferencesUtils;
import com.ixderia.util.ToastUtils;
import com.ixderia.view.MyButton;
import com.braberia.gradewine.R;

import java.util.List;

public class ProductDetailsActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.header_title)
	private TextView header_title;
	@ViewInject(R.id.goods_img)
	private ImageView goods_img;
	@ViewInject(R.id.goods_name)
	private TextView goods_name;
	@ViewInject(R.id.goods_price)
	private TextView goods_price;
	@ViewInject(R.id.second_goods_price)
	private TextView second_goods_price;

	@ViewInject(R.id.second_goods_price_layout)
	private LinearLayout second_goods_price_layout;
	@ViewInject(R.id.goods_code)
	private TextView goods_code;
	@ViewInject(R.id.create_time)
	private TextView create_time;
	@ViewInject(R.id.cart_btn)
	private RelativeLayout cart_btn;
	@ViewInject(R.id.addgoodscart)
	private MyButton addgoodscart;
	@ViewInject(R.id.shoppcar_icom)
	private TextView shoppcar_icom;// 商品的个数
	@ViewInject(R.id.hanliang)
	private TextView hanliang;
	@ViewInject(R.id.chengfen)
	private TextView chengfen;
	@ViewInject(R.id.tedian)
	private TextView tedian;
	@ViewInject(R.id.fuzhi)
	private TextView fuzhi;
	@ViewInject(R.id.yongfa)
	private TextView yongfa;
	@ViewInject(R.id.shixiang)
	private TextView shixiang;
	@ViewInject(R.id.lianxi)
	private LinearLayout lianxi;
	/**
	 * Read from the launching intent and used only for the details request.
	 */
	private String goods_id;
	private List<GoodsSerieslistBean.data> list;
	/**
	 * Holds the last parsed details reply; it is read only inside onSuccess.
	 */
	private GoodsdetailsBean listBean;
	private String goodsid;// 商品的id
	private String goodsprice;// 商品价格

	/**
	 * These three fields are set when the details response is "0". Until then they stay null and
	 * are sent that way to addGoodsCart.
	 */
	private String second_goods_prices;// 商品差价

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_productdetails);
		// Injection must run before any @ViewInject field is touched, or the calls after it would
		// hit null views.
		ViewUtils.inject(this);
		header_title.setText("商品详情");
		goods_id = getIntent().getStringExtra("goodsid");
		// The details case in onSuccess dismisses this dialog.
		showProgressDialog();
		GradeApi.getGoodsDetails(this, goods_id);
		addgoodscart.setOnClickListener(this);
		cart_btn.setOnClickListener(this);
		lianxi.setOnClickListener(this);
		// The original price is struck through because it only shows next to a lower second price.
		// The strike-through bit is added to the paint's other flags.
		second_goods_price.getPaint().setFlags(second_goods_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int apiInt,
			Object target) {
		super.onSuccess(responseInfo, apiInt, target);
		// A null body skips both cases, so neither dismisses the progress dialog here.
		if (responseInfo.result != null) {
			switch (apiInt) {
			case 102212:
				dismissProgressDialog();
				LoginBean userBeans = AppUtil.fromJson(responseInfo.result,
						LoginBean.class);
				// Any ret other than "0", or a reply that does not parse, leaves the badge hidden
				// and sends no broadcast.
				if (userBeans != null && userBeans.getRet().equals("0")) {
					shoppcar_icom.setVisibility(View.VISIBLE);
					sendBroadcast(new Intent(
							ProductDetailsActivity.class.getName()));
				}
				break;
			case 102229:// 获取商品详情
				dismissProgressDialog();
				listBean = AppUtil.fromJson(responseInfo.result,
						GoodsdetailsBean.class);
				if (listBean != null) {
					// A parsed reply with any other ret changes nothing on screen and leaves the
					// three cart fields as they were.
					if (listBean.getRet().equals("0")) {
						// Only the first picture is shown, with its path appended to the shop
						// host. A goods without pictures shows none.
						if (!listBean.getData().getGoods_picture_list().isEmpty()) {
							bitmapUtils.display(
									goods_img,
									"http://shop.example"
											+ listBean.getData()
													.getGoods_picture_list().get(0));
						}
						goods_name.setText(listBean.getData().getGoods_name());
						// Only the exact text "0.00" means there is no second price. Example:
						// goods_price "120.00" with second_goods_price "99.00" takes the else
						// branch, shows 99.00 as the main price and 120.00 struck through in the
						// revealed layout. A second price of "0.00" shows just 120.00.
						if (listBean.getData().getSecond_goods_price()
								.equals("0.00")) {
							goods_price.setText(listBean.getData()
									.getGoods_price());
						} else {
							second_goods_price_layout.setVisibility(View.VISIBLE);
							goods_price.setText(listBean.getData()
									.getSecond_goods_price());
							second_goods_price.setText(listBean.getData()
									.getGoods_price());
						}
						goods_code.setText(listBean.getData().getGoods_code());
						create_time.setText(listBean.getData()
								.getCreate_time());
						// These three values are what the add-to-cart click sends, so each later
						// successful reply overwrites them.
						goodsid = listBean.getData().getGoods_id();
						goodsprice = listBean.getData().getGoods_price();
						second_goods_prices = listBean.getData()
								.getSecond_goods_price();
						// Without a description object, the six text views keep whatever the
						// layout gave them.
						if (listBean.getData().getGoods_description() != null) {
							hanliang.setText(listBean.getData()
									.getGoods_description().getHanliang());
							chengfen.setText(listBean.getData()
									.getGoods_description().getChengfen());
							tedian.setText(listBean.getData()
									.getGoods_description().getTedian());
							fuzhi.setText(listBean.getData()
									.getGoods_description().getFuzhi());
							yongfa.setText(listBean.getData()
									.getGoods_description().getYongfa());
							shixiang.setText(listBean.getData()
									.getGoods_description().getShixiang());
						}
					}
				} else {
					// A reply that does not parse as details is read in the generic LoginBean
					// shape, only for its msg text.
					LoginBean userBean = AppUtil.fromJson(responseInfo.result,
							LoginBean.class);
					ToastUtils.show(this, userBean.getMsg());
				}
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lianxi:
			showlianxiqq();
			break;
		case R.id.cart_btn:
			// The cart screen gets the "backview" extra "1", and ShoppingCartActivity decides what
			// it means.
			if (GradewineApplication.getIsLogin()) {
				Intent intent = new Intent(this, ShoppingCartActivity.class);
				intent.putExtra("backview", "1");
				startActivity(new Intent(intent));
			} else {
				orLogin();
			}
			break;
		case R.id.addgoodscart:
			if (GradewineApplication.getIsLogin()) {
				showProgressDialog();
				// The id and both prices come from the last successful details reply.
				GradeApi.addGoodsCart(this, goodsid, goodsprice,
						second_goods_prices);
			} else {
				orLogin();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Asks a logged-out user to sign in. OK opens LoginActivity and Cancel only closes the dialog.
	 * Nothing repeats the tapped action after login.
	 */
	private void orLogin() {
		CustomDialog.Builder customDialog = new CustomDialog.Builder(this);
		customDialog.setMessage("您还没有登录");
		customDialog.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		customDialog.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(ProductDetailsActivity.this,
								LoginActivity.class));
						dialog.dismiss();
					}
				});
		CustomDialog dialog = customDialog.create("left");
		dialog.show();
	}

	/**
	 * Shows the service number stored under the "serviceqq" preference and, on confirm, opens a
	 * chat with it through the mqqwpa URI scheme.
	 */
	private void showlianxiqq() {
		CustomDialog.Builder customDialog = new CustomDialog.Builder(this);
		customDialog.setTitle("联系QQ客服");
		customDialog.setMessage("QQ:"
				+ PreferencesUtils.getString(this, "serviceqq"));
		customDialog.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		customDialog.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// startActivity throws ActivityNotFoundException when no installed app
						// handles the scheme. The catch turns that into a toast asking the user to
						// install the QQ app, and the dialog is dismissed either way.
						try {
							// The number is read again here instead of reusing the message text,
							// so it matches the preference at the moment of the tap.
							String qq = PreferencesUtils.getString(
									ProductDetailsActivity.this, "serviceqq");
							String url = "mqqwpa://im/chat?chat_type=wpa&uin="
									+ qq + "&version=1";// uin是发送过去的qq号码
							startActivity(new Intent(Intent.ACTION_VIEW, Uri
									.parse(url)));
						} catch (Exception e) {
							ToastUtils.show(ProductDetailsActivity.this,
									"请安装手机QQ");
						}
						dialog.dismiss();
					}
				});
		CustomDialog dialog = customDialog.create("left");
		// Taps outside the dialog do not close it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
