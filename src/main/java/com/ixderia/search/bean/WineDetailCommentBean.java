/*
 * Holds one wine comment's nickname, time, text and head path as strings with getters only.
 * Nothing here assigns them, so they stay null unless reflection sets them.
 */
package com.ixderia.search.bean;

import com.ixderia.bean.KachaBean;

public class WineDetailCommentBean extends KachaBean {

	private static final long serialVersionUID = 5481407794407684823L;

	private String nick;
	/**
	 * The time is plain text; no date parsing or format is applied here.
	 */
	private String time;
	private String evaluate;
	private String headpath;

	public String getNick() {
		return nick;
	}

	public String getTime() {
		return time;
	}

	public String getEvaluate() {
		return evaluate;
	}

	public String getHeadpath() {
		return headpath;
	}
}
