/*
 * Lets the user add a new shipping address or edit an existing one. initView fills the form from
 * Intent extras. Tapping the region field opens CitySelect1Activity for a result, and
 * onActivityResult writes the picked region into the province and citys fields. Save checks that
 * the four visible fields are non-empty, then calls the add API or the edit API depending on the
 * id extra. onSuccess parses either reply as LoginBean and shows a toast with the result.
 */
package com.braberia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.base.BaseActivity;
import com.ixderia.bean.LoginBean;
import com.ixderia.http.GradeApi;
import com.ixderia.util.AppUtil;
import com.ixderia.util.City;
import com.ixderia.util.ToastUtils;
import com.ixderia.view.MyButton;
import com.braberia.gradewine.R;

public class EditGetGoodsActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.header_title)
    private TextView header_title;
    @ViewInject(R.id.ss_name)
    private EditText ss_name;
    @ViewInject(R.id.ss_Mobile)
    private EditText ss_Mobile;
    @ViewInject(R.id.dd_city1)
    private TextView dd_city1;
    @ViewInject(R.id.ss_xiangxidizhi)
    private TextView ss_xiangxidizhi;
    @ViewInject(R.id.btn_savessss)
    private MyButton btn_savessss;


    /**
     * province and citys hold the values sent to the server, kept apart from the region label's
     * text; they come from the extras at first and are replaced after each region pick.
     */
    private String id,name,phone,province,citys,address;
    private City city;

    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.activity_getaddress);
        ViewUtils.inject(this);
        header_title.setText("编辑地址");

        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
        province = intent.getStringExtra("province");
        citys = intent.getStringExtra("city");
        address = intent.getStringExtra("address");
        ss_name.setText(name);
        ss_Mobile.setText(phone);
        // When no province extra is passed, the label stays empty, so Save shows the "region
        // cannot be empty" toast until a region is picked.
        dd_city1.setText(province == null ? "" : province+citys);
        ss_xiangxidizhi.setText(address);
        ss_name.setOnClickListener(this);
        ss_Mobile.setOnClickListener(this);
        dd_city1.setOnClickListener(this);
        ss_xiangxidizhi.setOnClickListener(this);
        btn_savessss.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_savessss:
                //保存
                if(ss_name.getText().toString().equals("")){
                    ToastUtils.show(EditGetGoodsActivity.this,"收件人不能为空");
                }else if(ss_Mobile.getText().toString().equals("")){
                    ToastUtils.show(EditGetGoodsActivity.this,"手机号码不能为空");
                }else if(dd_city1.getText().toString().equals("")){
                    ToastUtils.show(EditGetGoodsActivity.this,"所在地区不能为空");
                }else if(ss_xiangxidizhi.getText().toString().equals("")){
                    ToastUtils.show(EditGetGoodsActivity.this,"详细地址不能为空");
                }else {
                    System.out.println("-----"+province+citys);
                    // The caller must always pass an id extra; the value "-1" selects the add
                    // call, and any other value is sent as the id of the address to update.
                    if(id.equals("-1")){
                        // The name, phone and street come from the edit fields, but province and
                        // citys come from the stored fields, not the label text.
                        GradeApi.getaddShipAddress(this,ss_name.getText().toString(),
                                ss_Mobile.getText().toString(),province,citys,ss_xiangxidizhi.getText().toString(),null);

                    }else {
                        GradeApi.editShipAddress(this,id,ss_name.getText().toString(),
                                ss_Mobile.getText().toString(),province,citys,ss_xiangxidizhi.getText().toString(),"00000");
                    }
                }
                break;
            case R.id.dd_city1:
                Intent in = new Intent(this,CitySelect1Activity.class);
                // Passes the last picked City, which is null until the picker has returned once,
                // so the picker can start from the previous choice.
                in.putExtra("city",city);
                startActivityForResult(in, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 8 for request 1 is handled; any other result, such as backing out of
        // the picker, leaves the region unchanged. With that code the data Intent must carry a
        // "city" extra.
        if (resultCode == 8 && requestCode == 1){
            city = data.getParcelableExtra("city");
            province = city.getProvince();
            // The district is joined onto the city. For example, province P, city C and district D
            // give province "P", citys "CD" and the label "PCD".
            citys = city.getCity()+city.getDistrict();
            dd_city1.setText(city.getProvince() + city.getCity() + city.getDistrict());
        }
    }

    @Override
    public void onSuccess(ResponseInfo<String> info, int apiInt, Object tag) {
        super.onSuccess(info, apiInt, tag);
        // A reply with a null body is ignored and shows no toast.
        if (info.result == null){
            return;
        }
        switch (apiInt){
            // This is the add-address reply; ret "0" shows "added successfully", and any other ret
            // shows the server's msg. The screen stays open in both cases.
            case 102223:
                //添加地址
                dismissProgressDialog();
                LoginBean userBeans = AppUtil.fromJson(info.result, LoginBean.class);
                if(userBeans.getRet().equals("0")){
                    ToastUtils.show(EditGetGoodsActivity.this,"添加成功");
                }else{
                    ToastUtils.show(EditGetGoodsActivity.this,userBeans.getMsg());
                }
                break;
            // This is the edit-address reply, handled the same way but showing "changed
            // successfully" on ret "0".
            case 102226:
                //更改地址
                dismissProgressDialog();
                LoginBean userBean = AppUtil.fromJson(info.result, LoginBean.class);
                if(userBean.getRet().equals("0")){
                    ToastUtils.show(EditGetGoodsActivity.this,"修改成功");
                }else{
                    ToastUtils.show(EditGetGoodsActivity.this,userBean.getMsg());
                }
                break;

        }
    }


}
