/*
 * Shows the signed-in user's shopping cart and lets them filter it by type, select rows, delete
 * them or go to checkout. A cart request is sent through GradeApi.GoodsCartList, and onSuccess
 * turns the cart response into shopBean rows through getListData, which keeps only entries of the
 * current Gold_type or type "2". ShopAdapter holds the selection state in a static map and reports
 * the running total and the all-selected state back through the Handler. Delete and checkout both
 * read the selected row indices from that map. A receiver registered in onCreate and unregistered
 * in onDestroy refetches the cart, or switches to the not-logged-in layout, when login, product,
 * payment or settings screens broadcast.
 */
package com.braberia.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.adapter.ShopAdapter;
import com.ixderia.base.BaseActivity;
import com.ixderia.base.GradewineApplication;
import com.ixderia.bean.GoodsCartBean;
import com.ixderia.bean.LoginBean;
import com.ixderia.bean.ShoppingCanst;
import com.ixderia.bean.shopBean;
import com.ixderia.http.GradeApi;
import com.ixderia.ui.widget.CustomDialog;
import com.ixderia.util.AppUtil;
import com.ixderia.util.ToastUtils;
import com.ixderia.view.MyButton;
import com.braberia.gradewine.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车
 * 
 * */
public class ShoppingCartActivity extends BaseActivity {
	@ViewInject(R.id.header_title)
	private TextView header_title;// 标题
	@ViewInject(R.id.all_check)
	private CheckBox checkBox;
	@ViewInject(R.id.all_check_two)
	private CheckBox all_check_two;
	@ViewInject(R.id.all_check_thress)
	private CheckBox all_check_thress;// 选中
	private LinearLayout layout;
	@ViewInject(R.id.main_listView)
	private PullToRefreshListView listView;// 列表
	private TextView popTotalPrice;// 总价
	private TextView popRecycle, popDelete;
	private TextView popCheckOut;
	private MyButton login_two;
	private List<shopBean> list;// 产品详情
	private ShopAdapter adapter;
	private GoodsCartBean goodsBean;
	private List<GoodsCartBean.Info> lists;
	private String Gold_type = "0";
	private boolean flag = true;
	@ViewInject(R.id.header_back)
	private Button header_back;
	private ShoppingCartActivityReceiver shoppingCartActivityReceiver;
	@ViewInject(R.id.shoppingcart)
	private LinearLayout shoppingcart;// 有购物车
	@ViewInject(R.id.nullcart)
	private RelativeLayout nullcart;// 没数据布局
	@ViewInject(R.id.nologin)
	private RelativeLayout nologin;// 没登录布局

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingcart);
		// Fills every @ViewInject field from the layout just set, so it must run after
		// setContentView and before any of those fields is touched.
		ViewUtils.inject(this);
		header_title.setText(R.string.tab_histoy);
		// 判断头部返回键是否显示
		if (getIntent().getStringExtra("backview") != null) {
			header_back.setVisibility(View.VISIBLE);
		} else {
			header_back.setVisibility(View.GONE);
		}
		checkBox.setClickable(false);
		all_check_two.setClickable(false);
		// 判断是否登录
		if (GradewineApplication.getIsLogin()) {
			// 获取商城购物车
			showProgressDialog();
			// The reply comes back through onSuccess, where the cart case parses it and rebuilds
			// the list.
			GradeApi.GoodsCartList(ShoppingCartActivity.this);
		} else {
			nologin.setVisibility(View.VISIBLE);
		}
		// 注册广播 更新购物车
		shoppingCartActivityReceiver = new ShoppingCartActivityReceiver();
		IntentFilter filter = new IntentFilter();
		// Actions are the senders' fully qualified class names, and onReceive compares against the
		// same strings.
		filter.addAction(LoginActivity.class.getName());
		filter.addAction(MysettingActivity.class.getName());
		filter.addAction(ProductDetailsActivity.class.getName());
		filter.addAction(PayTrueActivity.class.getName());
		registerReceiver(shoppingCartActivityReceiver, filter);

		init();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (shoppingCartActivityReceiver != null) {
			unregisterReceiver(shoppingCartActivityReceiver);
		}
	}

	/**
	 * Binds the footer views and sends all of their clicks to one ClickListener; checkBox starts
	 * checked to match the default Gold_type "0".
	 */
	private void initViews() {
		popTotalPrice = (TextView) findViewById(R.id.shopTotalPrice);
		popDelete = (TextView) findViewById(R.id.delete);
		popRecycle = (TextView) findViewById(R.id.collection);
		popCheckOut = (TextView) findViewById(R.id.checkOut);
		layout = (LinearLayout) findViewById(R.id.price_relative);
		login_two = (MyButton) findViewById(R.id.login_two);
		ClickListener cl = new ClickListener();
		checkBox.setOnClickListener(cl);
		popDelete.setOnClickListener(cl);
		popCheckOut.setOnClickListener(cl);
		popRecycle.setOnClickListener(cl);
		login_two.setOnClickListener(cl);
		all_check_two.setOnClickListener(cl);
		all_check_thress.setOnClickListener(cl);
		listView.setOnRefreshListener(RefreshListener);
		// setChecked does not fire the OnClickListener, so this does not trigger a second cart
		// request.
		checkBox.setChecked(true);
	}

	/** 长按属性监听事件相应 */
	private void init() {
		listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				// 列表有下拉刷新头部，位置需减一
				showDialog(list.get(position-1).getCart_id());
				return true;
			}
		});

	}

	/**
	 * Rebuilds every row with nothing chosen, so it also resets the total to zero, clears the
	 * select-all box, and sets flag to true so that the next select-all tap selects all rows.
	 */
	private void getListData() {
		flag = true;
		popTotalPrice.setText("￥0.00");
		// A fresh list is stored in the shared static ShoppingCanst.list, and list points to that
		// same object.
		ShoppingCanst.list = new ArrayList<shopBean>();
		all_check_thress.setChecked(false);
		// 只显示当前类型以及类型为"2"的商品
		for (int i = 0; i < lists.size(); i++) {
			// Example: with Gold_type "1", entries of type "1" and "2" are kept and entries of
			// type "0" are dropped.
			if (lists.get(i).getGold_type().equals(Gold_type)
					|| lists.get(i).getGold_type().equals("2")) {
				shopBean beans = new shopBean();
				beans.setShopId(lists.get(i).getGoods_id());
				beans.setShopPicture(lists.get(i).getGoods_picture_list());
				beans.setShopName(lists.get(i).getGoods_name());
				beans.setGold_tpye(lists.get(i).getGold_type());
				beans.setShopDescription("");
				// A second price of exactly "0.00" means the goods_price is used; otherwise the
				// second price wins, so goods_price "99.00" with a second price of "79.00" gives
				// 79.0. parseFloat and parseInt throw NumberFormatException on text that is not
				// numeric.
				if (lists.get(i).getSecond_goods_price().equals("0.00")) {
					beans.setShopPrice(Float.parseFloat(lists.get(i)
							.getGoods_price()));
				} else {
					beans.setShopPrice(Float.parseFloat(lists.get(i)
							.getSecond_goods_price()));
				}
				beans.setShopNumber(Integer.parseInt(lists.get(i)
						.getGoods_count()));
				beans.setCart_id(lists.get(i).getCart_id());
				beans.setGoods_code(lists.get(i).getGoods_code());
				beans.setChoosed(false);
				ShoppingCanst.list.add(beans);
			}
		}
		list = ShoppingCanst.list;
		// A new adapter is made on each rebuild; it is given the handler so it can post messages
		// 10 and 11.
		adapter = new ShopAdapter(this, list, handler, R.layout.shopping_item,
				bitmapUtils, this);
		listView.setAdapter(adapter);
	}

	/** 进行结账 */
	private void goCheckOut() {
		// Gets a comma-separated list of selected row indices; an empty string means nothing was
		// selected, and the toast has already been shown.
		String shopIndex = deleteOrCheckOutShop();
		if (shopIndex.length() > 0) {
			Intent checkOutIntent = new Intent(ShoppingCartActivity.this,
					PayActivity.class);
			checkOutIntent.putExtra("shopIndex", shopIndex);
			// The indices are positions within the list filtered by Gold_type, so PayActivity
			// needs the type to read them against the same subset.
			checkOutIntent.putExtra("goldtype", Gold_type);
			startActivity(checkOutIntent);

		}
	}

	/**
	 * Pulling down refetches the cart, or switches to the no-login layout; pulling up only ends
	 * the refresh animation.
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> RefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			if (GradewineApplication.getIsLogin()) {
				showProgressDialog();
				GradeApi.GoodsCartList(ShoppingCartActivity.this);
			} else {
				nologin.setVisibility(View.VISIBLE);
				shoppingcart.setVisibility(View.GONE);
				nullcart.setVisibility(View.GONE);
			}
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			refreshView.onRefreshComplete();
		}

	};

	/** 全选和反选 */
	private void selectedAll() {
		// Writes flag into the adapter's static selection map for each index from 0 to size-1.
		// Because message 11 sets flag to the opposite of the all-selected state, a tap while all
		// rows are selected deselects them all.
		for (int i = 0; i < list.size(); i++) {
			ShopAdapter.getIsSelected().put(i, flag);// 遍历list的长度，将MyAdapter中的map值全部设为flag
		}
		adapter.notifyDataSetChanged();// 数据发生变化，通知刷新
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 10 carries the total as a Float. A value of zero or less shows "￥0.00"; a
			// positive value uses Float's own text form, so 12.5 shows as "￥12.5".
			if (msg.what == 10) {
				float price = (Float) msg.obj;
				if (price > 0) {
					popTotalPrice.setText("￥" + price);
				} else {
					popTotalPrice.setText("￥0.00");
				}
			} else if (msg.what == 11) {
				// Message 11 carries whether every row is selected; flag is set to the opposite so
				// that select-all toggles the selection.
				flag = !(Boolean) msg.obj;
				all_check_thress.setChecked((Boolean) msg.obj);
			}
		}
	};

	/** 删除商品或者结账 */
	private String deleteOrCheckOutShop() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			// Unboxes the map's Boolean, so each index below list.size() must already have an
			// entry in the map.
			if (ShopAdapter.getIsSelected().get(i)) {
				sb.append(i);
				sb.append(",");

			}
		}
		if (sb.length() > 0) {
			// Example: if rows 0 and 2 are selected, "0,2," loses its trailing comma and becomes
			// "0,2".
			sb.deleteCharAt(sb.length() - 1);
		} else {
			// The same toast appears for delete, because the delete path also calls this method.
			ToastUtils.show(this, "请选择支付的商品");
		}
		return sb.toString();
	}

	/**
	 * 请求数据返回
	 * 
	 * */
	public void onSuccess(ResponseInfo<String> info, int apiInt, Object tag) {
		super.onSuccess(info, apiInt, tag);
		if (info.result != null) {
			switch (apiInt) {
			case 102211:
				dismissProgressDialog();
				listView.onRefreshComplete();
				// If the body does not parse as GoodsCartBean, it is parsed again as LoginBean to
				// show its msg, and the empty-cart layout is shown.
				goodsBean = AppUtil.fromJson(info.result, GoodsCartBean.class);
				if (goodsBean != null) {
					// Only ret "0" updates the cart or empty layouts; any other ret leaves them as
					// they were but still hides the no-login layout.
					if (goodsBean.getRet().equals("0")) {
						lists = goodsBean.getData().getInfo();
						if (lists != null && lists.size() > 0) {
							shoppingcart.setVisibility(View.VISIBLE);
							nullcart.setVisibility(View.GONE);
							getListData();
						} else {
							shoppingcart.setVisibility(View.GONE);
							nullcart.setVisibility(View.VISIBLE);
						}
					}
					nologin.setVisibility(View.GONE);
				} else {
					nologin.setVisibility(View.GONE);
					LoginBean userBeans = AppUtil.fromJson(info.result,
							LoginBean.class);
					ToastUtils.show(this, userBeans.getMsg());
					shoppingcart.setVisibility(View.GONE);
					nullcart.setVisibility(View.VISIBLE);
				}
				break;
			case 102213:
				dismissProgressDialog();
				break;
			// A 102214 reply shows its message and then requests the cart again, so the list shows
			// the server's current contents.
			case 102214:
				dismissProgressDialog();
				LoginBean userBeans = AppUtil.fromJson(info.result,
						LoginBean.class);
				if (userBeans != null) {
					ToastUtils.show(this, userBeans.getMsg());
					showProgressDialog();
					GradeApi.GoodsCartList(ShoppingCartActivity.this);

				}
				break;
			}
		}
	}

	/**
	 * 删除dialog
	 * */
	private void showDialog(final String cart_id) {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage("购物车操作");
		builder.setNegativeButton(R.string.cancel,
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		builder.setPositiveButton("删除",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						showProgressDialog();
						GradeApi.delGoodsCart(ShoppingCartActivity.this,
								cart_id);
						dialog.cancel();
					}
				});
		Dialog dialog = builder.create();
		dialog.show();
	}

	private final class ClickListener implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.delete:// 删除
				String shopIndex = deleteOrCheckOutShop();
				if (shopIndex.length() > 0) {
					// Maps the selected indices to their cart ids in the same order, so "0,2"
					// becomes the ids of rows 0 and 2 joined by a comma.
					StringBuffer cartIds = new StringBuffer();
					for (String i : shopIndex.split(",")) {
						cartIds.append(cartIds.length() > 0 ? "," : "").append(list.get(Integer.parseInt(i)).getCart_id());
					}
					showDialog(cartIds.toString());
				}
				break;
			case R.id.checkOut:// 结账
				goCheckOut();
				break;
			// Switching type clears the other box and refetches, so getListData filters again with
			// the new Gold_type and discards the current selection.
			case R.id.all_check:
				Gold_type = "0";
				all_check_two.setChecked(false);
				showProgressDialog();
				GradeApi.GoodsCartList(ShoppingCartActivity.this);
				break;
			case R.id.all_check_two:
				Gold_type = "1";
				checkBox.setChecked(false);
				showProgressDialog();
				GradeApi.GoodsCartList(ShoppingCartActivity.this);
				break;
			case R.id.all_check_thress:// 全选
				selectedAll();
				break;
			case R.id.login_two:// 登录
				startActivity(new Intent(ShoppingCartActivity.this,
						LoginActivity.class));
				break;
			}
		}
	}

	/**
	 * 广播接收
	 */
	class ShoppingCartActivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 登录成功后获取最新购物车数据
			if (intent.getAction().equals(LoginActivity.class.getName())) {
				if (GradewineApplication.getIsLogin()) {
					GradeApi.GoodsCartList(ShoppingCartActivity.this);
				} else {
					nologin.setVisibility(View.VISIBLE);
					shoppingcart.setVisibility(View.GONE);
					nullcart.setVisibility(View.GONE);
				}
			} else if (intent.getAction().equals(
					ProductDetailsActivity.class.getName())) {
				GradeApi.GoodsCartList(ShoppingCartActivity.this);
			}
			if (intent.getAction().equals(PayTrueActivity.class.getName())) {
				GradeApi.GoodsCartList(ShoppingCartActivity.this);
			} else if (intent.getAction().equals(
					MysettingActivity.class.getName())) {
				nologin.setVisibility(View.VISIBLE);
				shoppingcart.setVisibility(View.GONE);
				nullcart.setVisibility(View.GONE);
			}
		}
	}
}
