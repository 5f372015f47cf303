/*
 * Collects personal details and hands them on. Phone, password and invitation arrive as intent
 * extras, gender comes from an action sheet, and the area comes back from CitySelect1Activity with
 * result code 8. The save button checks the fields in a fixed order and toasts the first one that
 * fails. Once all checks pass, it forwards the earlier extras plus every entered value to
 * PhoneActivateActivity and finishes.
 */
package com.braberia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.actionsheet.ActionSheet;
import com.ixderia.actionsheet.Method;
import com.ixderia.base.BaseActivity;
import com.ixderia.util.City;
import com.ixderia.util.ToastUtils;
import com.braberia.gradewine.R;

import java.util.ArrayList;

/**
 * 编辑个人信息页面
 */
public class EditAddressActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.header_title)
	private TextView header_title;
	
	
	@ViewInject(R.id.et_name)
	private EditText et_name;
	/**
	 * Not injected; onCreate looks it up after injection and before attaching its click listener.
	 */
	private TextView tv_city1;
	@ViewInject(R.id.btn_savessss)
	private Button btn_savessss;

	private City city;
	@ViewInject(R.id.et_xiangxidizhi)
	private EditText et_xiangxidizhi;
	private ArrayList<City> toCitys;
	@ViewInject(R.id.et_xingbie)
	private TextView et_xingbie;
	@ViewInject(R.id.et_Mobile)
	private EditText et_Mobile;
	@ViewInject(R.id.et_lianxiMobile)
	private EditText et_lianxiMobile;
	@ViewInject(R.id.et_lianxi)
	private EditText et_lianxi;
	@ViewInject(R.id.et_weixin)
	private EditText et_weixin;
	@ViewInject(R.id.et_zhifubao)
	private EditText et_zhifubao;
	@ViewInject(R.id.et_shenfenzheng)
	private EditText et_shenfenzheng;
	/**
	 * Set only by the gender sheet, to "male" or "female"; the save check tests the et_xingbie
	 * text, which the sheet sets at the same time.
	 */
	private String sex;
	private String phone;
	private String password;
	private String invitation;
	private String name;
	private String youbian;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_editaddress);
		ViewUtils.inject(this);
		header_title.setText("编辑个人信息");
		 // These three extras are not used here except to be passed on unchanged when saving.
		 phone = getIntent().getStringExtra("phone");
		 password = getIntent().getStringExtra("password");
		 invitation = getIntent().getStringExtra("invitation");
		tv_city1 = (TextView) findViewById(R.id.tv_city1);
		tv_city1.setOnClickListener(this);
		btn_savessss.setOnClickListener(this);
		et_xingbie.setOnClickListener(this);
		
		// Starts as an empty City so the picker always receives a non-null extra.
		city = new City();
		toCitys = new ArrayList<City>();
	}

	private String address;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.et_xingbie:
				
				final ActionSheet sheet1=new ActionSheet(EditAddressActivity.this);
				sheet1.show("", getResources().getStringArray(R.array.share_wine_detail),new Method.Action1<Integer>() {
					@Override
					public void invoke(Integer index) {
                        // The sheet is hidden first; index 0 picks male, 1 picks female, and any
                        // other index leaves the previous choice.
                        sheet1.hide(0);
						switch (index){
							case 0:
								et_xingbie.setText("男");
								sex="male";
								break;
							case 1:
								et_xingbie.setText("女");
								sex="female";
								break;
						}

					}
				});
				break;
			case R.id.tv_city1:
				Intent in = new Intent(this, CitySelect1Activity.class);
				in.putExtra("city", city);
				// Request code 1 marks the single-area pick that onActivityResult handles.
				startActivityForResult(in, 1);
				break;
			case R.id.btn_savessss:
				// Each check runs only if the one before it passed, so one tap shows at most one
				// toast.
				if (et_name.getText().toString().equals("")){
					ToastUtils.show(EditAddressActivity.this, "姓名不能为空");
				}else{
					if (et_xingbie.getText().toString().equals("")){
						ToastUtils.show(EditAddressActivity.this, "性别不能为空");
					}else {
						// For the ID, mobile and contact-phone checks, only an empty field raises
						// the toast; any non-empty text passes whatever its length.
						if (et_shenfenzheng.getText().toString().equals("")&&et_shenfenzheng.getText().toString().length()<=11){
							ToastUtils.show(EditAddressActivity.this, "身份证不能为空");
						}else {
							if (et_Mobile.getText().toString().equals("")&&et_Mobile.getText().toString().length()<=11){
								ToastUtils.show(EditAddressActivity.this, "手机号不能为空");
							}else {
								if (et_lianxi.getText().toString().equals("")){
									ToastUtils.show(EditAddressActivity.this, "联系人不能为空");
								}else {
									if (et_lianxiMobile.getText().toString().equals("")&&et_lianxiMobile.getText().toString().length()<=11){
										ToastUtils.show(EditAddressActivity.this, "联系人电话不能为空");
									}else {
										// Both et_weixin and et_zhifubao must be filled; either
										// one empty shows this toast.
										if (et_weixin.getText().toString().equals("")||et_zhifubao.getText().toString().equals("")){
											ToastUtils.show(EditAddressActivity.this, "支付宝或者微信不能为空");
										}else {
											if (et_xiangxidizhi.getText().toString().equals("")){
												ToastUtils.show(EditAddressActivity.this, "详情地址不能为空");
											}else {
												if (tv_city1.getText().toString().equals("")){
													ToastUtils.show(EditAddressActivity.this, "所在地区不能为空");
												}else {
													// Sex comes from the field rather than the box text,
													// and area is the label text built in
													// onActivityResult.
													Intent intent = new Intent(EditAddressActivity.this, PhoneActivateActivity.class);
													intent.putExtra("phone", phone);
													intent.putExtra("password", password);
													intent.putExtra("invitation", invitation);
													intent.putExtra("name", et_name.getText().toString());
													intent.putExtra("sex", sex);
													intent.putExtra("dnum", et_shenfenzheng.getText().toString());
													intent.putExtra("emergency_contact", et_lianxi.getText().toString());
													intent.putExtra("emergency_phone", et_lianxiMobile.getText().toString());
													intent.putExtra("wechat", et_weixin.getText().toString());
													intent.putExtra("alipay", et_zhifubao.getText().toString());
													intent.putExtra("area", tv_city1.getText().toString());
													intent.putExtra("address", et_xiangxidizhi.getText().toString());

													startActivity(intent);
													finish();
												}
											}
										}
									}
								}
							}
						}
					}
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 8 is handled: request 1 replaces city and shows province, city and
		// district run together with no separator, and request 2 replaces toCitys with the
		// returned list.
		if (resultCode == 8) {
			if (requestCode == 1) {
				city = data.getParcelableExtra("city");
				tv_city1.setText(city.getProvince() + city.getCity()
						+ city.getDistrict());
			} else if (requestCode == 2) {
				toCitys = data.getParcelableArrayListExtra("toCitys");
				StringBuffer ab = new StringBuffer();
				for (int i = 0; i < toCitys.size(); i++) {
					if (i == toCitys.size() - 1) {
						ab.append(toCitys.get(i).getCity());
					} else {
						ab.append(toCitys.get(i).getCity() + ", ");
					}
				}
			}
		}
	}



}
