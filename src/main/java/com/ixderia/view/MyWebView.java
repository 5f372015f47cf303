/*
 * Web view configured in its constructor. It takes focus so touch input can raise the soft
 * keyboard, enables JavaScript and DOM storage, and disables the database. It fits pages to the
 * screen with zoom and built-in controls on, and hides the vertical scroll bar.
 */
package com.ixderia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 
 * 类描述 : WebView扩展类<br>
 * 
 */
public class MyWebView extends WebView {

	@SuppressLint("SetJavaScriptEnabled")
	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		/************ 解决WebView页面滚动条消失问题 ***********/
		this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		this.setFocusable(true);
		// 解决无法软键盘的问题
		this.setFocusableInTouchMode(true);
		this.requestFocus();
		this.requestFocusFromTouch();
		// 获取webview设置
		WebSettings set = getSettings();
		/*************** 支持javascript *****************/
		set.setJavaScriptEnabled(true);
		// Overridden further down, where zoom support is turned back on.
		set.setSupportZoom(false); // 手动缩放先关闭
		set.setDatabaseEnabled(false);
		// 启用DOM存储(html5 localstorage/sessionstorage)，解决部分二级界面无法加载问题
		set.setDomStorageEnabled(true);
		// 启用内置缩放控件
		set.setBuiltInZoomControls(true);
		setSelected(false);

		/* 设置支持Zoom */
		set.setSupportZoom(true);
		/*** 使WebView页面适应全屏幕 ***/
		set.setBuiltInZoomControls(true);
		set.setUseWideViewPort(true);
		set.setLoadWithOverviewMode(true);
		setVerticalScrollBarEnabled(false);
	}
}
