/*
 * Base of the shop replies; subclasses add their data payload to it.
 */
package com.ixderia.bean;

/**
 * Shop reply envelope: ret ("0" = ok) and the server's msg.
 */
public class GradeBean {

	private String ret;
	private String msg;

	public String getRet() {
		return ret;
	}

	public String getMsg() {
		return msg;
	}
}
