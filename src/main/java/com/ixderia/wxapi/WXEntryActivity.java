package com.ixderia.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信登陆接入
 */
public class WXEntryActivity extends WXCallbackActivity {
}
