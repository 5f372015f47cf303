/*
 * Lets the user pick one of two payout rows, enter an amount and confirm it through a password
 * dialog, then shows the server's answer as a toast. Tapping a row sets iswechat and swaps the
 * option_sel and option_nor backgrounds between the two check images. Tapping the button with a
 * non-empty amount calls setContent, which builds a PwdEditDialog from the amount and a channel
 * code. Responses for request code 102227 arrive in onSuccess or onFailure, which turn them into
 * messages.
 */
package com.braberia.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.base.BaseActivity;
import com.ixderia.bean.LoginBean;
import com.ixderia.bean.WalletBean;
import com.ixderia.ui.widget.PwdEditDialog;
import com.ixderia.util.AppUtil;
import com.ixderia.util.ToastUtils;
import com.ixderia.view.MyButton;
import com.braberia.gradewine.R;

public class WithDrawalActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.about_haier_home)
	private TextView about_haier_home;

    @ViewInject(R.id.about_jiuzhidao)
    private TextView about_jiuzhidao;

	@ViewInject(R.id.header_title)
	private TextView header_title;

	@ViewInject(R.id.ailpay_layout)
	private RelativeLayout ailpay_layout;

	@ViewInject(R.id.ailpay_check)
	private ImageView ailpay_check;

	@ViewInject(R.id.wechat_layout)
	private RelativeLayout wechat_layout;

	@ViewInject(R.id.wechat_check)
	private ImageView wechat_check;

	@ViewInject(R.id.jine_edt)
	private EditText jine_edt;

	@ViewInject(R.id.tixian_btn)
	private MyButton tixian_btn;
	
	private Dialog dialog;
	
	/**
	 * Defaults to false, so if the user never taps either row, setContent passes code "1".
	 */
	private boolean iswechat = false;

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawal);
		// Must run after setContentView so the @ViewInject fields are bound to the inflated
		// layout; the setText and listener calls below depend on those fields.
		ViewUtils.inject(this);
		header_title.setText("提现");

		wechat_layout.setOnClickListener(this);
		ailpay_layout.setOnClickListener(this);
		tixian_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ailpay_layout:
			iswechat = false;
			ailpay_check.setBackground(getResources().getDrawable(
					R.drawable.option_sel));
			wechat_check.setBackground(getResources().getDrawable(
					R.drawable.option_nor));
			break;
		case R.id.wechat_layout:
			iswechat = true;
			ailpay_check.setBackground(getResources().getDrawable(
					R.drawable.option_nor));
			wechat_check.setBackground(getResources().getDrawable(
					R.drawable.option_sel));
			break;
		case R.id.tixian_btn:
			// Only an empty field is rejected; any other text, such as "0" or "abc", is passed on
			// unchanged.
			if (!jine_edt.getText().toString().equals("")) {
				setContent();
			} else {
				ToastUtils.show(WithDrawalActivity.this, "请输入提现金额");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int apiInt,
			Object tag) {
		super.onSuccess(responseInfo, apiInt, tag);
		// A null body returns before the progress dialog is dismissed.
		if (responseInfo.result == null) {
			return;
		}

		switch (apiInt) {
		case 102227:
			dismissProgressDialog();
			try {

				// Parses the body as WalletBean first: ret "0" shows the success toast, and any
				// other ret shows the server's msg. If parsing yields null, the same body is read
				// again as LoginBean to show its msg.
				WalletBean useBean = AppUtil.fromJson(
						responseInfo.result, WalletBean.class);
				if (useBean != null) {
					if (useBean.getRet().equals("0")) {
						ToastUtils
								.show(WithDrawalActivity.this, "提现申请成功");
					} else {
						ToastUtils.show(WithDrawalActivity.this,
								useBean.getMsg());
					}
				} else {
					LoginBean userBeans = AppUtil.fromJson(
							responseInfo.result, LoginBean.class);
					ToastUtils.show(WithDrawalActivity.this,
							userBeans.getMsg());
				}
			} catch (Exception e) {

			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onFailure(HttpException error, String msg, int apiInt,
			Object tag) {
		super.onFailure(error, msg, apiInt, tag);

		switch (apiInt) {
		case 102227:
			// Every failure of this request shows the generic net_err string; other request codes
			// show nothing here.
			ToastUtils.show(WithDrawalActivity.this, R.string.net_err);
			break;

		default:
			break;
		}
	}

	private void setContent() {

		// Both branches pass the amount text twice and differ only in the last argument: "2" when
		// iswechat is true, "1" otherwise.
		if (iswechat) {
			PwdEditDialog.Builder mBuilder = new PwdEditDialog.Builder(WithDrawalActivity.this,
					WithDrawalActivity.this, null,null,jine_edt.getText().toString(), jine_edt.getText().toString(),"2");
			dialog = mBuilder.create();
		} else {
			PwdEditDialog.Builder mBuilder = new PwdEditDialog.Builder(WithDrawalActivity.this,
					WithDrawalActivity.this, null,null,jine_edt.getText().toString(), jine_edt.getText().toString(),"1");
			dialog = mBuilder.create();
		}
		// Each tap builds a new dialog, and the field keeps only the latest instance.
		dialog.show();
	}

}
