/*
 * Carries one search record on top of KachaBean. It holds request details (req_str, classify,
 * group_id, client), timing text (stime, showTime, curtimeCount), result state, and a list of
 * MyKachaSearchMatchBean matches. Every member is a bare field with a getter and setter. Nothing
 * is parsed, checked or derived, and fields that were never set read as null.
 */
package com.ixderia.search.bean;

import com.ixderia.bean.KachaBean;

import java.util.List;

public class MyKachaSearchBaen extends KachaBean {
	private static final long serialVersionUID = -2880615743023664762L;
	private String read_check;
	/**
	 * send_url_desc is set independently of send_url, so either may be null while the other holds
	 * a value.
	 */
	private String send_url;
	private String send_url_desc;
	/**
	 * state and status are two unrelated fields with nothing keeping them in step. Code reading
	 * one will not see a value written to the other.
	 */
	private String state;
	private String stime;
	private String client;
	private String showTime;
	private String search_id;
	/**
	 * match_wineId is a single id string kept apart from the match list. The bean never checks
	 * that it appears among the list's entries.
	 */
	private String match_wineId;
	private String curtimeCount;
	private String title;
	private String status;
	private String notes;
	/**
	 * Holds whatever list reference the setter received, including null. getMatch returns that
	 * same list, so check for null before iterating.
	 */
	private List<MyKachaSearchMatchBean> match;
	private String user_id;
	private String req_str;
	private String classify;
	private String group_id;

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

	public String getUser_id() {
		return user_id;
	}

	public String getCurtimeCount() {
		return curtimeCount;
	}

	public void setCurtimeCount(String curtimeCount) {
		this.curtimeCount = curtimeCount;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getSearch_id() {
		return search_id;
	}

	public void setSearch_id(String search_id) {
		this.search_id = search_id;
	}

	public String getReq_str() {
		return req_str;
	}

	public void setReq_str(String req_str) {
		this.req_str = req_str;
	}

	public String getClassify() {
		return classify;
	}

	public void setClassify(String classify) {
		this.classify = classify;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}


	public String getStime() {
		return stime;
	}

	public void setStime(String stime) {
		this.stime = stime;
	}

	public String getShowTime() {
		return showTime;
	}

	public void setShowTime(String showTime) {
		this.showTime = showTime;
	}

	public String getMatch_wineId() {
		return match_wineId;
	}

	public void setMatch_wineId(String match_wineId) {
		this.match_wineId = match_wineId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public List<MyKachaSearchMatchBean> getMatch() {
		return match;
	}

	public void setMatch(List<MyKachaSearchMatchBean> match) {
		this.match = match;
	}
}
