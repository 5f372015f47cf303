// Stand-in for Umeng's share content base: content for one platform; nothing is posted, so the texts and image set are not kept.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {
	/** The platform this content is for. */
	public abstract SHARE_MEDIA getPlatform();

	public void setTitle(String title) {
	}

	public void setShareContent(String shareContent) {
	}

	public void setTargetUrl(String targetUrl) {
	}

	public void setShareImage(UMImage shareImage) {
	}
}
