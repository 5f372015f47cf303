/*
 * Describes a single wine on top of KachaBean. It holds names, type and colour, and a place chain
 * from country down to village with a link string beside each level. It also holds producer,
 * series and level, serving and storage notes, three logo and link pairs, and lists of vintages,
 * grape varieties and grades. Every member is a plain field with a getter and setter. Nothing is
 * parsed or cross-checked, so whoever fills the bean must keep text and links consistent.
 */
package com.ixderia.search.bean;

import com.ixderia.bean.KachaBean;

import java.util.List;

public class WineDetailBean extends KachaBean {

	/**
	 * If instances go through Java serialization, this value is checked on reading, so changing it
	 * stops older serialized copies from loading.
	 */
	private static final long serialVersionUID = 7178113927571301984L;

	private String snooth_logo;//snooth_logo
	private String wine_id;//wine_id
	private String name_ch;//name_ch
	private String name_en;//name_en
	private String wine_type;//wine_type
	private String color;//酒色
	/**
	 * Each place level from country down to village has its own *_url field. Setting a name never
	 * clears or updates its link, so an old link survives if only the name is replaced.
	 */
	private String country;//country
	private String country_url;//country_url
	/**
	 * region, sub_region and village_region start as an empty string instead of null, so reading
	 * them before any setter runs gives a non-null value. Their setters still accept null, so that
	 * start value is not kept as a rule. country has no such default and starts as null.
	 */
	private String region = "";//产区
	private String region_url;//region_url
	private String sub_region = "";//次产区
	private String sub_region_url;//sub_region_url
	private String village_region = "";//村庄级
	private String village_region_url;//village_region_url
	private String winery;//winery
	private String winery_url;//winery_url
	private String wine_series;//wine_series
	/**
	 * level and level_url form another name and link pair, as do sugar and sugar_url, which is
	 * declared further down after the lists.
	 */
	private String level;//等级
	private String level_url;//level_url
	private String sugar;//糖度
	private String packaging;//包装
	private String recipe_pair;//适合菜肴
	private String occasion;//适合场合
	private String cork;//木塞
	private String storage;//储存
	private String openning;//openning
	private String taste_temp;//口感温度
	private String breathing;//breathing
	/**
	 * Serving details such as capacity, taste_temp and pricerange are free text with the units and
	 * ranges kept inside the string. A value like "750ml" is not split into number and unit here.
	 */
	private String capacity;//容量
	private String aroma;//香气
	private String wine_desc;//wine_desc
	private String awards;//awards
	private String taste;//taste
	private String pricerange;//价格区间
	private String other; // 其他描述
	/**
	 * snooth_url, wsearcher_url and ctracker_url each pair with the logo field of the same prefix.
	 * The bean keeps no link between a logo and its url, so each must be set on its own.
	 */
	private String snooth_url;
	private String wsearcher_logo;
	private String wsearcher_url;
	private String ctracker_logo;
	private String ctracker_url;
	/**
	 * The three lists hold whatever reference the setter received and start as null. A bean with
	 * no vintages, grapes or grades may carry null rather than an empty list, so readers should
	 * check before iterating.
	 */
	private List<WineDetailYearBean> year_list;
	private List<WineDetailGrapeVarietyBean> grape_variety_arr;
	private List<WineGradeBean> grade;
	/**
	 * total_reatilCount is a count kept as text, so parse it before arithmetic and expect null
	 * when it was never set.
	 */
	private String total_reatilCount;
	private String sugar_url;
	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public String getSnooth_logo() {
		return snooth_logo;
	}

	public void setSnooth_logo(String snooth_logo) {
		this.snooth_logo = snooth_logo;
	}

	public String getSnooth_url() {
		return snooth_url;
	}

	public void setSnooth_url(String snooth_url) {
		this.snooth_url = snooth_url;
	}

	public String getWsearcher_logo() {
		return wsearcher_logo;
	}

	public void setWsearcher_logo(String wsearcher_logo) {
		this.wsearcher_logo = wsearcher_logo;
	}

	public String getWsearcher_url() {
		return wsearcher_url;
	}

	public void setWsearcher_url(String wsearcher_url) {
		this.wsearcher_url = wsearcher_url;
	}

	public String getCtracker_logo() {
		return ctracker_logo;
	}

	public void setCtracker_logo(String ctracker_logo) {
		this.ctracker_logo = ctracker_logo;
	}

	public String getCtracker_url() {
		return ctracker_url;
	}

	public void setCtracker_url(String ctracker_url) {
		this.ctracker_url = ctracker_url;
	}




	/**
	 * getGrade returns the stored list itself, so adding to or removing from it changes this
	 * bean's content.
	 */
	public List<WineGradeBean> getGrade() {
		return grade;
	}

	public void setGrade(List<WineGradeBean> grade) {
		this.grade = grade;
	}

	public String getWine_id() {
		return wine_id;
	}

	public void setWine_id(String wine_id) {
		this.wine_id = wine_id;
	}

	public String getName_ch() {
		return name_ch;
	}

	public void setName_ch(String name_ch) {
		this.name_ch = name_ch;
	}

	public String getName_en() {
		return name_en;
	}

	public void setName_en(String name_en) {
		this.name_en = name_en;
	}

	public String getWine_type() {
		return wine_type;
	}

	public void setWine_type(String wine_type) {
		this.wine_type = wine_type;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCountry_url() {
		return country_url;
	}

	public void setCountry_url(String country_url) {
		this.country_url = country_url;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getRegion_url() {
		return region_url;
	}

	public void setRegion_url(String region_url) {
		this.region_url = region_url;
	}

	public String getSub_region() {
		return sub_region;
	}

	public void setSub_region(String sub_region) {
		this.sub_region = sub_region;
	}

	public String getSub_region_url() {
		return sub_region_url;
	}

	public void setSub_region_url(String sub_region_url) {
		this.sub_region_url = sub_region_url;
	}

	public String getVillage_region() {
		return village_region;
	}

	public void setVillage_region(String village_region) {
		this.village_region = village_region;
	}

	public String getVillage_region_url() {
		return village_region_url;
	}

	public void setVillage_region_url(String village_region_url) {
		this.village_region_url = village_region_url;
	}

	public String getWinery() {
		return winery;
	}

	public void setWinery(String winery) {
		this.winery = winery;
	}

	public String getWinery_url() {
		return winery_url;
	}

	public void setWinery_url(String winery_url) {
		this.winery_url = winery_url;
	}

	public String getWine_series() {
		return wine_series;
	}

	public void setWine_series(String wine_series) {
		this.wine_series = wine_series;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLevel_url() {
		return level_url;
	}

	public void setLevel_url(String level_url) {
		this.level_url = level_url;
	}

	public String getSugar() {
		return sugar;
	}

	public void setSugar(String sugar) {
		this.sugar = sugar;
	}

	public String getPackaging() {
		return packaging;
	}

	public void setPackaging(String packaging) {
		this.packaging = packaging;
	}

	public String getRecipe_pair() {
		return recipe_pair;
	}

	public void setRecipe_pair(String recipe_pair) {
		this.recipe_pair = recipe_pair;
	}

	public String getOccasion() {
		return occasion;
	}

	public void setOccasion(String occasion) {
		this.occasion = occasion;
	}

	public String getCork() {
		return cork;
	}

	public void setCork(String cork) {
		this.cork = cork;
	}

	public String getStorage() {
		return storage;
	}

	public void setStorage(String storage) {
		this.storage = storage;
	}

	public String getOpenning() {
		return openning;
	}

	public void setOpenning(String openning) {
		this.openning = openning;
	}

	public String getTaste_temp() {
		return taste_temp;
	}

	public void setTaste_temp(String taste_temp) {
		this.taste_temp = taste_temp;
	}

	public String getBreathing() {
		return breathing;
	}

	public void setBreathing(String breathing) {
		this.breathing = breathing;
	}

	public String getCapacity() {
		return capacity;
	}

	public void setCapacity(String capacity) {
		this.capacity = capacity;
	}

	public String getAroma() {
		return aroma;
	}

	public void setAroma(String aroma) {
		this.aroma = aroma;
	}

	public String getWine_desc() {
		return wine_desc;
	}

	public void setWine_desc(String wine_desc) {
		this.wine_desc = wine_desc;
	}

	public String getAwards() {
		return awards;
	}

	public void setAwards(String awards) {
		this.awards = awards;
	}

	public String getTaste() {
		return taste;
	}

	public void setTaste(String taste) {
		this.taste = taste;
	}

	public String getPricerange() {
		return pricerange;
	}

	public void setPricerange(String pricerange) {
		this.pricerange = pricerange;
	}



	/**
	 * getYear_list likewise exposes the stored list, so sorting it in place reorders the vintages
	 * for every later reader.
	 */
	public List<WineDetailYearBean> getYear_list() {
		return year_list;
	}

	public void setYear_list(List<WineDetailYearBean> year_list) {
		this.year_list = year_list;
	}

	public List<WineDetailGrapeVarietyBean> getGrape_variety_arr() {
		return grape_variety_arr;
	}

	public void setGrape_variety_arr(List<WineDetailGrapeVarietyBean> grape_variety_arr) {
		this.grape_variety_arr = grape_variety_arr;
	}

	public String getTotal_reatilCount() {
		return total_reatilCount;
	}

	public void setTotal_reatilCount(String total_reatilCount) {
		this.total_reatilCount = total_reatilCount;
	}

	public String getSugar_url() {
		return sugar_url;
	}

	public void setSugar_url(String sugar_url) {
		this.sugar_url = sugar_url;
	}
}
