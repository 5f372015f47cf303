/*
 * Shows the about screen: a header title, a customer-service line built from the "service_phone"
 * preference and, when the application reports one, a version line. myOnCreate fills the views and
 * then calls initView, which sets the version text and makes the service line clickable. A tap on
 * that line opens a confirmation dialog. Only the dialog's OK button places a call, to the number
 * read again from preferences.
 */
package com.braberia.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.base.BaseActivity;
import com.ixderia.base.GradewineApplication;
import com.ixderia.ui.widget.CustomDialog;
import com.ixderia.util.PreferencesUtils;
import com.ixderia.util.StringUtils;
import com.braberia.gradewine.R;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.header_title)
    private TextView            header_title;
    @ViewInject(R.id.about_haier_home)
    private TextView            about_haier_home;
    @ViewInject(R.id.about_jiuzhidao)
    private TextView            about_jiuzhidao;

    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Injection runs after setContentView so the @ViewInject fields resolve against the
        // inflated layout; the setText calls below depend on them being set.
        ViewUtils.inject(this);
        header_title.setText(R.string.about);
        // The number shown here is read once at creation, while the dialog's OK handler reads the
        // preference again at tap time, so each uses the value stored at that moment.
        about_haier_home.setText("客服电话：  " + PreferencesUtils.getString(this, "service_phone"));
        initView();
       
    }

    private void initView() {
        // The version line keeps its layout text unless the application reports a non-blank
        // version name.
        if(!StringUtils.isBlank(GradewineApplication.getInstance().getVersionName())){
            about_jiuzhidao.setText("神农天香 V" + GradewineApplication.getInstance().getVersionName());
        }
        about_haier_home.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.about_haier_home:
            showcallphone();
            break;
        }
    }

    private void showcallphone() {
        CustomDialog.Builder customDialog = new CustomDialog.Builder(this);
        customDialog.setMessage("是否呼叫神农天香客服电话");
        customDialog.setNegativeButton(R.string.cancel, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        customDialog.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String moblie = PreferencesUtils.getString(AboutActivity.this, "service_phone");
                // ACTION_CALL starts the call without the system dialer asking first, so this
                // dialog is the only confirmation step; Android requires the CALL_PHONE permission
                // for this action.
                Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + moblie));
                startActivity(mIntent);
                dialog.dismiss();
            }
        });
        CustomDialog dialog = customDialog.create("left");
        // A tap outside the dialog leaves it open, so the user answers with one of its buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
