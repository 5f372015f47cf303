/*
 * Pairs a grape variety name with its link string on KachaBean. The two fields are set separately,
 * so one can be null while the other holds text.
 */
package com.ixderia.search.bean;

import com.ixderia.bean.KachaBean;

public class WineDetailGrapeVarietyBean extends KachaBean {

	private static final long serialVersionUID = 6498572262192728092L;

	private String grape_name;//品种
	private String grape_url;//品种链接

	public String getGrape_name() {
		return grape_name;
	}

	public void setGrape_name(String grape_name) {
		this.grape_name = grape_name;
	}

	public String getGrape_url() {
		return grape_url;
	}

	public void setGrape_url(String grape_url) {
		this.grape_url = grape_url;
	}
}
