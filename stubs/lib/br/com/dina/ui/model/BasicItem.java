// Stand-in for android-uitableview's BasicItem: one row's title (the app gives no subtitle and only tappable rows).
package br.com.dina.ui.model;

public class BasicItem {
	private final String title;

	/**
	 * Subtitle and clickable are dropped, unlike the library's BasicItem, which keeps both.
	 */
	public BasicItem(String title, String subtitle, boolean clickable) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
