/*
 * Shows one order's id, amount, item count and coin type, all taken from intent extras, and lets
 * the user switch the coin type in an action sheet. The pay button opens a password dialog built
 * with the order id and amount, and the payment reply comes back here under api id 102218. On ret
 * "0" it opens the success screen, broadcasts this class's name so the order list reloads, and
 * finishes. On error or network failure it shows a toast and may close the password dialog.
 */
package com.braberia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.actionsheet.ActionSheet;
import com.ixderia.actionsheet.Method;
import com.ixderia.base.BaseActivity;
import com.ixderia.bean.LoginBean;
import com.ixderia.ui.widget.PwdEditDialog;
import com.ixderia.util.AppUtil;
import com.ixderia.util.ToastUtils;
import com.ixderia.view.MyButton;
import com.braberia.gradewine.R;

public class PayOrdergoodsActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.header_title)
	private TextView header_title;
	@ViewInject(R.id.parent_order_id)
	private TextView parent_order_id;
	@ViewInject(R.id.need_pay)
	private TextView need_pay;
	@ViewInject(R.id.pay_btn)
	private MyButton pay_btn;
	@ViewInject(R.id.pay_type_layout)
	private RelativeLayout pay_type_layout;
	@ViewInject(R.id.pay_type)
	private TextView pay_type;
	@ViewInject(R.id.goods_name)
	private TextView goods_name;

	private String orderid;
	/**
	 * Coin type code: "0" selects the first label and anything else the second. It is set from the
	 * "goldtype" extra and changed by choosePay.
	 */
	private String pay_types;

	/**
	 * Password dialog from setContent; the reply handlers dismiss it, so it is non-null only after
	 * the pay button has been pressed.
	 */
	private Dialog dialog;

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_payordergoods);
		ViewUtils.inject(this);
		header_title.setText("订单支付");
		orderid = getIntent().getStringExtra("orderid");
		pay_types = "0";
		// The "0" default is replaced by the extra, which must be present because equals is called
		// on it next.
		pay_types = getIntent().getStringExtra("goldtype");
		if (pay_types.equals("0")) {
			pay_type.setText("金币");
		} else {
			pay_type.setText("电子币");
		}
		need_pay.setText(getIntent().getStringExtra("allprice"));
		System.out.println("----need_pay------"
				+ getIntent().getStringExtra("allprice"));
		parent_order_id.setText(orderid);
		goods_name
				.setText("共" + getIntent().getStringExtra("goodstotal") + "件");
		pay_btn.setOnClickListener(this);
		pay_type_layout.setOnClickListener(this);
		initView();
	}

	private void initView() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_type_layout:
			choosePay();
			break;
		case R.id.pay_btn:
			setContent();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> info, int apiInt, Object tag) {
		super.onSuccess(info, apiInt, tag);
		if (info.result != null) {
			switch (apiInt) {
			case 102218:// 提交订单
				dismissProgressDialog();
				try {
					LoginBean userBeans = AppUtil.fromJson(info.result,
							LoginBean.class);
					if (userBeans.getRet().equals("0")) {
						// Success order: open PayTrueActivity, broadcast this class's name for the
						// order list's receiver, then finish, so going back skips this screen.
						Intent intent = new Intent(this, PayTrueActivity.class);
						startActivity(intent);
						PayOrdergoodsActivity.this
								.sendBroadcast(new Intent(PayOrdergoodsActivity.class
										.getName()));
						finish();
					} else {
						// A wrong password gives a retry hint and leaves the password dialog open;
						// ret "10217" shows the server message and closes it; any other error
						// shows nothing.
						if (userBeans.getMsg().equals("支付密码错误")) {
							ToastUtils.show(this, "支付密码错误,请重试。");
						} else if (userBeans.getRet().equals("10217")) {
							ToastUtils.show(this, userBeans.getMsg());
							dialog.dismiss();
						}
					}
				} catch (Exception e) {
				}

				break;
			}
		}
	}

	@Override
	public void onFailure(HttpException he, String msg, int apiInt, Object tag) {
		super.onFailure(he, msg, apiInt, tag);
		switch (apiInt) {
		// A network failure of the payment closes both the progress dialog and the password
		// dialog.
		case 102218:
			dismissProgressDialog();
			ToastUtils.show(this, R.string.net_err);
			dialog.dismiss();
			break;
		}
	}

	// 选择支付方式
	private void choosePay() {
		final ActionSheet sheet1 = new ActionSheet(PayOrdergoodsActivity.this);
		sheet1.show("", getResources().getStringArray(R.array.pay_type),
				new Method.Action1<Integer>() {

					@Override
					public void invoke(Integer index) {
						sheet1.hide(0);
						// Sheet positions 0 and 1 map to codes "0" and "1" with the same labels
						// used in myOnCreate; other positions leave the choice unchanged.
						switch (index) {
						case 0:
							pay_types = "0";
							pay_type.setText("金币");
							break;
						case 1:
							pay_types = "1";
							pay_type.setText("电子币");
							break;
						default:
							break;
						}
					}
				});
	}

	private void setContent() {
		// Each press builds a new dialog and replaces the field, so the reply handlers close only
		// the latest one.
		PwdEditDialog.Builder builder = new PwdEditDialog.Builder(this, this,
				orderid, null, getIntent().getStringExtra("allprice"), null,
				null);
		dialog = builder.create();
		dialog.show();
	}
}
