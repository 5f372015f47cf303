/*
 * Shows the signed-in user's profile and lets the user edit it, with each change sent to the
 * server through GradeApi. myOnCreate requests the profile, and onSuccess fills the views when the
 * reply arrives. Edits come from click handlers, a text dialog built by setContent, and
 * onActivityResult for pictures and the address screen. Every update sends the current nickname
 * with the changed value. A successful update reply triggers a fresh profile load, so the views
 * refresh from the server instead of being patched locally.
 */
package com.braberia.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.actionsheet.ActionSheet;
import com.ixderia.actionsheet.Method;
import com.ixderia.base.BaseActivity;
import com.ixderia.bean.GradeBean;
import com.ixderia.bean.LoginBean;
import com.ixderia.bean.ResourceBean;
import com.ixderia.bean.UserLoginBean;
import com.ixderia.http.GradeApi;
import com.ixderia.ui.widget.CustomDialog;
import com.ixderia.util.AppUtil;
import com.ixderia.util.City;
import com.ixderia.util.PreferencesUtils;
import com.ixderia.util.StringUtils;
import com.ixderia.util.ToastUtils;
import com.ixderia.view.PickerView;
import com.braberia.gradewine.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Public key constant; nothing in this class reads it.
	 */
	public static final String USER_INFO = "USER_INFO";
	@ViewInject(R.id.personal01)
	private RelativeLayout mPersonal01;
	@ViewInject(R.id.personal05)
	private RelativeLayout mPersonal05;
	@ViewInject(R.id.backgound)
	private RelativeLayout backgound;
	@ViewInject(R.id.prick)
	private RelativeLayout prick;
	@ViewInject(R.id.cancel)
	private TextView cancel;
	@ViewInject(R.id.ok)
	private TextView ok;
	@ViewInject(R.id.prick_id)
	private RelativeLayout prick_id;
	@ViewInject(R.id.personal02)
	private RelativeLayout mPersonal02;
	@ViewInject(R.id.personal03)
	private RelativeLayout mPersonal03;
	@ViewInject(R.id.personal04)
	private RelativeLayout mPersonal04;
	@ViewInject(R.id.edit_btn)
	private RelativeLayout edit_btn;
	@ViewInject(R.id.nickname)
	private TextView mNickname;
	@ViewInject(R.id.age)
	private TextView mAge;
	@ViewInject(R.id.phone_number)
	private TextView mPhone_number;
	@ViewInject(R.id.gender)
	private TextView mGender;
	@ViewInject(R.id.avatarUrl)
	private ImageView mAvatarUrl;
	@ViewInject(R.id.header_title) 
	private TextView header_title;
	/**
	 * These two beans are filled only by the profile-load reply in onSuccess; gradeBean is never
	 * assigned here.
	 */
	private GradeBean gradeBean;
	private UserLoginBean userBean;
	@ViewInject(R.id.alipay)
	private RelativeLayout alipay;
	@ViewInject(R.id.wechat)
	private RelativeLayout wechat;
	
	@ViewInject(R.id.alipay_text)
	private TextView alipay_text;
	@ViewInject(R.id.wechat_text)
	private TextView wechat_text;
	
	@ViewInject(R.id.address_message)
	private RelativeLayout address_message;
	@ViewInject(R.id.address_message_content)
	private TextView address_message_content;
	
	private ResourceBean resourceBean;
	
	PickerView minute_pv ;
	PickerView second_pv ;
	private ArrayList<String> haierUser;
	private String uri;
	/**
	 * nickname is also reused by setContent as scratch for whatever text the dialog held, whatever
	 * field was edited; the Handler later shows it as the nickname when it is not blank.
	 */
	private String nickname, age, greder, greders, AvatarUrl;
	private ByteArrayOutputStream stream;
	/**
	 * Request codes for the camera and album intents; onActivityResult routes on these values.
	 */
	private static final int CAMERA_WITH_DATA = 1001;
	private static final int REQUEST_CODE_PICK_IMAGE = 0;
	private File f;

	private String tempHeadPhotoPath = null;
	/**
	 * The last three fields are the birthday defaults shown as "1990年7月" until both saved picker
	 * preferences are non-blank.
	 */
	private static final String SAVED_IMAGE_DIR_PATH = null;

	private String years = "1990";
	private String months = "7";

	/**
	 * Starts as an empty City in initView, is handed to the city screen, and is replaced by the
	 * City that screen returns.
	 */
	private City city;
	
	private String result_value;

	@Override
	protected void myOnCreate(Bundle savedInstanceState) {
		super.myOnCreate(savedInstanceState);
		setContentView(R.layout.activity_prick);

		ViewUtils.inject(this);
		header_title.setText(R.string.personmessage);
		// The progress dialog stays up until the profile reply or its failure arrives; both paths
		// dismiss it.
		showProgressDialog();

		GradeApi.getUserInformation(this);
		// Listeners are attached after the request is queued, because the reply is delivered
		// through callbacks rather than returned here.
		initView();
	}

	private void initView() {
		this.mPersonal01.setOnClickListener(this);
		this.mPersonal02.setOnClickListener(this);
		this.mPersonal03.setOnClickListener(this);
		this.mPersonal04.setOnClickListener(this);
		this.backgound.setOnClickListener(this);
		this.prick_id.setOnClickListener(this);
		this.cancel.setOnClickListener(this);
		this.address_message.setOnClickListener(this);
		this.ok.setOnClickListener(this);
		this.backgound.setOnClickListener(this);
		this.alipay.setOnClickListener(this);
		this.wechat.setOnClickListener(this);
		// The backgound and prick overlay starts hidden; the backgound, cancel and ok clicks hide
		// it again.
		this.backgound.setVisibility(View.GONE);
		this.prick.setVisibility(View.GONE);	
		city = new City();
	}

	@Override
	public void onFailure(HttpException he, String msg, int apiInt, Object tag) {
		super.onFailure(he, msg, apiInt, tag);
		// Only these three request codes clear the progress dialog and show the network error; any
		// other failure is left to the base class.
		switch (apiInt) {
		case 10101:
			dismissProgressDialog();
			ToastUtils.show(this, R.string.net_err);
			break;
		case 10103:
			dismissProgressDialog();
			ToastUtils.show(this, R.string.net_err);
			break;
		case 10106:
			dismissProgressDialog();
			ToastUtils.show(this, R.string.net_err);
			break;
		}
	}

	@Override
	public void onSuccess(ResponseInfo<String> respInfo, int apiInt, Object tag) {
		super.onSuccess(respInfo, apiInt, tag);
		if (respInfo.result != null) {
			switch (apiInt) {
			// An update reply shows the server's message and reloads the profile, which is how
			// edited values reach the screen.
			case 102220:
				LoginBean resultBean = AppUtil.fromJson(
						respInfo.result, LoginBean.class);
				if (resultBean != null) {					
					ToastUtils.show(this, resultBean.getMsg());
					GradeApi.getUserInformation(this);
				}
				break;
			 // The profile-load reply dismisses the progress dialog before parsing, so it closes
			 // even if the body is unusable.
			 case 10101:
			 dismissProgressDialog();
			 userBean = AppUtil.fromJson(respInfo.result, UserLoginBean.class);
			 if (userBean != null) {
			// A ret of "0" means success; any other ret shows the reply's message. A body that does
			// not parse is read again as a LoginBean only to show its message.
			if (userBean.getRet().equals("0")) {
            if (userBean.getData()!=null) {
            	 mNickname.setText(userBean.getData().getName());
            	 // Only "male" and "female" change the gender label; any other value leaves the
            	 // previous text in place.
            	 if (userBean.getData().getSex().equals("male")) {
               	  mGender.setText("男");
                }else if(userBean.getData().getSex().equals("female")){
               	  mGender.setText("女");
                }             	
            	 mAge.setText(userBean.getData().getBirth());
            	 wechat_text.setText(userBean.getData().getWechat());
             imageLoader.displayImage("http://avatar-host.example"+ userBean.getData().getAvatar(), mAvatarUrl,optionsRound);
            	 address_message_content.setText(userBean.getData().getArea());
            	 mPhone_number.setText(userBean.getData().getPhone()); 
            	 alipay_text.setText(userBean.getData().getAlipay());
            	 address_message_content.setText(userBean.getData().getArea());
            	 // The avatar is cached in preferences as the server's value, without the host
            	 // prefix used above for display.
            	 PreferencesUtils.putString(this,  "avatarurl", userBean.getData().getAvatar());
            	 PreferencesUtils.putString(this, "nickname", userBean.getData().getName());
            	 }
			} else {
			ToastUtils.show(this, userBean.getMsg());
			}
			} else {
			LoginBean userBeans = AppUtil.fromJson(respInfo.result, LoginBean.class);
			ToastUtils.show(this, userBeans != null ? userBeans.getMsg() : getString(R.string.net_err));
			}
		 break;
			}
		}
	}

	/*
	 * 从相册获取
	 */
	protected void getImageFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*"); // 选择图片
		startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
	}

	/*
	 * 从相机获取
	 */
	protected void getImageFromCamera() {
		Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intentCamera.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(getExternalCacheDir(), "Camera_.jpg")));
		startActivityForResult(intentCamera, CAMERA_WITH_DATA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 选择图片
		if (requestCode == REQUEST_CODE_PICK_IMAGE) {
			// The picked image is shown at once and uploaded in the same step when it has a file
			// path. The current nickname is sent too, as every update call here does.
			if (RESULT_OK == resultCode) {

				// The album returns a content Uri, so the file path must be looked up through the
				// media store before it can be uploaded.
				Uri uri = data.getData();

				this.imageLoader.displayImage(uri.toString(), mAvatarUrl,
						this.optionsRound);

				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				// moveToFirst is false for an empty result, and columnIndex is negative if the
				// DATA column is missing; either case yields a null path.
				boolean found = cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = found && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
				cursor.close();

				// A picture without a file path is shown but not uploaded.
				if (picturePath != null) {
					File file = new File(picturePath);
					GradeApi.setUserInformation(this, mNickname.getText()
							.toString(), null, null, null, null, file, null, null, null,null);
				}
			}
		}else if (requestCode==11100&&resultCode==11001) {
			// Stores the text returned by that screen; it reaches the view only when the Handler
			// receives message 0.
			result_value = data.getStringExtra("result");
		}
		
		
		// The city screen is started with request code 1 and answers with result code 8; the area
		// is sent as province, city and district joined with no separator.
		if (resultCode == 8 && requestCode == 1) {
			city = data.getParcelableExtra("city");
			address_message_content.setText(city.getProvince() + city.getCity()
					+ city.getDistrict());
			// 设置收货地址
			GradeApi.setUserInformation(this, mNickname.getText().toString(),
					null, null, null, null, null, null, null, null, city.getProvince() + city.getCity()
					+ city.getDistrict());
		}
		
		
		// This switch also sees RESULT_OK album replies (request 0), but has no case for them, so
		// they are not handled twice.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			/*
			 * 拍照的照片需要重新写入到响应的路径，也就是outputUri中， 否则知会在data中返回一个缩略图。
			 */
			case CAMERA_WITH_DATA:
				// This is the path that getImageFromCamera gave as EXTRA_OUTPUT; the two must stay
				// equal or the upload reads the wrong file.
				File f = new File(getExternalCacheDir(), "Camera_.jpg");
				GradeApi.setUserInformation(this, mNickname.getText()
						.toString(), null, null, null, null, f, null, null, null,null);
				break;
			// Request code 2 comes from startPhotoZoom; the cropped bitmap is in the "data" extra
			// because that request asks for return-data.
			case 2:
				Log.i("", "<d>保存裁剪之后的照片");

				Bundle extras = data.getExtras();
				if (extras != null) {

					Bitmap photo = extras.getParcelable("data");

					stream = new ByteArrayOutputStream();

					tempHeadPhotoPath = this.getExternalCacheDir() + File.separator + "temp.jpg";
					// Any old temp.jpg is deleted first so the new JPEG, written at quality 100,
					// replaces it; this crop result is saved and shown but not uploaded here.
					File tempHeadPhotoFile = new File(tempHeadPhotoPath);

					if (tempHeadPhotoFile.exists()) {
						tempHeadPhotoFile.delete();
					}

					OutputStream os = null;
					try {
						os = new FileOutputStream(tempHeadPhotoFile);
						photo.compress(Bitmap.CompressFormat.JPEG, 100, os);
						os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					mAvatarUrl.setImageBitmap(photo);
				} else {
					System.out.println("------1111---------");
				}
				break;
			}
		}
	}

	/**
	 * Asks the system crop action for a square 150 by 150 crop of the given image and returns the
	 * bitmap in the reply, handled under request code 2.
	 */
	public void startPhotoZoom(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal01:
			// Sheet entry 0 opens the camera and entry 1 opens the album; the sheet is hidden
			// before either starts.
			final ActionSheet sheet = new ActionSheet(this);
			sheet.show("", getResources().getStringArray(R.array.select_wine_pictrue),
							new Method.Action1<Integer>() {

								@Override
								public void invoke(Integer index) {
									sheet.hide(0);
									switch (index) {
									case 0:
										UserInfoActivity.this.getImageFromCamera();
										break;
									case 1:
										UserInfoActivity.this.getImageFromAlbum();
										break;
									}
								}
							});
			break;
		case R.id.personal02:
			// 编辑姓名
			setContent("0", "编辑姓名");
			break;
		case R.id.personal03:
			final ActionSheet sheet1 = new ActionSheet(this);
			// Entry 0 sends "male" and entry 1 sends "female" in the gender argument; the label
			// itself changes after the reload.
			sheet1.show("", getResources().getStringArray(R.array.share_wine_detail),
							new Method.Action1<Integer>() {

								@Override
								public void invoke(Integer index) {
									sheet1.hide(0);
									switch (index) {
									case 0:
										GradeApi.setUserInformation(UserInfoActivity.this, mNickname.getText().toString(), null, null, "male", null,
												null, null, null, null,null);
										break;
									case 1:
										GradeApi.setUserInformation(UserInfoActivity.this, mNickname.getText().toString(), null, null, "female", null,
												null, null, null, null,null);
										break;
									}
								}
							});
			break;
		case R.id.personal04:
			// 设置生日
			setContent("1", "设置生日");
			break;
		case R.id.address_message:
			Intent in = new Intent(this, CitySelect1Activity.class);
			// The current City is passed in so the selection screen can start from it; the reply
			// is read under request code 1.
			in.putExtra("city", city);
			startActivityForResult(in, 1);
			// 设置收货地址
			break;
		case R.id.wechat:
			// 编辑微信账号
			setContent("3", "编辑微信账号");

			break;
		case R.id.alipay:
			// 编辑支付宝账号
			setContent("2", "编辑支付宝账号");
			break;
		case R.id.backgound:
			backgound.setVisibility(View.GONE);
			prick.setVisibility(View.GONE);
			break;
		case R.id.cancel:
			backgound.setVisibility(View.GONE);
			prick.setVisibility(View.GONE);
			break;
		case R.id.ok:
			backgound.setVisibility(View.GONE);
			prick.setVisibility(View.GONE);
			break;
		}

	}

	/**
	 * Builds a dialog with one text box for the field chosen by tag: "0" nickname, "1" birthday,
	 * "2" Alipay account, "3" WeChat account. Only tags "0" to "2" prefill the box from the
	 * current label. Input is capped at 20 characters by the filter.
	 */
	private void setContent(final String tag, String titleName) {
		final EditText inputServer = new EditText(this);
		inputServer.setSingleLine(false);
		inputServer.setFocusable(true);
		inputServer.setFocusableInTouchMode(true);
		inputServer
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						20) });
		if (tag.equals("0")) {
			inputServer.setText(mNickname.getText().toString());
		} else if (tag.equals("1")) {
			inputServer.setText(mAge.getText().toString());
		} else if (tag.equals("2")) {
			inputServer.setText(alipay_text.getText().toString());
		}
		inputServer.setBackgroundColor(Color.parseColor("#f5f3f0"));
		com.ixderia.ui.widget.CustomDialog.Builder builder = new CustomDialog.Builder(
				this);
		builder.setContentView(inputServer);
		builder.setTitle(titleName);
		builder.setNegativeButton(R.string.cancel,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		builder.setPositiveButton(R.string.ok,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					// An empty nickname is rejected with a toast and nothing is sent; the dialog
					// still closes after the branch.
					if (tag.equals("0")) {
							nickname = inputServer.getText().toString();
							if (nickname.equals("")) {
								ToastUtils.show(UserInfoActivity.this,
										R.string.input);
							} else if (nickname.length() > 20) {
								ToastUtils.show(UserInfoActivity.this,
										R.string.inputtype);
							} else {
								GradeApi.setUserInformation(UserInfoActivity.this, nickname, null, null, null, null,
										null, null, null, null,null);
							}
						} else if (tag.equals("1")) {
							nickname = inputServer.getText().toString();
							GradeApi.setUserInformation(UserInfoActivity.this, mNickname.getText().toString(), null, null, null, nickname,
									null, null, null, null,null);
						} else if (tag.equals("2")) {
							nickname = inputServer.getText().toString();
							GradeApi.setUserInformation(UserInfoActivity.this, mNickname.getText().toString(), null, null, null, null,
									null, null, nickname, wechat_text.getText().toString() ,null);
						} else if (tag.equals("3")) {
							nickname = inputServer.getText().toString();
							GradeApi.setUserInformation(UserInfoActivity.this, mNickname.getText().toString(), null, null, null, null,
									null, null, alipay_text.getText().toString(), nickname ,null);
						}
						dialog.cancel();
					}
				});
		final Dialog dialog = builder.create();
		dialog.show();
		// editText中enter事件
		inputServer.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean isEnter = false;
						if (actionId == EditorInfo.IME_NULL) {
							dialog.dismiss();
							isEnter = true;
						}

						return isEnter;
					}
				});
	}
	
	/**
	 * On message 0, copies each non-blank pending value into its view and into preferences; blank
	 * values leave the screen unchanged.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (!StringUtils.isBlank(nickname)) {
					mNickname.setText(nickname);
					 PreferencesUtils.putString(UserInfoActivity.this, "nickname", nickname); 
				}
				if (!StringUtils.isBlank(result_value)) {
					address_message_content.setText(result_value);
					PreferencesUtils.putString(UserInfoActivity.this, "address", result_value); 
				}
				if (!StringUtils.isBlank(AvatarUrl)) {
					PreferencesUtils.putString(UserInfoActivity.this,  "avatarurl", AvatarUrl);
					imageLoader.displayImage(AvatarUrl, mAvatarUrl,
							optionsRound);
				}
				// greder and greders both write the "gender" preference; if both are set, the
				// greders value and the woman label win because they are applied last.
				if (!StringUtils.isBlank(greder)) {
					PreferencesUtils.putString(UserInfoActivity.this,  "gender", greder);
					mGender.setText(R.string.man);
				}
				if (!StringUtils.isBlank(greders)) {
					PreferencesUtils.putString(UserInfoActivity.this,  "gender", greders);
					mGender.setText(R.string.woman);
				}
				// The birthday changes only when both the saved year and month are non-blank. For
				// example, year "1985" and month "3" are stored under "year" and "month" and shown
				// as "1985年3月".
				if (!StringUtils.isBlank(PreferencesUtils.getString(UserInfoActivity.this, "selyear"))) {
					if (!StringUtils.isBlank(PreferencesUtils.getString(UserInfoActivity.this, "selmonth"))) {
						years = PreferencesUtils.getString(UserInfoActivity.this, "selyear");
						months = PreferencesUtils.getString(UserInfoActivity.this, "selmonth");
						PreferencesUtils.putString(UserInfoActivity.this,  "year", years);
						PreferencesUtils.putString(UserInfoActivity.this, "month", months);
						mAge.setText(years + "年" + months + "月");
					}
				}
				break;
			}
		};
	};

}
