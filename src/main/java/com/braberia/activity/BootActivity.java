/*
 * Runs the launch screen. On first launch (no stored "guide" flag) it asks the server for the
 * latest version before anything else; otherwise it goes straight to initdata, and in both cases
 * it also requests customer-service contact details. initdata either logs in with stored
 * credentials or schedules navigation. Every login or version outcome, success or failure, ends in
 * a message to handler, which opens MainTabhostActivity and finishes this screen. The version path
 * can pause on an update dialog whose buttons both resume initdata, and the guide pager leads to
 * comein, whose message also sets the "guide" flag.
 */
package com.braberia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.adapter.ViewPagerAdapter;
import com.ixderia.base.BaseActivity;
import com.ixderia.base.GradewineApplication;
import com.ixderia.bean.ComplaintBean;
import com.ixderia.bean.UserLoginBean;
import com.ixderia.bean.VersionBean;
import com.ixderia.http.GradeApi;
import com.ixderia.ui.widget.CustomDialog;
import com.ixderia.util.AppUtil;
import com.ixderia.util.DownloadUtil;
import com.ixderia.util.PreferencesUtils;
import com.ixderia.util.StringUtils;
import com.ixderia.util.ToastUtils;
import com.braberia.gradewine.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎页面
 */
public class BootActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.guide_bt_linear)
	private LinearLayout guide_bt_linear;
	@ViewInject(R.id.guide_regis_bt)
	private Button guide_regis_bt;
	@ViewInject(R.id.guide_comein_bt)
	private Button guide_comein_bt;
	@ViewInject(R.id.main_viewpager)
	private ViewPager main_viewpager;
	@ViewInject(R.id.main_viewpager_relat)
	private RelativeLayout main_viewpager_relat;
	/**
	 * Pages of the guide pager, filled in order by initGuide; the indicator switch in
	 * onPageSelected expects exactly three of them.
	 */
	private List<View> listViews;
	@ViewInject(R.id.point_iv1)
	private ImageView point_iv1;
	@ViewInject(R.id.point_iv2)
	private ImageView point_iv2;
	@ViewInject(R.id.point_iv3)
	private ImageView point_iv3;
	@ViewInject(R.id.splash_ad_imageview)
	private ImageView splash_ad_imageview;
	private String bootImgurl;
	private VersionBean versionBean;
	private File applicationFile;
	private File systemFile;
	private File wineFile;

	// 是否存在配置文件
	private boolean configFileExist = false;
	private static final String CONFIG_FILE_TAG = "config_file_tag";
	private static final String SPLASH_IMAGE_TAG = "splash_image_tag";
	private static final ImageView.ScaleType FIT_XY = null;
	private String configFileOldVersion = null; // 配置文件老版本号
	private String configFileNewVersion = null; // 配置文件新版本号

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_boot);
		ViewUtils.inject(this);
		// The "guide" flag is written only by handler message 1, so until the guide has been
		// completed the version check runs first and initdata is reached through its callbacks.
		if (!PreferencesUtils.getBoolean(BootActivity.this, "guide")) {
			GradeApi.checkVersion(BootActivity.this);// 软件更新;
		} else {
			initdata();
		}
		// Sent on both paths and independent of login; its result only fills preferences and never
		// schedules navigation.
		GradeApi.getComplaint(BootActivity.this);
	}

	/**
	 * Chooses how soon to leave the screen: blank stored credentials wait 1 s, saved credentials
	 * trigger a login whose response or failure schedules the jump, and with no connection
	 * loginKacha waits 2 s.
	 */
	private void initdata() {
		if (AppUtil.isConnected(this)) {
			String phone = PreferencesUtils.getString(this, "user_email");
			String pass = PreferencesUtils.getString(this, "user_pass");
			if(StringUtils.isBlank(phone)||StringUtils.isBlank(pass)){
				handler.sendEmptyMessageDelayed(0, 1000);
			}else{
				GradeApi.sendUserLogin(BootActivity.this,phone, pass);
			}
		} else {
			loginKacha(false);
		}

	}

	@Override
	public void onSuccess(ResponseInfo<String> response, int flag, Object tag) {
		super.onSuccess(response, flag, tag);
		if (response.result != null) {
			switch (flag) {
				// Every branch below, whether the login was accepted or not, ends by sending
				// message 0 after 1 s, so a rejected login still opens the main screen, just
				// without a stored token.
				case 10000: // 登录
					dismissProgressDialog();
					UserLoginBean userBean = AppUtil.fromJson(response.result,
							UserLoginBean.class);
					if (userBean!=null){
						// Only ret "0" stores the session values; the user type is what goes into
						// setUserid.
						if (userBean.getRet().equals("0")) {
							if (userBean.getData() != null) {
								String token = userBean.getData().getAccesstoken();
								GradewineApplication.getInstance().setAccessToken(token);
								GradewineApplication.getInstance().setUserid(userBean.getData().getUser_type());
								GradewineApplication.getInstance().setUser_level(userBean.getData().getLevel_id());
								// Avatar and name are saved only when non-empty, so an empty field
								// keeps whatever value was stored before.
								if (userBean.getData().getAvatar() != null && !userBean.getData().getAvatar().equals("")) {
									PreferencesUtils.putString(BootActivity.this, "avatarurl",
											userBean.getData().getAvatar());
								}
								if (userBean.getData().getName() != null && !userBean.getData().getName().equals("")) {
									PreferencesUtils.putString(BootActivity.this, "nickname",
											userBean.getData().getName());
								}
								handler.sendEmptyMessageDelayed(0, 1000);
							} else {
								handler.sendEmptyMessageDelayed(0, 1000);
							}
						} else {
							handler.sendEmptyMessageDelayed(0, 1000);
						}
					}else{
						handler.sendEmptyMessageDelayed(0, 1000);
					}

					break;
				// The response is parsed as a VersionBean: a server version greater than the local
				// version name shows the update dialog, and anything else continues to initdata.
				case 102219:
					versionBean = AppUtil.fromJson(
							response.result, VersionBean.class);
					if (null != versionBean) {
						try {
							String verStr = versionBean.getData().getVersion_number();
							System.out.println("-----verStr-----"+verStr);
							String locaStr= GradewineApplication.getInstance().getVersionName();
							System.out.println("-----locaStr-----"+locaStr);
							if(AppUtil.compareVersion(verStr, locaStr) > 0){
								showVersionUpdate(versionBean);
							}else{
								initdata();
							}
						} catch (Exception e) {
							initdata();
						}

					} else {
						initdata();
					}
					break;
				case 102230:
					// Copies the four contact values into preferences; a parse or null-data
					// exception is dropped and leaves the stored values unchanged.
					try {
						ComplaintBean complaintBean = AppUtil.fromJson(response.result,
							ComplaintBean.class);
						if (complaintBean != null) {
							PreferencesUtils.putString(BootActivity.this, "serviceqq",
									complaintBean.getData().getCustomer_service_qq());
							PreferencesUtils.putString(BootActivity.this, "service_phone",
									complaintBean.getData().getCustomer_service_phone());
							PreferencesUtils.putString(BootActivity.this, "complaintqq",
									complaintBean.getData().getComplaint_qq());
							PreferencesUtils.putString(BootActivity.this, "complaintphone",
									complaintBean.getData().getComplaint_phone());
						}
					} catch (Exception e) {
						// 客服信息解析失败时忽略
					}

					break;
			}
		}
	}

	@Override
	public void onSuccess(String response, int flag, Object tag) {
		super.onSuccess(response, flag, tag);
		switch (flag) {
			// The download callback passes a file path, which is unpacked as a .tar.gz into the
			// app files directory; the new config version is recorded only if unpacking succeeds,
			// so a failed unpack keeps the old version recorded.
			case 2:
				// 下载的配置文件
				boolean sucd = AppUtil
						.unTarGz(response, AppUtil.getFilesDirPath());
				// 解压成功时记录配置文件版本
				if (sucd) {
					PreferencesUtils.putString(this, "config_file_version",
							configFileNewVersion);
				}
				break;
		}
	}

	@Override
	public void onFailure(HttpException error, String msg, int flag, Object tag) {
		super.onFailure(error, msg, flag, tag);
		// Login and version failures leave at once with no delay; other flags, such as the contact
		// request, need no navigation and are ignored.
		switch (flag) {
			case 10000: // 登录
				handler.sendEmptyMessageDelayed(0, 0);
				break;
			case 102219:
				handler.sendEmptyMessageDelayed(0, 0);
				break;
		}
	}

	/**
	 * 延迟跳转到首页
	 */
	private void loginKacha(final boolean loginEntity) {
		// Used when offline; the 2 s wait is longer than the 1 s used on the online paths.
		handler.sendEmptyMessageDelayed(0, 2000);

	}

	/********* 错误原因提示 ************/
	private void exitKacha(String tips) {
		if (!StringUtils.isEmpty(tips)) {
			ToastUtils.show(BootActivity.this, tips);
		}
	}

	/** 软件更新 系统检测是否有更新的版本 */
	private void showVersionUpdate(final VersionBean versionInfoBean) {
		// Both buttons call initdata before dismissing, and touches outside are ignored, so the
		// dialog cannot be closed without startup continuing.
		CustomDialog.Builder customDialog = new CustomDialog.Builder(
				BootActivity.this);
		customDialog.setTitle("新版本更新");
		customDialog.setMessage(versionInfoBean.getData().getDescribe());
		customDialog.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						initdata();
						dialog.dismiss();
					}
				});
		customDialog.setPositiveButton("确认",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Confirm shows the version in a toast, queues the APK download through
						// DownloadUtil under a versioned file name and title, then continues
						// startup without waiting for the download.
						ToastUtils.show(BootActivity.this, R.string.update_getting_updatepack,versionInfoBean.getData().getVersion_number());
						String fileName = "haier_"+versionInfoBean.getData().getVersion_number()+".apk";
						String title = getString( br.com.dina.ui.R.string.app_name)+"_"+versionInfoBean.getData().getVersion_number()+".apk";
						DownloadUtil.downloadFile(BootActivity.this,  "https://server.example" + versionInfoBean.getData().getVersion_url(), fileName,title);
						initdata();
						dialog.dismiss();
					}
				});
		CustomDialog dialog = customDialog.create("left");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * @方法 初始话控件
	 */
	private void initGuide() { // 创建ViewPage对象
		// Shows the pager with three full-screen guide images, starting at page 0 with the buttons
		// hidden; the page listener moves the highlighted dot and reveals the buttons only on the
		// last page.
		main_viewpager_relat.setVisibility(View.VISIBLE);
		listViews = new ArrayList<View>();
		ImageView img1 = new ImageView(this);
		img1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		img1.setBackgroundResource(R.drawable.guide1);
		ImageView img2 = new ImageView(this);
		img2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		img2.setBackgroundResource(R.drawable.guide2);
		ImageView img3 = new ImageView(this);
		img3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		img3.setBackgroundResource(R.drawable.guide3);
		listViews.add(img1);
		listViews.add(img2);
		listViews.add(img3);
		main_viewpager.setAdapter(new ViewPagerAdapter(listViews));// 添加一个适配器Adapter
		main_viewpager.setCurrentItem(0);
		guide_bt_linear.setVisibility(View.GONE);
		guide_regis_bt.setOnClickListener(this);
		guide_comein_bt.setOnClickListener(this);
		main_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Position 2 is the last of the three pages; swiping back from it hides the
				// buttons again.
				switch (position) {
					case 0:
						point_iv1
								.setBackgroundResource(R.drawable.start_split_screen_point2);
						point_iv2
								.setBackgroundResource(R.drawable.start_split_screen_point1);
						point_iv3
								.setBackgroundResource(R.drawable.start_split_screen_point1);
						guide_bt_linear.setVisibility(View.GONE);
						break;
					case 1:
						point_iv1
								.setBackgroundResource(R.drawable.start_split_screen_point1);
						point_iv2
								.setBackgroundResource(R.drawable.start_split_screen_point2);
						point_iv3
								.setBackgroundResource(R.drawable.start_split_screen_point1);
						guide_bt_linear.setVisibility(View.GONE);
						break;
					case 2:
						point_iv1
								.setBackgroundResource(R.drawable.start_split_screen_point1);
						point_iv2
								.setBackgroundResource(R.drawable.start_split_screen_point1);
						point_iv3
								.setBackgroundResource(R.drawable.start_split_screen_point2);
						guide_bt_linear.setVisibility(View.VISIBLE);
						break;

				}
			}
		});
	}

	/**
	 * 按钮点击效果
	 */
	public void onClick(View v) {
		switch (v.getId()) {

			// The register button opens LoginActivity with request code 1; onActivityResult turns
			// result 10033 for that code into comein.
			case R.id.guide_regis_bt:
				Intent login = new Intent(
						BootActivity.this,
						LoginActivity.class);
				startActivityForResult(login, 1);
				break;

			case R.id.guide_comein_bt:
				comein();
				break;
		}
	}

	public void comein() {
		// Hides the pager; 2 s later message 1 opens the main screen and records that the guide
		// was finished.
		main_viewpager_relat.setVisibility(View.GONE);
		handler.sendEmptyMessageDelayed(1, 2000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code, such as the cancelled result from a back press in login, leaves
		// the guide on screen.
		if (resultCode == 10033) {
			if (requestCode == 1) {
				comein();
			}
		}
	}

	/** 跳转到首页 **/
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
				case 0:
					Intent intent = new Intent(BootActivity.this,
							MainTabhostActivity.class);
					// customContent is declared below the handler but is read only when a message
					// runs, after construction has initialised it.
					intent.putExtra("customContent", customContent);
					startActivity(intent);
					finish();
					break;
				case 1:
					Intent intentGuide = new Intent(BootActivity.this,
							MainTabhostActivity.class);
					intentGuide.putExtra("customContent", customContent);
					startActivity(intentGuide);
					PreferencesUtils.putBoolean(BootActivity.this, "guide",
							true);
					finish();
					break;
				case 2:
					AlphaAnimation alp = new AlphaAnimation(0.5f, 1.0f);
					alp.setDuration(500);
					bitmapUtils.configDefaultImageLoadAnimation(alp);
					bitmapUtils.display(splash_ad_imageview, bootImgurl);
					break;

			}
		}

	};
	private String customContent = "";

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Reads the default display's pixel size and requests a boot image for it, passing the height
	 * before the width.
	 */
	public void getDisplay_2() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		int screenWidth = dm.widthPixels;

		int screenHeight = dm.heightPixels;
		GradeApi.getBootImage(BootActivity.this,screenHeight, screenWidth);

	}


}
