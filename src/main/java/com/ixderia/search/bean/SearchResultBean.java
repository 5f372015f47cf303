/*
 * Holds a search response on top of BaseKachaBean. It carries a list of MyKachaSearchBaen records,
 * help and advert objects, one SimilarBean match plus a list of similar ones, a paging value and
 * three colour counts. Each member is a plain field with accessors and has no default, so objects
 * and lists read as null until set.
 */
package com.ixderia.search.bean;

import com.ixderia.bean.BaseKachaBean;

import java.util.List;

public class SearchResultBean extends BaseKachaBean {

	private static final long serialVersionUID = -7557566640804182054L;
	private List<MyKachaSearchBaen> search_list;

	/**
	 * The three counts are text. They are not summed, and nothing checks them against the size of
	 * search_list.
	 */
	private String red_count;
	private String white_count;
	private String other_count;

	public List<MyKachaSearchBaen> getSearch_list() {
		return search_list;
	}

	public void setSearch_list(List<MyKachaSearchBaen> search_list) {
		this.search_list = search_list;
	}

	private HelpInfoBean helpinfo;
	private SearchResultAdvertBaen advert;

	public HelpInfoBean getHelpinfo() {
		return helpinfo;
	}

	public SearchResultAdvertBaen getAdvert() {
		return advert;
	}

	public void setAdvert(SearchResultAdvertBaen advert) {
		this.advert = advert;
	}

	public void setHelpinfo(HelpInfoBean helpinfo) {
		this.helpinfo = helpinfo;
	}

	/**
	 * Unlike the String counts, this is an int, so it reads as 0 rather than null when never set.
	 */
	private int range_return;

	public int getRange_return() {
		return range_return;
	}

	public void setRange_return(int range_return) {
		this.range_return = range_return;
	}

	private SimilarBean match;

	public SimilarBean getMatch() {
		return match;
	}

	public void setMatch(SimilarBean match) {
		this.match = match;
	}

	private List<SimilarBean> similar;

	public List<SimilarBean> getSimilar() {
		return similar;
	}

	public void setSimilar(List<SimilarBean> similar) {
		this.similar = similar;
	}

	public String getRed_count() {
		return red_count;
	}

	public void setRed_count(String red_count) {
		this.red_count = red_count;
	}

	public String getWhite_count() {
		return white_count;
	}

	public void setWhite_count(String white_count) {
		this.white_count = white_count;
	}

	public String getOther_count() {
		return other_count;
	}

	public void setOther_count(String other_count) {
		this.other_count = other_count;
	}
}
