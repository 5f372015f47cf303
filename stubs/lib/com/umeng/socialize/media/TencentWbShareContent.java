// Stand-in for Umeng's TencentWbShareContent: share content for Tencent Weibo.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class TencentWbShareContent extends BaseShareContent {

	@Override
	public SHARE_MEDIA getPlatform() {
		return SHARE_MEDIA.TENCENT;
	}
}
