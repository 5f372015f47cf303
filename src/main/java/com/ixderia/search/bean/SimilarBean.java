package com.ixderia.search.bean;

/**
 * A search match with the wine_id and sign that address its picture and comments.
 */
public class SimilarBean extends MyKachaSearchMatchBean {

	private static final long serialVersionUID = -6253438417090454437L;

	private String wine_id;
	private String sign;

	public String getWine_id() {
		return wine_id;
	}

	public String getSign() {
		return sign;
	}

}
