/*
 * Login screen for a phone number and password. initView fills both fields with the values saved
 * in preferences and wires every click to onClick. onClick checks the input before calling
 * GradeApi.sendUserLogin; a failed check shows an error label, and the handler hides it two
 * seconds later. The reply arrives in onSuccess under api code 10000. When ret is "0", the token,
 * user type and level are stored in the application object and in preferences, a broadcast is sent
 * and the screen closes.
 */
package com.braberia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.base.BaseActivity;
import com.ixderia.base.GradewineApplication;
import com.ixderia.bean.LoginBean;
import com.ixderia.bean.UserInformationBean;
import com.ixderia.bean.UserLoginBean;
import com.ixderia.http.GradeApi;
import com.ixderia.util.AppUtil;
import com.ixderia.util.PreferencesUtils;
import com.ixderia.util.StringUtils;
import com.ixderia.util.ToastUtils;
import com.braberia.gradewine.R;

/**
 * 功能：登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * All annotated views are filled by ViewUtils.inject in onCreate.
	 */
	@ViewInject(R.id.login_name)
	private EditText login_name;
	@ViewInject(R.id.login_pass)
	private EditText login_pass;
	@ViewInject(R.id.header_title)
	private TextView mHeader_title;
	@ViewInject(R.id.login_login)
	private Button login_login;
	@ViewInject(R.id.register)
	private TextView login_signup;
	@ViewInject(R.id.forget_the_password)
	private TextView forget_the_password;
	@ViewInject(R.id.login_rela_sina)
	private TextView login_rela_sina;
	@ViewInject(R.id.login_rela_wx)
	private TextView login_rela_wx;
	@ViewInject(R.id.login_rela_qq)
	private TextView login_rela_qq;
	@ViewInject(R.id.login_name_close)
	private ImageView login_name_close;
	@ViewInject(R.id.login_pass_close)
	private ImageView login_pass_close;
	@ViewInject(R.id.login_loginerr)
	private TextView login_loginerr;
	// 手机注册回调
	private static final int REQUEST_CODE_SIGNUP = -1;
	// 退出登录
	public static final int ENTER_TYPE_LOGOUT = 0;
	// 判断进入的方式
	private int mEnterType = 1;
	private int mLoginType;

	private UserLoginBean userBean;
	private UserInformationBean userInformationBean;
	/**
	 * Taken from the fields when login is tapped, and saved to preferences only after a successful
	 * login.
	 */
	private String phone = "";
	private String pass = "";
	private String wxUid;
	private String wbUid;
	private String qqUid;
	private String qqAccessToken;
	private String wbAccessToken;
	private String WxAccessToken;
	private String WxRefreshToken;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Must run before initView, which uses the injected views.
		ViewUtils.inject(this);
		findViewById(R.id.register).setOnClickListener(this);

		initView();
	}

	/**
	 * 初始化Button
	 */
	private void initView() {
		mHeader_title.setText(R.string.login);
		// Empty string is the default, so the equals("") checks below are enough to tell whether a
		// value was saved.
		String lastUsername = PreferencesUtils.getString(this, "user_email", "");
		String lastPassword = PreferencesUtils.getString(this, "user_pass", "");

		login_login.setOnClickListener(this);
		login_signup.setOnClickListener(this);
		login_name_close.setOnClickListener(this);
		login_pass_close.setOnClickListener(this);
		forget_the_password.setOnClickListener(this);
		login_rela_sina.setOnClickListener(this);
		login_rela_wx.setOnClickListener(this);
		login_rela_qq.setOnClickListener(this);

		// Looks the two fields up again by the same ids used for injection.
		login_name = (EditText) findViewById(R.id.login_name);
		login_pass = (EditText) findViewById(R.id.login_pass);
		// The watchers are attached before the saved text is set, so setText also runs them.
		editOnFocus();

		if (!lastUsername.equals("")) {
			login_name.setText(lastUsername);
			login_name_close.setVisibility(View.VISIBLE);
		}

		if (!lastPassword.equals("")) {
			login_pass.setText(lastPassword);
			login_pass_close.setVisibility(View.VISIBLE);
		}

	}

	private void editOnFocus() {
		// 对文本框进行输入监听
		login_name.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear icon shows only while the field has text.
				if (s.toString().length() > 0) {
					login_name_close.setVisibility(View.VISIBLE);
				} else {
					login_name_close.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		login_pass.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().length() > 0) {
					login_pass_close.setVisibility(View.VISIBLE);
				} else {
					login_pass_close.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_login:// 手机登录
			phone = login_name.getText().toString();
			pass = login_pass.getText().toString();
			// Both failed checks show the same label and queue message 0 to hide it after 2000 ms.
			if (!StringUtils.checkPhoneNumber(phone)) {
				login_loginerr.setVisibility(View.VISIBLE);
				handler.sendEmptyMessageDelayed(0, 2000);
				return;
			} else if (pass.length() < 6) {
				login_loginerr.setVisibility(View.VISIBLE);
				handler.sendEmptyMessageDelayed(0, 2000);
				return;
			}
			// Dismissed in onSuccess or onFailure under api code 10000.
			showProgressDialog();
			GradeApi.sendUserLogin(this, phone, pass);
			break;
		case R.id.register:// 手机注册
			Intent intent = new Intent(this, RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.forget_the_password:// 忘记密码
			Intent intents = new Intent();
			intents.putExtra("value", "找回密码");
			intents.setClass(this, ResetPasswordActivity.class);
			startActivity(intents);
			break;
		case R.id.login_name_close:// 清空手机号
			login_name.setText("");
			login_name_close.setVisibility(View.GONE);
			break;
		// Clearing the password also hides the error label.
		case R.id.login_pass_close:
			login_pass.setText("");
			login_loginerr.setVisibility(View.GONE);
			login_pass_close.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * dispatchMessage is overridden, so message 0 hides the error label after the default dispatch
	 * has run.
	 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0:
				login_loginerr.setVisibility(View.GONE);
				break;
			}
		};
	};

	@Override
	public void onSuccess(ResponseInfo<String> info, int apiInt, Object tag) {
		super.onSuccess(info, apiInt, tag);
		// A null body is ignored without any change to the screen.
		if (info.result == null) {
			return;
		}
		switch (apiInt) {
		case 10000:
			dismissProgressDialog();
			// If this yields null, the body is parsed again as LoginBean, only to show its
			// message.
			userBean = AppUtil.fromJson(info.result,
					UserLoginBean.class);
			if (userBean != null) {
				if (userBean.getRet().equals("0")) {
					// Missing data still counts as success: the screen broadcasts and closes
					// without storing anything.
					if (userBean.getData() != null) {
						String token = userBean.getData().getAccesstoken();
						GradewineApplication.getInstance().setAccessToken(token);
						GradewineApplication.getInstance().setUserid(
								userBean.getData().getUser_type());
						GradewineApplication.getInstance().setUser_level(
								userBean.getData().getLevel_id());
						PreferencesUtils.putString(this, "level", userBean
								.getData().getLevel_id());
						// The phone number and password are saved so that initView refills them
						// next time.
						PreferencesUtils.putString(this, "user_email", phone);
						PreferencesUtils.putString(this, "user_pass", pass);
						// Avatar and name are saved only when not empty; otherwise earlier saved
						// values stay.
						if (userBean.getData().getAvatar() != null
								&& !userBean.getData().getAvatar().equals("")) {
							PreferencesUtils.putString(this, "avatarurl",
									userBean.getData().getAvatar());
						}
						if (userBean.getData().getName() != null
								&& !userBean.getData().getName().equals("")) {
							PreferencesUtils.putString(this, "nickname",
									userBean.getData().getName());
						}
					}
					// The broadcast action is this class's full name; receivers that listen for it
					// learn that the login has completed.
					sendBroadcast(new Intent(LoginActivity.class.getName()));
					this.finish();
				} else {
					// Any ret other than "0" shows the server's message and keeps the screen open.
					ToastUtils.show(this, userBean.getMsg());
				}
			} else {
				LoginBean userBeans = AppUtil.fromJson(info.result,
						LoginBean.class);
				ToastUtils.show(this, userBeans.getMsg());
			}
			break;
		}
	}

	@Override
	public void onFailure(HttpException he, String msg, int apiInt, Object tag) {
		super.onFailure(he, msg, apiInt, tag);
		switch (apiInt) {
		case 10000:
			// A failed request only dismisses the dialog; no message is shown here.
			dismissProgressDialog();
			break;
		}
	}
}
