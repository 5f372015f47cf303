// Stand-in for Umeng's CircleShareContent: share content for WeChat Moments.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {

	@Override
	public SHARE_MEDIA getPlatform() {
		return SHARE_MEDIA.WEIXIN_CIRCLE;
	}
}
