/*
 * Lists the user's shipping addresses from the server and lets them set a default, delete, edit or
 * add one. When the pay extra is "-1" it also acts as a picker that returns the tapped address to
 * its caller. Each request goes through GradeApi with this activity, and onSuccess handles the
 * response according to apiInt: 102222 fills the list, while 102225 and 102224 show the server
 * message and reload. onResume fetches the list again, so changes made in EditGetGoodsActivity
 * appear on return.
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
import com.ixderia.adapter.ShoppingAddressAdpter;
import com.ixderia.base.BaseActivity;
import com.ixderia.bean.LoginBean;
import com.ixderia.bean.ShoopingAddressBean;
import com.ixderia.http.GradeApi;
import com.ixderia.util.AppUtil;
import com.ixderia.util.ToastUtils;
import com.braberia.gradewine.R;

import java.util.List;

/**
 * 收货地址
 * 
 */
public class ShippingAddressActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.header_title)
	private TextView header_title;

	@ViewInject(R.id.add_newaddress)
	private TextView add_newaddress;

	@ViewInject(R.id.shopping_address_list)
	private PullToRefreshListView shopping_address_list;
	@ViewInject(R.id.about_jiuzhidao)
	private TextView about_jiuzhidao;

	@ViewInject(R.id.about_haier_home)
	private TextView about_haier_home;
	private ShoopingAddressBean userBean;
	/**
	 * Replaced after each successful 102222 response; the row handlers index into it with position
	 * minus one.
	 */
	private List<ShoopingAddressBean.data> list;
	private ShoppingAddressAdpter adpter;
	private String ispay;
	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_shipping_address);
		ViewUtils.inject(this);
		header_title.setText("收货地址管理");
		// Selects the mode: "-1" returns the tapped address; SettingActivity passes "1".
		ispay=getIntent().getStringExtra("pay");

		initView();
	}

	private void initView() {
		add_newaddress.setOnClickListener(this);
		showProgressDialog();
		GradeApi.getShoppingAddress(this);
		shopping_address_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// The row's buttons get their listeners only when the row itself is tapped, so the
				// set-default, delete and edit buttons respond only after a tap on that row.
				ShoppingAddressAdpter.ViewHolder holder = (ShoppingAddressAdpter.ViewHolder) view.getTag();
				holder.shop_image.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showProgressDialog();
						// The pull-to-refresh list adds a header row at position 0, so position 1
						// maps to list index 0.
						GradeApi.setDefaultShip(ShippingAddressActivity.this, list.get(position-1).getId());
					}
				});
				holder.delete_address.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showProgressDialog();
						GradeApi.delShipaddress(ShippingAddressActivity.this, list.get(position-1).getId());
					}
				});
				holder.edit_address.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent in =new Intent(ShippingAddressActivity.this, EditGetGoodsActivity.class);
						in.putExtra("name", list.get(position-1).getConsignee());
						in.putExtra("phone", list.get(position-1).getPhone());
						in.putExtra("id", list.get(position-1).getId());
						in.putExtra("province", list.get(position-1).getProvince());
						in.putExtra("city", list.get(position-1).getCity());
						in.putExtra("address", list.get(position-1).getAddress());
						in.putExtra("address_id", list.get(position-1).getMember_id());
						startActivity(in);
					}
				});
				// In picker mode, returns result code 400 with the name, phone, id and one address
				// string joined without separators; for example "A", "B" and "C" become "ABC". The
				// activity then finishes.
				if(ispay.equals("-1")){
					Intent intent = new Intent();
					intent.putExtra("name", list.get(position-1).getConsignee());
					intent.putExtra("phone", list.get(position-1).getPhone());
					intent.putExtra("id", list.get(position-1).getId());
					intent.putExtra("address", list.get(position-1).getProvince()+list.get(position-1).getCity()+list.get(position-1).getAddress());
					setResult(400, intent);
					finish();
				}
			}
		});

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_newaddress:
			Intent intent = new Intent(this, EditGetGoodsActivity.class);
			// An id of "-1" tells EditGetGoodsActivity to create a new address instead of editing
			// one.
			intent.putExtra("id", "-1");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int apiInt, Object obj) {
		super.onSuccess(responseInfo, apiInt, obj);
		if (responseInfo.result != null) {
			switch (apiInt) {
			// Builds a new adapter only when the response parses and ret is "0"; otherwise the
			// list shown before stays as it was.
			case 102222:
				dismissProgressDialog();
				 userBean = AppUtil.fromJson(responseInfo.result,
				 ShoopingAddressBean.class);
				if (userBean != null && userBean.getRet().equals("0")) {
					list=userBean.getData();
					adpter = new ShoppingAddressAdpter(this, list);
					shopping_address_list.setAdapter(adpter);
				}
				break;
			// Both change responses show the server's msg and then fetch the list again, so the
			// rows match the server after a set-default or a delete.
			case 102225:
				dismissProgressDialog();
				LoginBean userBean = AppUtil.fromJson(responseInfo.result, LoginBean.class);
				ToastUtils.show(this, userBean.getMsg());
				GradeApi.getShoppingAddress(this);
				break;
			case 102224:
				dismissProgressDialog();
				LoginBean userBeans = AppUtil.fromJson(responseInfo.result, LoginBean.class);
				ToastUtils.show(this, userBeans.getMsg());
				GradeApi.getShoppingAddress(this);
				break;

	
			default:
				break;
			}

		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Fetches again on each return, for example from EditGetGoodsActivity after a save.
		GradeApi.getShoppingAddress(this);
	}

}
