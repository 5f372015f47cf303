/*
 * Second step of user registration. It takes the phone number and profile fields passed in the
 * intent, requests an SMS code at once, and sends the typed code with all fields to
 * GradeApi.sendResisterUser. A Timer posts a message each second to a Handler, which counts down a
 * 60-second lock on the resend text and re-enables it at zero. The registration reply, api id
 * 10002, toasts the server message and closes the screen on ret "0".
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
import com.ixderia.bean.UserLoginBean;
import com.ixderia.http.GradeApi;
import com.ixderia.util.AppUtil;
import com.ixderia.util.StringUtils;
import com.ixderia.util.ToastUtils;
import com.braberia.gradewine.R;

import java.util.Timer;
import java.util.TimerTask;

public class PhoneActivateActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String EXTRA_PHONE = "extra_phone";
	@ViewInject(R.id.activate_verify_edit)
	private EditText activate_verify_edit;
	@ViewInject(R.id.activate_get_tv)
	private TextView activate_get_tv;
	@ViewInject(R.id.register)
	private Button register;
	@ViewInject(R.id.text_phone)
	private TextView text_phone;
	@ViewInject(R.id.header_title)
	private TextView title;
	private UserLoginBean userBean;
	private UserLoginBean userBeans;
	private String phone;
	private String password;
	private String invitation;
	private Timer timer;
	private String name;
	private String sex;
	private String dnum;
	private String emergency_contact;
	private String emergency_phone;
	private String wechat;
	private String alipay;
	private String area;
	private String address;
	/**
	 * Seconds left on the resend lock; the Handler resets it to 60 at zero, so each countdown
	 * starts from 60.
	 */
	private int secondsLeft = 60;
	private String transactionId = "";

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_activate);
		ViewUtils.inject(this);
		initView();
	}

	private void initView() {
		title.setText(AppUtil.getRString(R.string.phone_activate_title));
		// Extras are copied into fields so onClick can forward them unchanged; a missing extra
		// stays null.
		phone = getIntent().getStringExtra("phone");
		password = getIntent().getStringExtra("password");
		invitation = getIntent().getStringExtra("invitation");
		name = getIntent().getStringExtra("name");
		sex = getIntent().getStringExtra("sex");
		dnum = getIntent().getStringExtra("dnum");
		emergency_contact = getIntent()
				.getStringExtra("emergency_contact");
		emergency_phone = getIntent().getStringExtra("emergency_phone");
		wechat = getIntent().getStringExtra("wechat");
		alipay = getIntent().getStringExtra("alipay");
		area = getIntent().getStringExtra("area");
		address = getIntent().getStringExtra("address");
		text_phone.setText(phone);
		System.out.println("------" + phone + invitation);
		
		// The code is requested without a tap, and startCount locks the resend text for the first
		// 60 seconds.
		GradeApi.sendSmsCodeApply(this, phone);
		activate_get_tv.setOnClickListener(this);
		register.setOnClickListener(this);
		startCount();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register:
			String verify = activate_verify_edit.getText().toString();
			// A blank code is rejected locally, and no request is sent.
			if (!StringUtils.isBlank(verify)) {

				GradeApi.sendResisterUser(this, phone, password, verify,
								invitation,name,sex,dnum,emergency_contact,emergency_phone,wechat,alipay,area,address);
			} else {
				ToastUtils.show(this, R.string.phone_activate_verify_null);
			}
			break;
		case R.id.activate_get_tv:
			// The resend text is disabled while counting, so a new timer starts only after the
			// previous one was cancelled at zero.
			GradeApi.sendSmsCodeApply(this, phone);
			startCount();
			break;
		default:
			break;
		}
	}

	/**
	 * Created with the activity, so ticks from the Timer's background thread are handled on the
	 * activity's thread where the views live. Example: starting from 60, the first tick shows 59
	 * after one second; the sixtieth tick reaches 0, cancels the timer, restores the label and
	 * re-enables the text.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				secondsLeft--;
				activate_get_tv.setText(secondsLeft + "");
				if (secondsLeft == 0) {
					timer.cancel();
					activate_get_tv.setText(R.string.activate_get);
					secondsLeft = 60;
					activate_get_tv.setEnabled(true);
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further ticks once the screen closes; timer is null only if startCount
		// never ran.
		if (timer != null) {
			timer.cancel();
		}
	}

	public void startCount() {
		activate_get_tv.setEnabled(false);
		activate_get_tv.setText(secondsLeft + "");
		// First tick after 1000 ms, then every 1000 ms; ticks go through the Handler because a
		// TimerTask runs off the main thread.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 1000, 1000);
	}

	@Override
	public void onSuccess(ResponseInfo<String> info, int apiInt, Object tag) {
		super.onSuccess(info, apiInt, tag);

		switch (apiInt) {
		case 10002:// 注册
			userBean = AppUtil.fromJson(info.result, UserLoginBean.class);
			// If the reply does not parse as UserLoginBean, its message is read as a LoginBean
			// instead.
			if (userBean != null) {
				// Only ret "0" finishes the screen; in both cases the server message is toasted.
				if (userBean.getRet().equals("0")) {
					ToastUtils.show(this, userBean.getMsg());
					finish();
				} else {
					ToastUtils.show(this, userBean.getMsg());
				}
			} else {
				LoginBean userBeans = AppUtil.fromJson(info.result, LoginBean.class);
				ToastUtils.show(this, userBeans.getMsg());
			}
			break;
		}
	}

	@Override
	public void onFailure(HttpException he, String msg, int apiInt, Object tag) {
		super.onFailure(he, msg, apiInt, tag);

		// Every failed call, whether an SMS code request or registration, gets the same network
		// error toast.
		ToastUtils.show(this, R.string.net_err);
	}

}
