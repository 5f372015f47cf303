// Stand-in for Umeng's SHARE_MEDIA: the share platforms the app fills content for.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, QQ, TENCENT, WEIXIN, WEIXIN_CIRCLE
}
