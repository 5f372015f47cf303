/*
 * Shows the user agreement screen; tapping the useragreement view returns RESULT_OK to the caller
 * with an empty Intent and closes the screen.
 */
package com.braberia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.base.BaseActivity;
import com.braberia.gradewine.R;

/**
 * 用户协议
 * 
 * */
public class UserAgreementActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.useragreement)
	private TextView useragreement;// 点击返回
	@ViewInject(R.id.header_title)
	private TextView header_title;// 标题

	/**
	 * 返回键事件
	 * **/
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.useragreement:
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Injection must follow setContentView so that the fields are bound before header_title is set
	 * and initView attaches the click listener.
	 */
	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_user_agreement);
		ViewUtils.inject(this);
		header_title.setText(R.string.agreemet);
		initView();
	}

	private void initView() {
		useragreement.setOnClickListener(this);
	}

}
