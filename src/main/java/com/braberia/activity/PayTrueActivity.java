/*
 * Shows a confirmation screen after a successful payment. On create it broadcasts an intent whose
 * action is this class's fully qualified name, for any receiver registered under that action.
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

public class PayTrueActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.about_jiuzhidao)
	private TextView about_jiuzhidao;
	@ViewInject(R.id.about_haier_home)
	private TextView about_haier_home;
	@ViewInject(R.id.header_title)
	private TextView header_title;

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_paytrue);
		ViewUtils.inject(this);
		header_title.setText("确认交易");
		this.sendBroadcast(new Intent(PayTrueActivity.class.getName()));
		initView();
	}

	private void initView() {
		
	}

	@Override
	public void onClick(View v) {
	}
	
	private void showcallphone(){
	}
}
