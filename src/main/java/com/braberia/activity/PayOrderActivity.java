/*
 * Shows the user's orders in a pull-to-refresh list, filtered to one group of order states chosen
 * by the "paytype" extra, under a header text taken from the "payorder" extra. Every reload goes
 * through GradeApi.PayOrderList. Its reply arrives in onSuccess under api id 102217, where the
 * rows are filtered and a new PayorderAdpter is set. Reloads are started on create, on pull-down
 * when logged in, after a "0" ret for api ids 102224, 102225 or 102226, and by a receiver. The
 * receiver fires when the payment screen broadcasts its class name after a successful payment; it
 * is registered in initView and unregistered in onDestroy.
 */
package com.braberia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.adapter.PayorderAdpter;
import com.ixderia.base.BaseActivity;
import com.ixderia.base.GradewineApplication;
import com.ixderia.bean.LoginBean;
import com.ixderia.bean.PayOrderBean;
import com.ixderia.http.GradeApi;
import com.ixderia.ui.widget.CustomDialog;
import com.ixderia.util.AppUtil;
import com.ixderia.util.ToastUtils;
import com.braberia.gradewine.R;

import java.util.ArrayList;
import java.util.List;

public class PayOrderActivity extends BaseActivity implements
		View.OnClickListener {

	private String title;
	/**
	 * Filter key from the "paytype" extra; onSuccess calls equals on it and compares it with "1"
	 * through "5", so it must be present, and any other value yields an empty list.
	 */
	private String paytype;

	@ViewInject(R.id.header_title)
	private TextView header_title;
	
	@ViewInject(R.id.payorder_list)
	private PullToRefreshListView payorder_list;
	
	/**
	 * Last parsed list reply; it is replaced on every 102217 reply.
	 */
	private PayOrderBean listBean;
	/**
	 * Rows kept by the paytype filter; rebuilt from empty on each list reply, so rows never pile
	 * up across refreshes.
	 */
	private List<PayOrderBean.order_list> list;
	private PayOrderBean.data data;
	private PayOrderActivityReceiver payOrderActivityReceiver;
	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_payorderlist);
		ViewUtils.inject(this);
		title = getIntent().getStringExtra("payorder");
		paytype = getIntent().getStringExtra("paytype");
		header_title.setText(title);
		GradeApi.PayOrderList(this,null, null, null);
		initView();
	}

	private void initView() {
		
		payorder_list.setOnRefreshListener(RefreshListener);
		payOrderActivityReceiver = new PayOrderActivityReceiver();
    	IntentFilter filter=new IntentFilter();
		// The action is the payment screen's fully qualified class name, the same string it
		// broadcasts after a successful payment, so both sides change together if that class is
		// renamed.
		filter.addAction(PayOrdergoodsActivity.class.getName());
		registerReceiver(payOrderActivityReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver in initView; without it the activity would leak the
		// registered receiver.
		unregisterReceiver(payOrderActivityReceiver);
	}

	/**
	 * Pull-down reloads both the cart and the order list when logged in. Pull-up never loads more
	 * rows; it ends the indicator and prompts a logged-out user to log in.
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> RefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The cart is requested on every pull-down, even when logged out; only the order
			// reload depends on login.
			GradeApi.GoodsCartList(PayOrderActivity.this);
			if(GradewineApplication.getIsLogin()){
				// The indicator is not ended here; the 102217 reply in onSuccess ends it.
				GradeApi.PayOrderList(PayOrderActivity.this,null, null, null);
			}else{
				// When logged out no request is made, so the indicator must be ended here before
				// the login prompt.
				refreshView.onRefreshComplete();
				orLogin();
			}
			// 请求数据，同步数据
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			refreshView.onRefreshComplete();
			if(!GradewineApplication.getIsLogin()){
				orLogin();
			}
		}
	};
	
	
	@Override
	public void onClick(View v) {
		// No view ids are handled, so every click falls through.
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> info, int apiInt, Object tag) {
		super.onSuccess(info, apiInt, tag);
		// Replies with a null body are ignored for every api id.
		if (info.result != null) {
			switch (apiInt) {
			// Ids 102224, 102225 and 102226 are handled the same way: a ret of "0" reloads the
			// list, and any other ret is ignored.
			case 102224:
				LoginBean userBean = AppUtil.fromJson(info.result,
						LoginBean.class);
				if(userBean.getRet().equals("0")){
					GradeApi.PayOrderList(this,null, null, null);
				}
				break;
			case 102225: {
				LoginBean userBeans = AppUtil.fromJson(info.result,
						LoginBean.class);
				if(userBeans.getRet().equals("0")){
					GradeApi.PayOrderList(this,null, null, null);
				}
				break;
			}
			case 102226:
				LoginBean cancelBean = AppUtil.fromJson(info.result,
						LoginBean.class);
				if(cancelBean.getRet().equals("0")){
					GradeApi.PayOrderList(this,null, null, null);
				}
				break;
			case 102217:// 列表
				dismissProgressDialog();
				listBean = AppUtil.fromJson(info.result,
						PayOrderBean.class);
				// The indicator is ended before the reply is checked, so it stops even when the
				// reply cannot be used.
				payorder_list.onRefreshComplete();
				if(listBean!=null){
					if(listBean.getRet().equals("0")){
						// Filter by paytype: "1" keeps states whose first character is not "4",
						// "2" keeps "101", "3" keeps "201" and "202", "4" keeps "203", and "5"
						// keeps states starting with "5". For states 101, 203 and 401, paytype "1"
						// keeps 101 and 203, while paytype "4" keeps only 203.
						list = new ArrayList<PayOrderBean.order_list>();
						data = listBean.getData();
						for (int i = 0; i < listBean.getData().getOrder_list().size(); i++) {
							if(paytype.equals("1")){
								if (!listBean.getData().getOrder_list().get(i).getState().substring(0, 1).equals("4")) {
									list.add(listBean.getData().getOrder_list().get(i));
								}
							}else if(paytype.equals("2")){
								if (listBean.getData().getOrder_list().get(i).getState().equals("101")) {
									list.add(listBean.getData().getOrder_list().get(i));
								}
							}else if(paytype.equals("3")){
								if (listBean.getData().getOrder_list().get(i).getState().equals("201") || listBean.getData().getOrder_list().get(i).getState().equals("202")) {
									list.add(listBean.getData().getOrder_list().get(i));
								}
							}else if(paytype.equals("4")){
								if (listBean.getData().getOrder_list().get(i).getState().equals("203")) {
									list.add(listBean.getData().getOrder_list().get(i));
								}
							}else if(paytype.equals("5")){
								if (listBean.getData().getOrder_list().get(i).getState().substring(0, 1).equals("5")) {
									list.add(listBean.getData().getOrder_list().get(i));
								}
							}
							}
							// A new adapter is built on each reply rather than updating the old
							// one; bitmapUtils is inherited.
							PayorderAdpter adapter = new PayorderAdpter(
									this, list,bitmapUtils,this);
							payorder_list.setAdapter(adapter);
					}
					}else{
						try{
							LoginBean userBeans = AppUtil.fromJson(info.result,
									LoginBean.class);
							ToastUtils.show(this, userBeans.getMsg());
						}catch(Exception e){
							
						}
					}
				break;
			}
			
		}
	}
	/**
	 * 提示用户尚未登录，确认后跳转到登录页
	 */
	private void orLogin()
	{
		CustomDialog.Builder customDialog = new CustomDialog.Builder(this);
		customDialog.setMessage("您还没有登录");
		customDialog.setNegativeButton(R.string.cancel,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		customDialog.setPositiveButton(R.string.ok,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(PayOrderActivity.this, LoginActivity.class));
						dialog.dismiss();
					}
				});

		CustomDialog dialog = customDialog.create("left");
		dialog.show();
	}
	/**
	 * Inner class, so it can start the reload with this activity as the target whose onSuccess
	 * gets the reply.
	 */
	class PayOrderActivityReceiver extends BroadcastReceiver{
	     @Override    
	     public void onReceive(Context context, Intent intent) {
	    	 // The action is checked again although the filter admits only this action.
	    	 if(intent.getAction().equals(PayOrdergoodsActivity.class.getName())){
	     		GradeApi.PayOrderList(PayOrderActivity.this,null, null, null);
				}
	     }    
	}
}
