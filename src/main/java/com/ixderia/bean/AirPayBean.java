/*
 * Holds one string, data, readable through its getter; nothing here sets it.
 */
package com.ixderia.bean;

/**
 * The order info string the Alipay request is made from.
 */
public class AirPayBean {

	private String data;

	public String getData() {
		return data;
	}

}
