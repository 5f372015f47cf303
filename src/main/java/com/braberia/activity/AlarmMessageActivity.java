/*
 * Shows one alarm message whose title, time and content arrive as string extras. initView reads
 * them once during creation, copies each into its view and also prints each to standard output.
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

public class AlarmMessageActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.header_title)
	private TextView header_title;
	@ViewInject(R.id.alarm_message_title)
	private TextView alarm_message_title;
	@ViewInject(R.id.alarm_message_time)
	private TextView alarm_message_time;
	@ViewInject(R.id.alarm_message_content)
	private TextView alarm_message_content;

	/**
	 * These fields keep the extras after creation; they are filled only by initView.
	 */
	private String title, content, time;

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.alarm_message);
		ViewUtils.inject(this);
		header_title.setText(R.string.alarm_message);
		initView();
	}

	private void initView() {
			Intent intent = getIntent();
			title = intent.getStringExtra("title");
			content = intent.getStringExtra("content");
			time = intent.getStringExtra("time");
			// A missing extra gives null, which TextView shows as empty text.
			alarm_message_title.setText(title);
			alarm_message_time.setText(time);
			alarm_message_content.setText(content);
			System.out.println("==========title========"+title);
			System.out.println("==========content========"+content);
			System.out.println("==========time========"+time);
	}

	@Override
	public void onClick(View v) {
	}

}
