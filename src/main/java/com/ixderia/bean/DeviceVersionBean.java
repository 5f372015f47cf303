/*
 * Pairs a protocol version string with a DeviceVersionSmartlinkBean; both fields are public and
 * stay null until assigned.
 */
package com.ixderia.bean;

public class DeviceVersionBean{
	private static final long serialVersionUID = 1L;
	public String eProtocolVer;// 设备協議版本信息

	/**
	 * Accessor names keep the lowercase e of eProtocolVer.
	 */
	public String geteProtocolVer() {
		return eProtocolVer;
	}

	public void seteProtocolVer(String eProtocolVer) {
		this.eProtocolVer = eProtocolVer;
	}

	public DeviceVersionSmartlinkBean smartlink;//smartlink模块的相关属性信息

	public DeviceVersionSmartlinkBean getSmartlink() {
		return smartlink;
	}

	public void setSmartlink(DeviceVersionSmartlinkBean smartlink) {
		this.smartlink = smartlink;
	}
}
