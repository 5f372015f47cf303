// Stand-in for the carousel library's ADInfo: one carousel entry's image URL and content URL.
package cn.androiddevelop.cycleviewpager.lib;

public class ADInfo {
	private String url;
	private String content;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
