/*
 * Plain data holder for one cellar entry, adding these fields to whatever KachaBean already
 * carries. Every field is a String with a matching getter and setter, nothing is validated or
 * converted, and each field stays null until its setter runs. Values that look numeric, such as
 * zan_count, price, year and curtimeCount, are kept as text. Any caller doing arithmetic must
 * parse them and handle null or non-numeric input itself.
 */
package com.ixderia.search.bean;

import com.ixderia.bean.KachaBean;

public class CellarBean extends KachaBean {

	/**
	 * If instances go through Java serialization, this value is checked on reading, so changing it
	 * stops older serialized copies from loading.
	 */
	private static final long serialVersionUID = -3828451990600012861L;

	private String showTime;
	private String curtimeCount;
	/**
	 * wine_id and cellar_wineid are independent fields, and setting one never updates the other.
	 * Code that needs both must set both.
	 */
	private String wine_id;
	private String cellar_wineid;
	/**
	 * sign and cellar_sign are likewise separate, and no link is kept between them.
	 */
	private String sign;
	private String cellar_sign;
	private String wtoken;
	private String name;
	private String name_en;
	private String country;
	private String region;
	private String sub_region;
	private String village_region;
	private String winery;
	private String year;//年份
	/**
	 * Kept as text next to currency, with no numeric conversion or rounding, so a value such as
	 * "12.50" comes back exactly as stored.
	 */
	private String price;//价格
	private String currency;//价格货币
	private String find_flag;
	private String user_grade;
	private String read_check;//是否已读
	/**
	 * Stored as a string, so a caller adding one to the count must parse it first, and a null here
	 * makes Integer.parseInt throw.
	 */
	private String zan_count;//赞数
	private String zan_state;
	private String create_time;//创建时间

	public String getShowTime() {
		return showTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public String getCurtimeCount() {
		return curtimeCount;
	}

	public void setCurtimeCount(String curtimeCount) {
		this.curtimeCount = curtimeCount;
	}

	public String getWine_id() {
		return wine_id;
	}

	public void setWine_id(String wine_id) {
		this.wine_id = wine_id;
	}

	public String getCellar_wineid() {
		return cellar_wineid;
	}

	public void setCellar_wineid(String cellar_wineid) {
		this.cellar_wineid = cellar_wineid;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getCellar_sign() {
		return cellar_sign;
	}

	public void setCellar_sign(String cellar_sign) {
		this.cellar_sign = cellar_sign;
	}

	public String getWtoken() {
		return wtoken;
	}

	public void setWtoken(String wtoken) {
		this.wtoken = wtoken;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName_en() {
		return name_en;
	}

	public void setName_en(String name_en) {
		this.name_en = name_en;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getSub_region() {
		return sub_region;
	}

	public void setSub_region(String sub_region) {
		this.sub_region = sub_region;
	}

	public String getVillage_region() {
		return village_region;
	}

	public void setVillage_region(String village_region) {
		this.village_region = village_region;
	}

	public String getWinery() {
		return winery;
	}

	public void setWinery(String winery) {
		this.winery = winery;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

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

	public String getFind_flag() {
		return find_flag;
	}

	public void setFind_flag(String find_flag) {
		this.find_flag = find_flag;
	}

	public String getUser_grade() {
		return user_grade;
	}

	public void setUser_grade(String user_grade) {
		this.user_grade = user_grade;
	}

	public String getRead_check() {
		return read_check;
	}

	public void setRead_check(String read_check) {
		this.read_check = read_check;
	}

	public String getZan_count() {
		return zan_count;
	}

	public void setZan_count(String zan_count) {
		this.zan_count = zan_count;
	}

	public String getZan_state() {
		return zan_state;
	}

	public void setZan_state(String zan_state) {
		this.zan_state = zan_state;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
