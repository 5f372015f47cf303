/*
 * Builds the settings screen from single-row UITableViews, each given one item and a click handler
 * and then committed. The rows open the password, about and help screens, start a version check,
 * or log out after confirmation. Network replies come back through onSuccess and onFailure, keyed
 * by apiInt. One reply supplies the help page path kept in url; another carries the latest
 * version, which is compared with the installed one before a download is offered.
 */
package com.braberia.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import br.com.dina.ui.model.BasicItem;
import br.com.dina.ui.widget.UITableView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.base.BaseActivity;
import com.ixderia.base.GradewineApplication;
import com.ixderia.bean.VersionBean;
import com.ixderia.http.GradeApi;
import com.ixderia.ui.widget.CustomDialog;
import com.ixderia.util.AppUtil;
import com.ixderia.util.DownloadUtil;
import com.ixderia.util.PreferencesUtils;
import com.ixderia.util.ToastUtils;
import com.braberia.gradewine.R;

/**
 * 
 * @Description: 我的设置界面
 */
public class MysettingActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	// 头部文本框
	@ViewInject(R.id.header_title)
	private TextView header_title;
	@ViewInject(R.id.resetPassword)
	private UITableView resetPassword;
	@ViewInject(R.id.resetpayPassword)
	private UITableView resetpayPassword;
	@ViewInject(R.id.introduce)
	private UITableView introduce;
	@ViewInject(R.id.logout)
	private UITableView logout;
	@ViewInject(R.id.about)
	private UITableView about;
	@ViewInject(R.id.help)
	private UITableView help;
	@ViewInject(R.id.updata)
	private UITableView updata;
	@ViewInject(R.id.open_message)
	private ToggleButton open_message;
	/**
	 * Last parsed version-check reply.
	 */
	private VersionBean versionBean;
	/**
	 * Help page path; stays null until a reply handled under 102229 sets it.
	 */
	private String url;
	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_mysetting);
		ViewUtils.inject(this);
		header_title.setText(getResources().getString(R.string.setting));
		// Sent before the rows are built; its reply arrives later through onSuccess.
		GradeApi.showGuide(this, "app_use");
		initView();
	}

	private void initView() {
		// Every table follows the same order: set up, given its item and listener, and only then
		// committed.
		resetPassword.setUpUiTableView(UITableView.TYPE_KACHA);
		resetPassword.addBasicItem(new BasicItem(
				getString(R.string.resetassword), null, true));
		resetPassword.setClickListener(new UITableView.ClickListener() {
			@Override
			public void onClick(int index) {
				Intent in = new Intent(MysettingActivity.this,ResetPasswordActivity.class);
				// ResetPasswordActivity serves both password rows; this extra tells it which row
				// was picked.
				in.putExtra("value", "重置密码");
				startActivity(in);
			}
		});
		resetPassword.commit();

		resetpayPassword.setUpUiTableView(UITableView.TYPE_KACHA);
		resetpayPassword.addBasicItem(new BasicItem(
				"修改支付密码", null, true));
		resetpayPassword.setClickListener(new UITableView.ClickListener() {
			@Override
			public void onClick(int index) {
				Intent in = new Intent(MysettingActivity.this,ResetPasswordActivity.class);
				in.putExtra("value", "修改支付密码");
				startActivity(in);
			}
		});
		resetpayPassword.commit();
		
		help.setUpUiTableView(UITableView.TYPE_KACHA);
		help.addBasicItem(new BasicItem(getString(R.string.help), null, true));
		help.setClickListener(new UITableView.ClickListener() {
			@Override
			public void onClick(int index) {
				// Reads url at click time, so it uses whatever the latest 102229 reply stored.
				AppUtil.openInnerBrowser(MysettingActivity.this, "", "http://server.example"+url, -2);
			}
		});
		help.commit();
		about.setUpUiTableView(UITableView.TYPE_KACHA);
		about.addBasicItem(new BasicItem(getString(R.string.about), null, true));
		about.setClickListener(new UITableView.ClickListener() {
			@Override
			public void onClick(int index) {
				Intent intent = new Intent(MysettingActivity.this,AboutActivity.class);
				startActivity(intent);
			}
		});
		about.commit();

		introduce.setUpUiTableView(UITableView.TYPE_KACHA);
		introduce
				.addBasicItem(new BasicItem(getString(R.string.updata), null, true));
		introduce.setClickListener(new UITableView.ClickListener() {
			@Override
			public void onClick(int index) {
				// The result comes back to onSuccess under 102219.
				GradeApi.checkVersion(MysettingActivity.this);
			}
		});
		introduce.commit();

		logout.setUpUiTableView(UITableView.TYPE_KACHA);
		logout.addBasicItem(new BasicItem(getString(R.string.logout), null,
				true));
		logout.setClickListener(new UITableView.ClickListener() {
			@Override
			public void onClick(int index) {
			}
		});
		logout.commit();
		
		logout.setUpUiTableView(UITableView.TYPE_KACHA);
		logout.addBasicItem(new BasicItem(getString(R.string.logout), null,
				true));
		logout.setClickListener(new UITableView.ClickListener() {
			@Override
			public void onClick(int index) {
				// Shows the confirm dialog only for a logged-in user; otherwise the exit error
				// message is shown.
				if ((GradewineApplication.getIsLogin())) {
					setContent();
				} else {
					ToastUtils.show(MysettingActivity.this, R.string.exit_err);
				}
			}
		});
		logout.commit();
	}

	
	/**
	 * Asks for confirmation before ending the session; cancelling only closes the dialog.
	 */
	private void setContent() {
		
		//创建对话框
		String title = "您确定退出此帐号";
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(title);
		//设置取消按钮以及事件
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		//设置确定按钮以及事件
		builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Clears the in-memory token and user id, then blanks the stored email and
				// password.
				GradewineApplication.getInstance().setAccessToken(null);
				GradewineApplication.getInstance().setUserid(null);
				PreferencesUtils.putString(MysettingActivity.this, "user_email", "");
				PreferencesUtils.putString(MysettingActivity.this, "user_pass", "");
				ToastUtils.show(MysettingActivity.this, "退出成功");
				// The action string is this class's full name, so only receivers registered for
				// that action get the logout notice. Because this runs after the lines above, they
				// already see the session cleared.
				Intent logout = new Intent(MysettingActivity.class.getName());
				sendBroadcast(logout);
				dialog.dismiss();
			}
		});
		Dialog dialog = builder.create();
		dialog.show();
	
		
		
	}
	@Override
	public void onFailure(HttpException he, String msg, int apiInt, Object tag) {
		super.onFailure(he, msg, apiInt, tag);
		// Every failure closes the progress dialog before the per-request message is shown.
		dismissProgressDialog();
		switch (apiInt) {
		case 1004:
			ToastUtils.show(this, R.string.net_err);
			break;
		case 4007:
			ToastUtils.show(this, R.string.net_err);
			break;
		// Unlike the other cases, this one also closes the screen.
		case 10105:
			ToastUtils.show(this, R.string.net_err);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {}

	@Override
	public void onSuccess(ResponseInfo<String> info, int apiInt, Object tag) {
		super.onSuccess(info, apiInt, tag);
		// A null body is ignored for every request.
		if (null != info.result) {
			switch (apiInt) {
			case 102219:
				versionBean = AppUtil.fromJson(info.result,
						VersionBean.class);
				if (versionBean != null) {
					try {
						// A reply without data or version number throws here and lands in the
						// catch, which reports that the check failed.
						String verStr = versionBean.getData().getVersion_number();
						System.out.println("-----verStr-----"+verStr);
						String locaStr = GradewineApplication.getInstance().getVersionName();
						System.out.println("-----locaStr-----"+locaStr);
						// A positive result means the server's version is newer than the installed
						// one, so the update dialog is offered; an equal or older version shows
						// the up-to-date message.
						if (AppUtil.compareVersion(verStr, locaStr) > 0) {
							showVersionUpdate(versionBean);
						} else {
							ToastUtils.show(this, "已经是最新版本");
						}
					} catch (Exception e) {
						ToastUtils.show(this, "检查更新失败");
					}
				}
				break;
			case 102229:
				 {
					VersionBean versionBeans = AppUtil.fromJson(info.result,VersionBean.class);
					if (versionBeans != null) {
						try {
							// A failure to read the url is ignored, leaving the previous value in
							// place.
							url = versionBeans.getData().getUrl();
						} catch (Exception e) {
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Offers the update described by the reply and, on confirm, hands the download to
	 * DownloadUtil.
	 */
	private void showVersionUpdate(final VersionBean versionInfoBean) {
		CustomDialog.Builder customDialog = new CustomDialog.Builder(this);
		customDialog.setTitle("新版本更新");
		customDialog.setMessage(versionInfoBean.getData().getDescribe());
		customDialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		customDialog.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ToastUtils.show(MysettingActivity.this,
								R.string.update_getting_updatepack,
								versionInfoBean.getData().getVersion_number());
						// The saved file name and the download title both carry the new version
						// number; for example, version 2.1 gives names ending in "_2.1.apk".
						String fileName = "haier_"
								+ versionInfoBean.getData().getVersion_number()
								+ ".apk";
						String title = getString(br.com.dina.ui.R.string.app_name) + "_"
								+ versionInfoBean.getData().getVersion_number()
								+ ".apk";
						// version_url is relative and is appended to the fixed host prefix.
						DownloadUtil
								.downloadFile(MysettingActivity.this, "https://server.example"
										+ versionInfoBean.getData().getVersion_url(), fileName, title);
						dialog.dismiss();
					}
				});
		CustomDialog dialog = customDialog.create("left");
		// Touching outside does not close the dialog, so the user has to press one of its two
		// buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
}
