/*
 * Holds a single online value as a string, public and also exposed by a getter and setter.
 */
package com.ixderia.bean;

public class DeviceStatusBean{
	private static final long serialVersionUID = 1L;
	public String online;//设备是否在线

	public String getOnline() {
		return online;
	}

	public void setOnline(String online) {
		this.online = online;
	}



}
