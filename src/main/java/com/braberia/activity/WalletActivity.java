/*
 * Shows the signed-in user's wallet: avatar, nickname and member level come from stored
 * preferences and the application object, and the balances come from a wallet request sent during
 * creation. The reply reaches onSuccess, which fills the three balance texts or shows a toast
 * message instead. Tapping a balance row opens the same detail screen with a different title and
 * id. A recharge dialog collects an amount and hands it to the payment screen.
 */
package com.braberia.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.base.BaseActivity;
import com.ixderia.base.GradewineApplication;
import com.ixderia.bean.LoginBean;
import com.ixderia.bean.WalletBean;
import com.ixderia.http.GradeApi;
import com.ixderia.ui.widget.CustomDialog;
import com.ixderia.util.AppUtil;
import com.ixderia.util.PreferencesUtils;
import com.ixderia.util.ToastUtils;
import com.braberia.gradewine.R;

/**
 * 我的钱包
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The three rows are clickable; myOnCreate registers this activity as their listener, and
	 * onClick tells them apart by view id.
	 */
	@ViewInject(R.id.goldicom_layout)
	private RelativeLayout goldicom_layout;

	@ViewInject(R.id.currency_layout)
	private RelativeLayout currency_layout;

	@ViewInject(R.id.wallet_layout)
	private RelativeLayout wallet_layout;

	/**
	 * The three balance texts keep their layout defaults until onSuccess writes the values from
	 * the wallet reply.
	 */
	@ViewInject(R.id.goldicom_on)
	private TextView goldicom_on;

	@ViewInject(R.id.currency_on)
	private TextView currency_on;

	@ViewInject(R.id.wallet_on)
	private TextView wallet_on;

	@ViewInject(R.id.avarat_name)
	private TextView avarat_name;

	@ViewInject(R.id.member_lever)
	private TextView member_lever;

	@ViewInject(R.id.header_title)
	private TextView header_title;

	@ViewInject(R.id.wallet_img)
	private ImageView wallet_img;

	@ViewInject(R.id.level_image)
	private ImageView level_image;

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		// Injection must come after setContentView and before any use of the annotated fields,
		// which stay null until then.
		ViewUtils.inject(this);
		header_title.setText("钱包");
		// The result returns asynchronously through onSuccess, with this activity as the callback.
		GradeApi.findMyWallet(this);
		goldicom_layout.setOnClickListener(this);
		currency_layout.setOnClickListener(this);
		wallet_layout.setOnClickListener(this);
		initView();
	}

	@SuppressLint("NewApi")
	private void initView() {
		// Builds the avatar address from a fixed prefix plus the stored path and shows it with the
		// base class's round display options.
		imageLoader.displayImage("http://avatar-host.example" + PreferencesUtils.getString(this, "avatarurl"), wallet_img,
				optionsRound);

		avarat_name.setText(PreferencesUtils.getString(this, "nickname"));

		// Only the strings "1" to "7" are matched; any other value leaves the level text and image
		// as laid out. Levels 5 to 7 reuse the level-1 drawable.
		String level = GradewineApplication.getInstance().getUser_level();
		System.out.println("-------ssss------" + level);
		if (level.equals("1")) {
			member_lever.setText("普通会员");
			level_image.setBackground(getResources().getDrawable(R.drawable.member));
		} else if (level.equals("2")) {
			member_lever.setText("宝石会员");
			level_image.setBackground(getResources().getDrawable(R.drawable.stone));
		} else if (level.equals("3")) {
			member_lever.setText("翡翠会员");
			level_image.setBackground(getResources().getDrawable(R.drawable.yun));
		} else if (level.equals("4")) {
			member_lever.setText("钻石会员");
			level_image.setBackground(getResources().getDrawable(R.drawable.gem_1));
		} else if (level.equals("5")) {
			member_lever.setText("县级代理");
			level_image.setBackground(getResources().getDrawable(R.drawable.member));
		} else if (level.equals("6")) {
			member_lever.setText("市级代理");
			level_image.setBackground(getResources().getDrawable(R.drawable.member));
		} else if (level.equals("7")) {
			member_lever.setText("省级代理");
			level_image.setBackground(getResources().getDrawable(R.drawable.member));
		}

	}

	@Override
	public void onClick(View v) {
		// Each row opens GoldConsumptionActivity. Gold sends id "1", currency sends id "2", and
		// the withdrawal row sends only a title.
		switch (v.getId()) {
		case R.id.currency_layout:
			Intent in = new Intent(this, GoldConsumptionActivity.class);
			in.putExtra("wallettitle", "电子币消费明细");
			in.putExtra("id", "2");
			startActivity(in);
			break;
		case R.id.wallet_layout:
			Intent ins = new Intent(this, GoldConsumptionActivity.class);
			ins.putExtra("wallettitle", "提现明细");
			startActivity(ins);
			break;
		case R.id.goldicom_layout:
			Intent intent = new Intent(this, GoldConsumptionActivity.class);
			intent.putExtra("wallettitle", "金币消费明细");
			intent.putExtra("id", "1");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int api, Object object) {
		// The base class handles the reply first. Here only a non-null result with api code 102210
		// is processed.
		super.onSuccess(responseInfo, api, object);
		if (responseInfo.result != null) {
			switch (api) {
			case 102210:
				dismissProgressDialog();
				try {
					useBean = AppUtil.fromJson(responseInfo.result, WalletBean.class);
					// When parsing to WalletBean yields null or no data, the same text is read again
					// as LoginBean so its message can be shown.
					if (useBean != null && useBean.getData() != null) {
						// Each balance is written only when present, so a missing field keeps its
						// previous text.
						if (useBean.getData().getGold_balance() != null) {
							goldicom_on.setText(useBean.getData().getGold_balance());
						}
						if (useBean.getData().getVirtual_balance() != null) {
							currency_on.setText(useBean.getData().getVirtual_balance());
						}
						if (useBean.getData().getUnset_gold_balance() != null) {
							wallet_on.setText(useBean.getData().getUnset_gold_balance());
						}
					} else {
						LoginBean userBeans = AppUtil.fromJson(responseInfo.result,LoginBean.class);
						// Falls back to the net_err string when the text cannot be read as a
						// LoginBean either.
						ToastUtils.show(this, userBeans != null ? userBeans.getMsg() : getString(R.string.net_err));
					}
				} catch (Exception e) {
				}

				break;

			default:
				break;
			}
		}
	}

	/**
	 * 充值
	 */
	public void payV2(View view) {
		// Passes tag "true", the only tag value that the dialog's positive button acts on.
		setContent("true", "请输入充值金币的数量", "1金币=1人民币");
	}

	public void withrawal(View view) {
		// Opens the withdrawal screen with no extras.
		startActivity(new Intent(this, WithDrawalActivity.class));
	}

	/**
	 * Holds the most recently parsed wallet reply; onSuccess assigns it.
	 */
	private WalletBean useBean;

	/**
	 * 输入充值金币数量的对话框
	 * 
	 * @param tag
	 *            标识
	 * @param text
	 *            标题
	 * @param update
	 *            说明内容
	 */
	private void setContent(final String tag, String text, String update) {
		// The phone input type brings up a numeric-style keyboard, and the length filter limits
		// input to 20 characters.
		final EditText inputServer = new EditText(this);
		inputServer.setSingleLine(false);
		inputServer.setFocusable(true);
		inputServer.setInputType(android.text.InputType.TYPE_CLASS_PHONE);
		inputServer.setHint(getResources().getString(R.string.gold_li));
		inputServer.setFocusableInTouchMode(true);
		inputServer.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		inputServer.setBackgroundColor(Color.parseColor("#f5f3f0"));
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setTitle(text);
		builder.setContentView(inputServer);
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}

		});
		builder.setPositiveButton("去充值", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// An empty entry shows a toast and keeps the dialog open. Otherwise the typed text
				// goes to AirPayActivity as order_count, and the dialog closes.
				if (tag.equals("true")) {
					if (!inputServer.getText().toString().equals("")) {
						Intent intet = new Intent(WalletActivity.this, AirPayActivity.class);
						intet.putExtra("order_count", inputServer.getText().toString());
						startActivity(intet);
						dialog.cancel();
					} else {
						ToastUtils.show(WalletActivity.this, "请输入金币数量");
					}

				}
			}
		});
		final Dialog dialog = builder.create();
		dialog.show();
		// The listener is attached after show. An IME_NULL action, such as the Enter key,
		// dismisses the dialog without starting a payment.
		inputServer.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_NULL) {
					dialog.dismiss();
					return true;
				}
				return false;
			}
		});

	}

}
