/*
 * Shows the product-comments screen: myOnCreate sets the layout, injects the annotated views and
 * sets the header title, while initView and onClick do nothing, so the view stays static.
 */
package com.braberia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.base.BaseActivity;
import com.braberia.gradewine.R;

/**
 * 商品评论
 */
public class CommentsActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.about_haier_home)
	private TextView about_haier_home;
	@ViewInject(R.id.about_jiuzhidao)
	private TextView about_jiuzhidao;
	@ViewInject(R.id.header_title)
	private TextView header_title;
	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_comments);
		// Injection must come after setContentView so the annotated fields resolve; header_title
		// is null before it.
		ViewUtils.inject(this);
		header_title.setText("商品评论");
		initView();
	}

	private void initView() {

	}

	/**
	 * 按钮接口
	 * 
	 */
	public void onClick(View v) {

		switch (v.getId()) {

			default:
				break;
		}

	}

}
