/*
 * Holds one vintage year of a wine: two pairs of score title and score text, plus year, alcohol,
 * price and currency as strings, a retailer count, and a list of WineDetailYearRetailearBean
 * entries. Getters and setters only store and return values. The retailer count and the list are
 * set separately, and nothing keeps them equal.
 */
package com.ixderia.search.bean;

import com.ixderia.bean.KachaBean;

import java.util.List;

public class WineDetailYearBean extends KachaBean {

	private static final long serialVersionUID = -787959029480788886L;

	// internal_title:国外比赛分数说明,
	private String internal_title="";
	// internal_price:国外得分,
	private String internal_price="";
	// external_title=国内比赛分数说明
	private String external_title="";
	// external_price=国内得分
	private String external_price="";

	// year	String	酒的年份	
	private String year;
	// alcohol	String	酒度数	
	private String alcohol;
	// org_price	String	官方指导价格	
	private String org_price;
	// currency	String	货币单位	
	private String currency;
	// retail_count	Int	零售商数量	
	private int retail_count;
	// retailear_list	List	零售商列表	
	private List<WineDetailYearRetailearBean> retailear_list;

	/**
	 * The four internal and external fields start as empty strings, so their getters return ""
	 * rather than null unless null is passed to a setter, while the other String fields start as
	 * null.
	 */
	public String getInternal_title() {
		return internal_title;
	}

	public void setInternal_title(String internal_title) {
		this.internal_title = internal_title;
	}

	public String getInternal_price() {
		return internal_price;
	}

	public void setInternal_price(String internal_price) {
		this.internal_price = internal_price;
	}

	public String getExternal_title() {
		return external_title;
	}

	public void setExternal_title(String external_title) {
		this.external_title = external_title;
	}

	public String getExternal_price() {
		return external_price;
	}

	public void setExternal_price(String external_price) {
		this.external_price = external_price;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getAlcohol() {
		return alcohol;
	}

	public void setAlcohol(String alcohol) {
		this.alcohol = alcohol;
	}

	public int getRetail_count() {
		return retail_count;
	}

	public void setRetail_count(int retail_count) {
		this.retail_count = retail_count;
	}

	public String getOrg_price() {
		return org_price;
	}

	public void setOrg_price(String org_price) {
		this.org_price = org_price;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * Returns null until setRetailear_list is called, and otherwise the very list object that was
	 * set.
	 */
	public List<WineDetailYearRetailearBean> getRetailear_list() {
		return retailear_list;
	}

	public void setRetailear_list(
			List<WineDetailYearRetailearBean> retailear_list) {
		this.retailear_list = retailear_list;
	}

}
