/*
 * Holds one search match's Chinese and English wine names, country, region and year as strings,
 * readable only through getters. Nothing in this class assigns the private fields, so they stay
 * null unless reflection sets them. SimilarBean extends it, adding wine_id and sign.
 */
package com.ixderia.search.bean;

import com.ixderia.bean.KachaBean;

/**
 * The matched wine of a search: names, origin and vintage.
 */
public class MyKachaSearchMatchBean extends KachaBean {

	private static final long serialVersionUID = 158092847045414605L;

	private String wine_name;
	private String wine_name_en;
	private String country;
	private String region;
	/**
	 * The year is kept as text, so whatever form the reply gives passes through without parsing or
	 * checking.
	 */
	private String year;

	public String getWine_name() {
		return wine_name;
	}

	public String getWine_name_en() {
		return wine_name_en;
	}

	public String getCountry() {
		return country;
	}

	public String getRegion() {
		return region;
	}

	public String getYear() {
		return year;
	}
}
