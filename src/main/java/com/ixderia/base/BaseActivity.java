/*
 * Gives every screen the same set-up. onCreate builds the image helpers and the share service,
 * then calls myOnCreate, so subclasses that put their start-up in myOnCreate find those fields
 * ready. It also owns one progress dialog that is made on first use and then reused. The request
 * callbacks get empty defaults, except that a failure closes the progress dialog.
 */
package com.ixderia.base;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.ixderia.bean.ResultBean;
import com.ixderia.http.MyRequestCallBack;
import com.ixderia.util.SysConfig;
import com.ixderia.util.ToastUtils;
import com.ixderia.view.ZProgressHUD;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

/**
 * Base of the app's screens: the shared image tools, the progress dialog, and the request
 * callbacks that subclasses extend.
 */
public class BaseActivity extends Activity implements MyRequestCallBack.CallBack {

	protected BitmapUtils bitmapUtils;
	protected ImageLoader imageLoader;
	protected DisplayImageOptions optionsRound;
	protected BitmapFactory.Options optionsBitmap;
	protected UMSocialService mController;
	private ZProgressHUD progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bitmapUtils = new BitmapUtils(this);
		imageLoader = ImageLoader.getInstance();
		optionsRound = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(360)).build();
		optionsBitmap = new BitmapFactory.Options();
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		// Runs last, after the shared fields are set.
		myOnCreate(savedInstanceState);
	}

	protected void myOnCreate(Bundle savedInstanceState) {
	}

	/** The back button of the shared header (android:onClick in layout header). */
	public void onHeaderBack(View v) {
		finish();
	}

	public void showProgressDialog() {
		// Made once and shown again on later calls, so dismiss always finds the same dialog.
		if (progressDialog == null) {
			progressDialog = new ZProgressHUD(this);
		}
		progressDialog.show();
	}

	public void dismissProgressDialog() {
		// Does nothing if the dialog was never made or is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Shows the description of a result code that was not accepted, or the code itself when the
	 * config has none.
	 */
	public void handleResultCode(ResultBean result) {
		String description = SysConfig.getCodeDescription(result.getCode());
		ToastUtils.show(this, description != null ? description : result.getCode());
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo, int flag, Object tag) {
	}

	@Override
	public void onSuccess(String result, int flag, Object tag) {
	}

	@Override
	public void onFailure(HttpException error, String msg, int flag, Object tag) {
		// Subclasses that override onFailure must call this to close the progress dialog.
		dismissProgressDialog();
	}
}
