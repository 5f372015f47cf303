/*
 * Holds the scores one wine received for one year, with one String per rating source plus
 * other_score, and plain getters and setters.
 */
package com.ixderia.search.bean;

import com.ixderia.bean.KachaBean;

public class WineGradeBean extends KachaBean {

	// year：评分对应的年份
	// RP：parker
	// WS：Wine Spectator
	// WE：Wine Enthusiast
	// DE：Decanter
	private static final long serialVersionUID = -805100956620209301L;
	/**
	 * year ties every score in this object to a single vintage, so scores for another year need
	 * another instance.
	 */
	private String year;
	private String RP;
	private String WS;
	private String WE;
	private String DE;
	private String JR;

	private String other_score;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getRP() {
		return RP;
	}

	/**
	 * The upper-case fields are assigned without "this." because each parameter name differs from
	 * its field in case.
	 */
	public void setRP(String rP) {
		RP = rP;
	}

	public String getWS() {
		return WS;
	}

	public void setWS(String wS) {
		WS = wS;
	}

	public String getWE() {
		return WE;
	}

	public void setWE(String wE) {
		WE = wE;
	}

	public String getDE() {
		return DE;
	}

	public void setDE(String dE) {
		DE = dE;
	}

	public String getJR() {
		return JR;
	}

	public void setJR(String jR) {
		JR = jR;
	}

	public String getOther_score() {
		return other_score;
	}

	public void setOther_score(String other_score) {
		this.other_score = other_score;
	}

}
