// Stand-in for Umeng's share content base: title, text, target URL and image for one platform.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {
	private String title;
	private String shareContent;
	private String targetUrl;
	private UMImage shareImage;

	/** The platform this content is for. */
	public abstract SHARE_MEDIA getPlatform();

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareImage(UMImage shareImage) {
		this.shareImage = shareImage;
	}
}
