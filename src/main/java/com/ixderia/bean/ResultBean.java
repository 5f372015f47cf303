/*
 * Two read-only text fields of a status reply; with no setters, only reflective parsing such as
 * Gson can fill them.
 */
package com.ixderia.bean;

/**
 * Kacha reply result: accept "1" = ok, code names the message (SysConfig.getCodeDescription).
 */
public class ResultBean extends KachaBean {

	private static final long serialVersionUID = -7553507098585928485L;

	private String accept;
	private String code;

	public String getAccept() {
		return accept;
	}

	public String getCode() {
		return code;
	}
}
