/*
 * Shows the goods of one order, either fetched from the server or rebuilt locally from selected
 * cart entries. A non-empty order_id extra makes myOnCreate request the order through
 * GradeApi.orderDailt. The reply with apiInt 102223 then installs an OrderDailtListAdpter and
 * keeps the sub-orders in orderlist. An empty order_id, which PayActivity always passes, makes
 * initView copy the entries named by shopIndex out of ShoppingCanst.list. The item click listener
 * reads whichever of orderlist or list that branch filled.
 */
package com.braberia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.adapter.OrderDailtListAdpter;
import com.ixderia.adapter.PaygoodsAdpter;
import com.ixderia.base.BaseActivity;
import com.ixderia.bean.LoginBean;
import com.ixderia.bean.OrderdailtlistBean;
import com.ixderia.bean.ShoppingCanst;
import com.ixderia.bean.shopBean;
import com.ixderia.http.GradeApi;
import com.ixderia.util.AppUtil;
import com.ixderia.util.ToastUtils;
import com.braberia.gradewine.R;

import java.util.ArrayList;
import java.util.List;

public class OrderDailsActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.header_title)
	private TextView header_title;

	@ViewInject(R.id.paygoods_list)
	private PullToRefreshListView paygoods_list;

	private PaygoodsAdpter adapter;
	private List<shopBean> list;
	private String shopIndex;
	/**
	 * An empty string selects local cart mode; the intent extra read in myOnCreate replaces this
	 * default before any check.
	 */
	private String order_id = "";
	/**
	 * Filled only when the server reply is parsed, so in cart mode it stays null and list is used
	 * instead.
	 */
	private List<OrderdailtlistBean.sub_order> orderlist;
	/**
	 * Passed through unchanged to OrderDailtListAdpter; PayActivity always sends "0".
	 */
	private String evaluation;

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activty_paygoods);
		ViewUtils.inject(this);
		header_title.setText("订单详情");
		order_id = getIntent().getStringExtra("order_id");
		evaluation = getIntent().getStringExtra("evaluation");
		// Server mode shows its list only after onSuccess arrives, while cart mode fills the list
		// synchronously here.
		if (!order_id.equals("")) {
			GradeApi.orderDailt(this, order_id);
		} else {
			initView();
		}
		paygoods_list
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(OrderDailsActivity.this,
								ProductDetailsActivity.class);
						// position 0 is the pull-to-refresh header
						if(!order_id.equals("")){
							// Server mode takes the id from the parsed sub-order at the same
							// header-adjusted index.
							intent.putExtra("goodsid",
									orderlist.get(position - 1).getGoods_id());
						}else{
							intent.putExtra("goodsid",
									list.get(position - 1).getShopId());
						}
						startActivity(intent);
					}

				});
	}
	
	private void initView() {
		list = new ArrayList<shopBean>();
		shopIndex = getIntent().getStringExtra("shopIndex");
		// shopIndex holds comma-separated positions in ShoppingCanst.list, so "0,2" copies entries
		// 0 and 2 in that order.
		String[] shopIndexs = shopIndex.split(",");
		for (String st : shopIndexs) {
			int position = Integer.valueOf(st);
			shopBean bean = ShoppingCanst.list.get(position);
			list.add(bean);
		}
		adapter = new PaygoodsAdpter(this, list, bitmapUtils);
		paygoods_list.setAdapter(adapter);
		// Returning true marks the long press as handled, so it never falls through to the item
		// click that opens product details.
		paygoods_list
				.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						return true;
					}

				});
	}

	@Override
	public void onClick(View v) {
		// No view id is handled yet; this activity is still passed as the click listener to
		// OrderDailtListAdpter.
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> info, int apiInt, Object tag) {
		super.onSuccess(info, apiInt, tag);
		if (info.result != null) {
			switch (apiInt) {
			// 102223 identifies the reply to the orderDailt request sent from myOnCreate.
			case 102223:
				dismissProgressDialog();
				OrderdailtlistBean listBean = AppUtil
						.fromJson(info.result, OrderdailtlistBean.class);
				// A body that fails to parse as an order is parsed again as LoginBean only to show
				// its message.
				if (listBean != null) {
					System.out.println("---evaluation-----1" + evaluation);
					OrderDailtListAdpter adapter = new OrderDailtListAdpter(
							this, listBean.getData().getSub_order(),
							evaluation, bitmapUtils, this);
					orderlist = listBean.getData().getSub_order();
					paygoods_list.setAdapter(adapter);
				} else {
					LoginBean userBeans = AppUtil.fromJson(
							info.result, LoginBean.class);
					ToastUtils.show(this, userBeans.getMsg());
				}
				break;

			default:
				break;
			}
		}
	}

}
