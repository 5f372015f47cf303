/*
 * Collects a phone number, password and verification code, checks them on the device, then passes
 * all three as extras to EditAddressActivity and closes itself. The register button starts
 * disabled and only the agreement checkbox turns it on or off. Text watchers show a clear icon
 * next to each field while it has text. A too-short password shows an error banner, and the
 * handler hides it two seconds later. The agreement link opens UserAgreementActivity for a result,
 * and the network callbacks react only to api 10002.
 */
package com.braberia.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.base.BaseActivity;
import com.ixderia.util.StringUtils;
import com.ixderia.util.ToastUtils;
import com.ixderia.view.MyButton;
import com.braberia.gradewine.R;

/**
 * 注册
 * 
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.register_name)
	private EditText mRegister_name;
	@ViewInject(R.id.register_pass)
	private EditText mRegister_pass;
	@ViewInject(R.id.register_btn)
	private MyButton mRegister_btn;
	@ViewInject(R.id.header_title)
	private TextView mHeader_title;
	@ViewInject(R.id.look_icon)
	private ImageView mLook_icon;
	@ViewInject(R.id.clean_icon)
	private ImageView mClean_icon;
	@ViewInject(R.id.register_checkbox)
	private CheckBox mRegister_checkbox;
	@ViewInject(R.id.useragreemet)
	private TextView mUseragreemet;
	private int USERAGREE =201;
	private boolean isCheck=false;
	@ViewInject(R.id.register_phone_clean)
	private ImageView register_phone_clean;
	private boolean isHidden = true;
	public int requestCode=1;
	@ViewInject(R.id.invitation_pass)
	private EditText   invitation_pass;
	private String  phone;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Injection has to follow setContentView, because the views are looked up in that layout,
		// and it has to come before initView, which dereferences every injected field.
		ViewUtils.inject(this);
		initView();
	}

	@ViewInject(R.id.register_err)
	private LinearLayout register_err;
	private void initView() {
		mHeader_title.setText(R.string.registers);
		mRegister_name.setOnClickListener(this);
		mRegister_pass.setOnClickListener(this);
		mRegister_btn.setOnClickListener(this);
		mLook_icon.setVisibility(View.VISIBLE);
		mLook_icon.setOnClickListener(this);
		mClean_icon.setOnClickListener(this);
		mUseragreemet.setOnClickListener(this);
		// The button stays disabled until the agreement checkbox is ticked; the checkbox listener
		// is the only code here that enables it again.
		mRegister_btn.setEnabled(false);
		register_phone_clean.setOnClickListener(this);
		OnFocus();
	}

	private void OnFocus() {
		mRegister_pass.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// onTextChanged receives the field's whole current text, so the clear icon shows
				// exactly while the password is non-empty.
				if (s.toString().length() > 0) {
					mClean_icon.setVisibility(View.VISIBLE);
				} else {
					mClean_icon.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		mRegister_name.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().length() > 0) {
					register_phone_clean.setVisibility(View.VISIBLE);
				} else {
					register_phone_clean.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		mRegister_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isCheck=isChecked;
				mRegister_btn.setEnabled(isChecked);
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.register_phone_clean:
			mRegister_name.setText("");
			break;
		case R.id.look_icon:
			// isHidden starts true, so the first tap reveals the password and switches the icon to
			// its selected image, and the next tap masks it again.
			if (isHidden) {
				mRegister_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				mLook_icon.setBackgroundResource(R.drawable.look_icon_sel);
			} else {
				mRegister_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
				mLook_icon.setBackgroundResource(R.drawable.look_icon_nor);
			}
			isHidden = !isHidden;
			// Changing the transformation method can move the cursor, so the caret is put back
			// after the last character and typing continues at the end.
			mRegister_pass.postInvalidate();
			CharSequence charSequence = mRegister_pass.getText();
			if (charSequence instanceof Spannable) {
				Spannable spanText = (Spannable) charSequence;
				Selection.setSelection(spanText, charSequence.length());
			}
			break;
		case R.id.clean_icon:
			mRegister_pass.setText("");
			break;
		case R.id.useragreemet:
			Intent intent=new Intent(this, UserAgreementActivity.class);
			startActivityForResult(intent, USERAGREE);
			break;
		case R.id.register_btn:
			// The checks run in order: phone format, then password length, then code length, and
			// the first failure returns. For example, the password "abc12" has length 5, so the
			// banner shows and is hidden 2000 ms later.
			phone=	mRegister_name.getText().toString();
			String pass=	mRegister_pass.getText().toString();
			if(!StringUtils.checkPhoneNumber(phone)){
				ToastUtils.show(this, "手机号码错误");
				return;
			}
			if(pass.length()<6){
				register_err.setVisibility(View.VISIBLE);
				handler.sendEmptyMessageDelayed(0, 2000);
				return;
			}
			if(invitation_pass.getText().toString().length()<6){
				ToastUtils.show(this, "验证码输入错误");
				return;
			}
			// The next screen reads the values under the keys "phone", "password" and
			// "invitation". finish() removes this screen, so Back from there does not return here.
			Intent intents=new Intent(this, EditAddressActivity.class);
			intents.putExtra("phone", phone);
			intents.putExtra("password", pass);
			intents.putExtra("invitation", invitation_pass.getText().toString());
			startActivity(intents);
			this.finish();
			
			break;
		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// Message 0 hides the error banner. If the button is tapped again within two seconds, each
		// queued message hides the banner on its own schedule, the earliest one first.
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0:
				register_err.setVisibility(View.GONE);
				break;
			}
		}

	};

	
	/**
	 * Only api 10002 closes the progress dialog; every other api is left to the base class.
	 */
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int api, Object obj) {
		super.onSuccess(responseInfo, api, obj);
		switch (api) {
		case 10002:
			dismissProgressDialog();
			break;
		}
	}
	
	@Override
	public void onFailure(HttpException error, String msg, int api, Object obj) {
		super.onFailure(error, msg, api, obj);
		switch (api) {
		case 10002:
			ToastUtils.show(this, R.string.net_err);
			break;
		}
	}
	
}
