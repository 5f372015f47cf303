// Stand-in for android-uitableview's BasicItem: one row's title, subtitle and whether it can be tapped.
package br.com.dina.ui.model;

public class BasicItem {
	private final String title;
	private final String subtitle;
	private final boolean clickable;

	public BasicItem(String title, String subtitle, boolean clickable) {
		this.title = title;
		this.subtitle = subtitle;
		this.clickable = clickable;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public boolean isClickable() {
		return clickable;
	}
}
