/*
 * Shows the message_content layout after the BaseActivity setup and titles it with the about
 * string; onClick has no handling.
 */
package com.braberia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ixderia.base.BaseActivity;
import com.ixderia.view.PickerHorizontalView;
import com.braberia.gradewine.R;

public class MessageContenActivity extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.header_title)
    private TextView header_title;
    @ViewInject(R.id.tetttttt)
    private TextView tetttttt;


    private PickerHorizontalView wine_choos_number;

    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        // The base setup runs first, ahead of setContentView and view injection.
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.message_content);
        ViewUtils.inject(this);
        header_title.setText(R.string.about);
    }


    @Override
    public void onClick(View v) {

    }
}
