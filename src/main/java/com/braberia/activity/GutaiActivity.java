/*
 * Shows the activity_gutai layout with views injected. It sends no requests, and its click handler
 * is empty, so the screen only displays the layout's content.
 */
package com.braberia.activity;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.ixderia.base.BaseActivity;
import com.braberia.gradewine.R;

public class GutaiActivity extends BaseActivity implements View.OnClickListener{
    @Override
    protected void myOnCreate(Bundle savedInstanceState) {
        super.myOnCreate(savedInstanceState);
        setContentView(R.layout.activity_gutai);
        ViewUtils.inject(this);


    }

    @Override
    public void onClick(View view) {

    }
}
