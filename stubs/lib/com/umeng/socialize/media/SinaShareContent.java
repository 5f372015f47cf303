// Stand-in for Umeng's SinaShareContent: share content for Sina Weibo.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaShareContent extends BaseShareContent {

	@Override
	public SHARE_MEDIA getPlatform() {
		return SHARE_MEDIA.SINA;
	}

	/** Sets the image shared (as setShareImage). */
	public void setShareMedia(UMImage image) {
		setShareImage(image);
	}
}
