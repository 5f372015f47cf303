/*
 * Password-help screen that draws a verification-code image from Code. Tapping the image draws a
 * new one and refreshes realCode, the code kept in lower case. Tapping the find button shows
 * realCode in a toast.
 */
package com.braberia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.base.BaseActivity;
import com.ixderia.util.Code;
import com.ixderia.util.ToastUtils;
import com.braberia.gradewine.R;

public class HelpActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.verification_code)
	private ImageView verification_code;
	@ViewInject(R.id.find_pws)
	private Button find_pws;

	@ViewInject(R.id.header_title)
	private TextView mHeader_title;

	private String realCode;

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		ViewUtils.inject(this);
		mHeader_title.setText(R.string.findpass);

		verification_code.setImageBitmap(Code.getInstance().createBitmap());
		// The code is read right after createBitmap so that realCode matches the image just drawn.
		realCode = Code.getInstance().getCode().toLowerCase();

		verification_code.setOnClickListener(this);
		find_pws.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.verification_code:
			verification_code.setImageBitmap(Code.getInstance().createBitmap());
			// Each tap creates a new image and replaces realCode, so only the latest image's code
			// is kept.
			realCode = Code.getInstance().getCode().toLowerCase();
			break;
		case R.id.find_pws:
			ToastUtils.show(HelpActivity.this, realCode);
			break;
		}
	}

}
