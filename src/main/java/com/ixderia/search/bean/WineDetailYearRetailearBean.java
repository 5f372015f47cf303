/*
 * Describes one retailer offer for a wine year: logo, site and product links, id, name, price,
 * currency and an online flag, all as strings. Each getter returns exactly what its setter stored,
 * or null when nothing was set.
 */
package com.ixderia.search.bean;

import com.ixderia.bean.KachaBean;

public class WineDetailYearRetailearBean extends KachaBean {

	private static final long serialVersionUID = -2925358021954393937L;
	// retailer_logo_url	String	零售商logo	
	private String retailer_logo_url;

	// retailer_online_flag	String	线上标识	1表示可以线上购买；0表示不可以
	private String retailer_online_flag;
	// retailer_id	String	零售商编号	
	private String retailer_id;
	// retailear_name	String	零售商名字	
	private String retailear_name;
	// retailer_web_url	String	零售商网址	
	private String retailer_web_url;
	// price	String	价格	
	private String price;
	// currency	String	货币单位	
	private String currency;
	// product_url	String	商品连接	
	private String product_url;

	public String getRetailer_logo_url() {
		return retailer_logo_url;
	}

	public void setRetailer_logo_url(String retailer_logo_url) {
		this.retailer_logo_url = retailer_logo_url;
	}

	/**
	 * The flag is kept as text, so it must be compared with the strings "1" or "0" rather than
	 * with a number; any other value is stored and returned unchanged.
	 */
	public String getRetailer_online_flag() {
		return retailer_online_flag;
	}

	public void setRetailer_online_flag(String retailer_online_flag) {
		this.retailer_online_flag = retailer_online_flag;
	}

	public String getRetailer_id() {
		return retailer_id;
	}

	public void setRetailer_id(String retailer_id) {
		this.retailer_id = retailer_id;
	}

	public String getRetailear_name() {
		return retailear_name;
	}

	public void setRetailear_name(String retailear_name) {
		this.retailear_name = retailear_name;
	}

	public String getRetailer_web_url() {
		return retailer_web_url;
	}

	public void setRetailer_web_url(String retailer_web_url) {
		this.retailer_web_url = retailer_web_url;
	}

	/**
	 * The price is text, not a number, and goes with this object's own currency field rather than
	 * the currency held at the year level.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getProduct_url() {
		return product_url;
	}

	public void setProduct_url(String product_url) {
		this.product_url = product_url;
	}

}
