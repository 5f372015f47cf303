/*
 * Mutable holder for four text values: a title, content, target URL and image URL. Each stays null
 * until its setter runs, and nothing here checks or defaults a value, so callers fill it field by
 * field and read it back.
 */
package com.ixderia.bean;

public class ShareInfoBean {

	private String title;
	private String content;
	private String targetUrl;
	private String imageUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

}
