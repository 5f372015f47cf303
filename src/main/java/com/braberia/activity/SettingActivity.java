/*
 * Shows the account page: the logged-in user's avatar and name, read from stored preferences, or a
 * placeholder when logged out. Taps on its rows open order lists, the wallet, the member centre,
 * address management and settings. Most routes need login; without it, a dialog offers to open the
 * login screen. A broadcast receiver is registered in myOnCreate and unregistered in onDestroy; it
 * listens for an action named after LoginActivity and then requests the unread count. onRestart
 * and onResume re-read login state and preferences each time the screen returns, so changes made
 * on other screens show up.
 */
package com.braberia.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.base.BaseActivity;
import com.ixderia.base.GradewineApplication;
import com.ixderia.bean.UserInformationBean;
import com.ixderia.http.GradeApi;
import com.ixderia.ui.widget.CustomDialog;
import com.ixderia.util.PreferencesUtils;
import com.ixderia.util.StringUtils;
import com.ixderia.util.ToastUtils;
import com.braberia.gradewine.R;

import java.util.ArrayList;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.header_back)
	private TextView mHeaderBack;

	@ViewInject(R.id.header_title)
	private TextView mHeaderTitle;

	@ViewInject(R.id.account_avatar)
	private ImageView account_avatar;

	@ViewInject(R.id.user_nickname)
	private TextView mUser_nickname;
	/**
	 * Created and registered in myOnCreate and released in onDestroy; it must be the same instance
	 * in both places, because unregisterReceiver throws IllegalArgumentException for a receiver
	 * that was never registered.
	 */
	private SettingActivityReceiver settingActivityReceiver;
	@ViewInject(R.id.setting)
	private RelativeLayout mSetting;

	@ViewInject(R.id.feedback)
	private RelativeLayout mFeedback;

	@ViewInject(R.id.message_center)
	private RelativeLayout mMessage_center;

	@ViewInject(R.id.account_avatars)
	private ImageView mAccount_avatar;

	@ViewInject(R.id.my_order)
	private RelativeLayout my_order;

	@ViewInject(R.id.address_center)
	private RelativeLayout address_center;
	@ViewInject(R.id.unpay)
	private LinearLayout unpay;
	@ViewInject(R.id.send_goods)
	private LinearLayout send_goods;
	@ViewInject(R.id.evaluate_layout)
	private LinearLayout evaluate_layout;
	@ViewInject(R.id.member_center)
	private RelativeLayout member_center;

	@ViewInject(R.id.refund)
	private LinearLayout refund;
	@ViewInject(R.id.personal_img)
	private ImageView personal_img;
	@ViewInject(R.id.message_item)
	private TextView message_item;
	private UserInformationBean userInformationBean;
	private int all_count;
	private ArrayList<String> userinfo;
	private String unreadcount;

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Must run after setContentView so every @ViewInject field resolves against the inflated
		// layout; the setOnClickListener calls below would otherwise hit null views.
		ViewUtils.inject(this);

		mFeedback.setOnClickListener(this);
		mMessage_center.setOnClickListener(this);

		mSetting.setOnClickListener(this);
		address_center.setOnClickListener(this);
		my_order.setOnClickListener(this);
		unpay.setOnClickListener(this);
		send_goods.setOnClickListener(this);
		evaluate_layout.setOnClickListener(this);
		member_center.setOnClickListener(this);
		refund.setOnClickListener(this);

		settingActivityReceiver = new SettingActivityReceiver();
		IntentFilter filter = new IntentFilter();
		// The action is LoginActivity's fully qualified class name, so a sender must broadcast
		// exactly that string to reach the receiver.
		filter.addAction(LoginActivity.class.getName());

		registerReceiver(settingActivityReceiver, filter);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in myOnCreate.
		unregisterReceiver(settingActivityReceiver);
	}

	/**
	 * When logged in, the nickname falls back to the stored mobile number if it is blank, and the
	 * avatar loads only if a path is stored. When logged out, two image views are cleared and the
	 * placeholder text is shown.
	 */
	private void initView() {
		if (GradewineApplication.getIsLogin()) {
			handler.sendEmptyMessage(0);
			if (!StringUtils.isBlank(PreferencesUtils.getString(this, "avatarurl"))) {
				System.out.println("---22222------" + PreferencesUtils.getString(this, "avatarurl"));
				imageLoader.displayImage("http://" + "media.example" + PreferencesUtils.getString(this, "avatarurl"),
						account_avatar, optionsRound);
			}
			if (!StringUtils.isBlank(PreferencesUtils.getString(this, "nickname"))) {
				mUser_nickname.setText(PreferencesUtils.getString(this, "nickname"));
			} else {
				mUser_nickname.setText(PreferencesUtils.getString(this, "mobile"));
			}
		} else if (!GradewineApplication.getIsLogin()) {
			mUser_nickname.setText(R.string.clickmore);
			mAccount_avatar.setImageDrawable(null);
			personal_img.setImageDrawable(null);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0:
				break;

			default:
				break;
			}
		};
	};

	@Override
	@SuppressLint("NewApi")
	protected void onRestart() {
		super.onRestart();
		if (!GradewineApplication.getIsLogin()) {
			mUser_nickname.setText(R.string.clickmore);
			mAccount_avatar.setImageDrawable(null);
			personal_img.setImageDrawable(null);
		} else {
			handler.sendEmptyMessage(0);
			mAccount_avatar.setImageDrawable(null);
			personal_img.setImageDrawable(null);
		}
		// A non-blank access token alone is enough to pass this test, even when the login flag is
		// false.
		if (GradewineApplication.getIsLogin()
				|| !StringUtils.isBlank(GradewineApplication.getInstance().getAccessToken())) {
			if (!StringUtils.isBlank(PreferencesUtils.getString(SettingActivity.this, "nickname"))
					|| !StringUtils.isBlank(PreferencesUtils.getString(SettingActivity.this, "avatarurl"))) {
				
				if (!StringUtils.isBlank(PreferencesUtils.getString(this, "nickname"))) {
					mUser_nickname.setText(PreferencesUtils.getString(this, "nickname"));
				} else {
					mUser_nickname.setText(PreferencesUtils.getString(this, "mobile"));
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!GradewineApplication.getIsLogin()) {
			mUser_nickname.setText(R.string.clickmore);
			mAccount_avatar.setImageDrawable(null);
			personal_img.setImageDrawable(null);
			// Cancels any pending download into account_avatar first, so an image that finishes
			// loading late cannot replace the logged-out drawable set next.
			imageLoader.cancelDisplayTask(account_avatar);
			account_avatar.setImageResource(R.drawable.avatar_off);
			message_item.setVisibility(View.GONE);
		}
		if (GradewineApplication.getIsLogin()
				|| !StringUtils.isBlank(GradewineApplication.getInstance().getAccessToken())) {
			if (!StringUtils.isBlank(PreferencesUtils.getString(SettingActivity.this, "nickname"))
					|| !StringUtils.isBlank(PreferencesUtils.getString(SettingActivity.this, "avatarurl"))) {
				// Unlike onRestart, there is no fallback to the mobile number here; a blank
				// nickname leaves the current text unchanged.
				if (!StringUtils.isBlank(PreferencesUtils.getString(this, "nickname"))) {
					mUser_nickname.setText(PreferencesUtils.getString(this, "nickname"));
				}
				if (!StringUtils.isBlank(PreferencesUtils.getString(this, "avatarurl"))) {
					imageLoader.displayImage("http://" + "media.example" + PreferencesUtils.getString(this, "avatarurl"),
							account_avatar, optionsRound);
				}
			}
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> info, int apiInt, Object tag) {
		super.onSuccess(info, apiInt, tag);
		if (info.result != null) {
			switch (apiInt) {
			case 101347:
				break;
			case 101225:
				break;
			case 101226:
				break;

			case 101330:
				break;
			}

		}
	}

	@Override
	public void onFailure(HttpException he, String msg, int apiInt, Object tag) {
		super.onFailure(he, msg, apiInt, tag);

	}

	/**
	 * When logged out, opens LoginActivity with request code 10022. When logged in, opens
	 * UserInfoActivity with request code 10000 and passes the userinfo list under the key
	 * "USER_INFO".
	 */
	public void onSettingAvatarClick(View v) {

		if (!GradewineApplication.getIsLogin()) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, 10022);
		} else if (GradewineApplication.getIsLogin()) {
			Intent intent = new Intent(this, UserInfoActivity.class);
			intent.putExtra("USER_INFO", userinfo);
			startActivityForResult(intent, 10000);
		}

	}

	/**
	 * Builds the not-logged-in prompt. The positive button opens LoginActivity with a plain
	 * startActivity, so no result comes back here; the negative button only closes the dialog.
	 */
	private void orLogin() {
		CustomDialog.Builder customDialog = new CustomDialog.Builder(this);
		customDialog.setMessage("您还没有登录");
		customDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		customDialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(SettingActivity.this, LoginActivity.class));
				dialog.dismiss();
			}
		});

		CustomDialog dialog = customDialog.create("left");
		dialog.show();
	}

	@Override
	public void onClick(View view) {
		// Routes go by view id, not by field name. The feedback row opens the full order list,
		// my_order opens WalletActivity, and message_center opens MemberCenterActivity. Every
		// route except member_center and setting checks login first and calls orLogin when logged
		// out.
		switch (view.getId()) {

		case R.id.feedback:
			if (GradewineApplication.getIsLogin()) {
				// Each order-list row opens PayOrderActivity with a title in "payorder" and a code
				// in "paytype": feedback sends "1", unpay "2", send_goods "3", evaluate_layout "4"
				// and refund "5".
				Intent intent2 = new Intent(this, PayOrderActivity.class);
				intent2.putExtra("payorder", "全部订单");
				intent2.putExtra("paytype", "1");
				startActivity(intent2);
			} else {
				orLogin();
			}
			break;
		case R.id.unpay:
			if (GradewineApplication.getIsLogin()) {
				Intent intent2 = new Intent(this, PayOrderActivity.class);
				intent2.putExtra("payorder", "待支付订单");
				intent2.putExtra("paytype", "2");
				startActivity(intent2);
			} else {
				orLogin();
			}
			break;
		case R.id.send_goods:
			if (GradewineApplication.getIsLogin()) {
				Intent intent2 = new Intent(this, PayOrderActivity.class);
				intent2.putExtra("payorder", "待发货");
				intent2.putExtra("paytype", "3");
				startActivity(intent2);
			} else {
				orLogin();
			}
			break;
		case R.id.evaluate_layout:
			if (GradewineApplication.getIsLogin()) {
				Intent intent2 = new Intent(this, PayOrderActivity.class);
				intent2.putExtra("payorder", "待评价");
				intent2.putExtra("paytype", "4");
				startActivity(intent2);
			} else {
				orLogin();
			}

			break;
		case R.id.refund:
			if (GradewineApplication.getIsLogin()) {
				Intent intent2 = new Intent(this, PayOrderActivity.class);
				intent2.putExtra("payorder", "退款/售后");
				intent2.putExtra("paytype", "5");
				startActivity(intent2);
			} else {
				orLogin();
			}
			break;
		case R.id.my_order:
			if (GradewineApplication.getIsLogin()) {
				Intent intents = new Intent(this, WalletActivity.class);
				startActivity(intents);
			} else {
				orLogin();
			}

			break;
		case R.id.message_center:
			if (GradewineApplication.getIsLogin()) {
				Intent intents = new Intent(this,MemberCenterActivity.class);
				startActivity(intents);
			} else {
				orLogin();
			}
			break;
		case R.id.member_center:

			showlianxiqq();
			break;
		case R.id.address_center:
			if (GradewineApplication.getIsLogin()) {
				Intent in = new Intent(this, ShippingAddressActivity.class);
				// Passes pay "1"; ShippingAddressActivity switches to its return-an-address mode
				// only for "-1", so here it acts as an address manager.
				in.putExtra("pay", "1");
				startActivity(in);
			} else {
				orLogin();
			}

			break;
		case R.id.setting:
			// Needs no login, and unlike the other routes it builds the intent with getParent() as
			// its context.
			Intent intent = new Intent(getParent(), MysettingActivity.class);
			startActivity(intent);

			break;

		default:
			break;
		}
	}

	/**
	 * 联系我们
	 */
	private void showlianxiqq() {
		// The same "serviceqq" preference fills both the number shown in the message and the uin
		// in the chat URI.
		CustomDialog.Builder customDialog = new CustomDialog.Builder(SettingActivity.this);
		customDialog.setTitle("联系QQ客服");
		customDialog.setMessage("QQ:" + PreferencesUtils.getString(SettingActivity.this, "serviceqq"));
		customDialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();

			}
		});
		customDialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// startActivity throws ActivityNotFoundException when no installed app handles the
				// mqqwpa scheme; the catch turns that into a toast, and the dialog is dismissed in
				// either case.
				try {
					String qq = PreferencesUtils.getString(SettingActivity.this, "serviceqq");
					String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1";
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception e) {
					ToastUtils.show(SettingActivity.this, "请安装手机QQ");
				}

				dialog.dismiss();
			}
		});

		CustomDialog dialog = customDialog.create("left");
		// Only the two buttons can close this dialog; a touch outside it is ignored.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	class SettingActivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Repeats the filter's single action. On a match it asks GradeApi for the unread count
			// and passes this activity to the request.
			if (intent.getAction().equals(LoginActivity.class.getName())) {
				GradeApi.getUnreadCount(SettingActivity.this);
			}
		}
	}
}
