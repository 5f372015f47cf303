/*
 * Holds one entry of MyKachaTimerBean's status_list: several string fields plus a list of
 * MyKachaSearchMatchBean matches. Every field has a direct getter and setter, and nothing checks,
 * converts or copies the values on the way in or out.
 */
package com.ixderia.bean;

import com.ixderia.search.bean.MyKachaSearchMatchBean;

import java.util.List;

public class MyKachaTimerListBean extends KachaBean {

	private static final long serialVersionUID = 5891583089866005773L;

	private String search_id;// 任务ID
	private String send_url;// 任务发送Url
	/**
	 * read_check and match_wineId carry no description here; like the other fields, each is stored
	 * and returned unchanged.
	 */
	private String read_check;
	private String send_url_desc;//任务发送提示信息
	private String state;// 任务状态
	private String title;// 任务描述
	private String notes;// 任务备注
	private String status;// 任务完成状态
	/**
	 * The getter returns this list itself, so changes made through it show in the bean.
	 */
	private List<MyKachaSearchMatchBean> match;// 匹配信息
	
	private String match_wineId;
	
	

	/**
	 * Accessors are ordered differently from the fields; each one reads or writes exactly the
	 * field of the same name.
	 */
	public String getRead_check() {
		return read_check;
	}

	public void setRead_check(String read_check) {
		this.read_check = read_check;
	}

	public String getSend_url() {
		return send_url;
	}

	public void setSend_url(String send_url) {
		this.send_url = send_url;
	}

	public String getSend_url_desc() {
		return send_url_desc;
	}

	public void setSend_url_desc(String send_url_desc) {
		this.send_url_desc = send_url_desc;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getSearch_id() {
		return search_id;
	}

	public void setSearch_id(String search_id) {
		this.search_id = search_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<MyKachaSearchMatchBean> getMatch() {
		return match;
	}

	public void setMatch(List<MyKachaSearchMatchBean> match) {
		this.match = match;
	}

	public String getMatch_wineId() {
		return match_wineId;
	}

	public void setMatch_wineId(String match_wineId) {
		this.match_wineId = match_wineId;
	}
	
	

}
