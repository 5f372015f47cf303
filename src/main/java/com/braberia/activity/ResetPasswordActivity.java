/*
 * Resets a password from a phone number, a new password and an SMS code, with a header title taken
 * from the launching intent. Tapping the code button requests an SMS and starts a 60-second
 * countdown. A Timer posts a message each second to a main-thread handler, which updates the
 * label. The reset result from api 102212 is shown to the user as the server's message.
 */
package com.braberia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.base.BaseActivity;
import com.ixderia.bean.LoginBean;
import com.ixderia.http.GradeApi;
import com.ixderia.util.AppUtil;
import com.ixderia.util.ToastUtils;
import com.braberia.gradewine.R;

import java.util.Timer;
import java.util.TimerTask;

public class ResetPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.header_title)
	private TextView header_title;

	@ViewInject(R.id.reset_name)
	private EditText reset_name;

	@ViewInject(R.id.reset_pass)
	private EditText reset_pass;

	@ViewInject(R.id.activate_get_tv)
	private TextView activate_get_tv;

	@ViewInject(R.id.invitation_pass)
	private EditText invitation_pass;

	@ViewInject(R.id.restpassword_btn)
	private Button restpassword_btn;

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.resetpassword_activate);
		ViewUtils.inject(this);
		// The title comes from the "value" extra. The reset button later calls equals on it, so
		// launchers are expected to supply this extra.
		title = getIntent().getStringExtra("value");
		header_title.setText(title);
		initView();
	}

	private void initView() {
		activate_get_tv.setOnClickListener(this);
		restpassword_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activate_get_tv:
			if (reset_name.getText().toString().equals("")) {
				ToastUtils.show(this, "手机号不能为空");
			} else {
				// The countdown starts before the SMS request is sent and runs whatever the
				// outcome of that request.
				startCount();
				
				GradeApi.sendSmsCodeApply(this, reset_name.getText().toString());
			}
			break;
		case R.id.restpassword_btn://修改密码按钮
			// The fields are checked in order (phone, password, code), and each empty one shows
			// its own toast before any request is made.
			if (reset_name.getText().toString().equals("")) {
				ToastUtils.show(this, "手机号不能为空");
			} else {
				if (reset_pass.getText().toString().equals("")) {
					ToastUtils.show(this, "密码不能为空");
				} else {
					if (invitation_pass.getText().toString().equals("")) {
						ToastUtils.show(this, "验证码不能为空");
					} else {
						if(title.equals("重置密码")){
						GradeApi.resetPassword(this, reset_name.getText()
								.toString(), reset_pass.getText().toString(),
								invitation_pass.getText().toString());
						}else{
							GradeApi.resetPassword(this, reset_name.getText()
									.toString(), reset_pass.getText().toString(),
									invitation_pass.getText().toString());
						}
					}
				}
			}
			break;
		}

	}

	private Timer timer;
	/**
	 * Holds the remaining seconds and is set back to 60 when a countdown finishes.
	 */
	private int secondsLeft = 60;
	private String title;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops further ticks from posting to the handler after the screen is
		// gone.
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * The button is disabled and shows 60. TimerTask runs on a background thread, so it only posts
	 * message 0, and the handler changes the view. The first tick comes after 1000 ms and then one
	 * every 1000 ms.
	 */
	public void startCount() {
		activate_get_tv.setEnabled(false);
		activate_get_tv.setText(secondsLeft + "");
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 1000, 1000);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The count is decremented before it is shown, so the label reads 59 after the
				// first tick. After 60 ticks it reaches 0: the timer stops, the label text is
				// restored, the count is reset and the button is re-enabled.
				activate_get_tv.setText((--secondsLeft) + "");
				if (secondsLeft == 0) {
					timer.cancel();
					activate_get_tv.setText(R.string.activate_get);
					secondsLeft = 60;
					activate_get_tv.setEnabled(true);
				}
				break;
			}
		}
	};

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int api, Object obj) {
		super.onSuccess(responseInfo, api, obj);
		// With a null result the method returns before dismissing the progress dialog.
		if (responseInfo.result == null) {
			return;
		}
		switch (api) {
		case 102212:
			dismissProgressDialog();
			LoginBean user = AppUtil.fromJson(responseInfo.result, LoginBean.class);
			// Both ret values end with the server's own message in a toast.
			if(user.getRet().equals("0")){
				ToastUtils.show(this, user.getMsg());
			}else {
				ToastUtils.show(this, user.getMsg());
			}
			break;
		}
	}

	@Override
	public void onFailure(HttpException error, String msg, int api, Object obj) {
		super.onFailure(error, msg, api, obj);
		switch (api) {
		case 102212:
			ToastUtils.show(this, R.string.net_err);
			dismissProgressDialog();
			break;
		}
	}

}
