/*
 * Shows a wallet capital list. The title and an id come from Intent extras, and CapitalList is
 * requested for that id with both other arguments null. Reply 102221 is parsed as WalletlistBean,
 * and its data is put into the pull-to-refresh list through WalletListAdpter. If parsing gives
 * null, the list stays empty. The click handler has no cases, so taps do nothing.
 */
package com.braberia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.adapter.WalletListAdpter;
import com.ixderia.base.BaseActivity;
import com.ixderia.bean.WalletlistBean;
import com.ixderia.http.GradeApi;
import com.ixderia.util.AppUtil;
import com.braberia.gradewine.R;

public class GoldConsumptionActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.header_title)
	private TextView header_title;
	@ViewInject(R.id.wallet_list)
	private PullToRefreshListView wallet_list;
	private String wallettitle,id;


	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_list);
		ViewUtils.inject(this);
		wallettitle = getIntent().getStringExtra("wallettitle");
		id = getIntent().getStringExtra("id");
		// The request starts before the title is set; the list is filled only later, when
		// onSuccess receives reply 102221.
		GradeApi.CapitalList(this, id, null, null);
		header_title.setText(wallettitle);
		initView();

	}

	private void initView() {

	}

	@Override
	public void onSuccess(ResponseInfo<String> info, int apiInt, Object tag) {
		super.onSuccess(info, apiInt, tag);
		switch (apiInt) {
		case 102221:
			WalletlistBean walletBean = AppUtil.fromJson(info.result, WalletlistBean.class);
			if(walletBean != null){
				wallet_list.setAdapter(new WalletListAdpter(this,walletBean.getData()));
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		}
	}

}
