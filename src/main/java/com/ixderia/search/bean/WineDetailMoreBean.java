/*
 * Holds extra detail for one wine as plain bean data: several counts kept as strings, an average
 * grade and a percentage kept as ints, the wine id, and a list of WineDetailCommentBean entries.
 * Each field is only stored and returned by its getter and setter, with no parsing, checks or
 * defaults beyond Java's own zero and null.
 */
package com.ixderia.search.bean;

import com.ixderia.bean.BaseKachaBean;

import java.util.List;

public class WineDetailMoreBean extends BaseKachaBean {

	private static final long serialVersionUID = -3696533606609142687L;
	// total_count	String	评论总数	
	private String total_count;
	// grades	Int	平均评分	10-100分制
	private int grades;
	// range_return	Int	达人达到百分比	
	private int range_return;
	// scans	String	浏览次数	
	private String scans;
	private String wine_id;
	// wanna_taste	String	想喝量	
	private String wanna_taste;

	// have_tasted	String	喝过量	
	private String have_tasted;

	/**
	 * Stays null until setComment is called; the getter hands back the same list object that was
	 * set, so edits made through either side are shared.
	 */
	private List<WineDetailCommentBean> comment;

	public String getTotal_count() {
		return total_count;
	}

	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}

	public int getGrades() {
		return grades;
	}

	public void setGrades(int grades) {
		this.grades = grades;
	}

	public int getRange_return() {
		return range_return;
	}

	public void setRange_return(int range_return) {
		this.range_return = range_return;
	}

	public String getScans() {
		return scans;
	}

	public void setScans(String scans) {
		this.scans = scans;
	}

	public String getWine_id() {
		return wine_id;
	}

	public void setWine_id(String wine_id) {
		this.wine_id = wine_id;
	}

	public String getWanna_taste() {
		return wanna_taste;
	}

	public void setWanna_taste(String wanna_taste) {
		this.wanna_taste = wanna_taste;
	}

	public String getHave_tasted() {
		return have_tasted;
	}

	public void setHave_tasted(String have_tasted) {
		this.have_tasted = have_tasted;
	}

	public List<WineDetailCommentBean> getComment() {
		return comment;
	}

	public void setComment(List<WineDetailCommentBean> comment) {
		this.comment = comment;
	}

}
