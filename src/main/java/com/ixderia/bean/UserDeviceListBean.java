/*
 * BaseApiBean response holding a cabinet list of DeviceListsBean entries, each with cabinet_mac,
 * cabinet_name, cabinet_type and wineCount strings.
 */
package com.ixderia.bean;

import java.util.ArrayList;

public class UserDeviceListBean extends BaseApiBean {

	/**
	 * Declared as ArrayList rather than List, so the setter accepts only that class or its
	 * subclasses.
	 */
	private ArrayList<DeviceListsBean> cabinet;

	public ArrayList<DeviceListsBean> getCabinet() {
		return cabinet;
	}

	public void setCabinet(ArrayList<DeviceListsBean> cabinet) {
		this.cabinet = cabinet;
	}

	 /**
	  * Non-static inner class, so each entry holds a reference to an enclosing UserDeviceListBean
	  * and must be created through one.
	  */
	 public class DeviceListsBean {

			private String cabinet_mac;
			private String cabinet_name;
			private String wineCount;
			private String cabinet_type;//云厨类型
			public String getCabinet_type() {
				return cabinet_type;
			}
			public void setCabinet_type(String cabinet_type) {
				this.cabinet_type = cabinet_type;
			}
			public String getCabinet_name() {
				return cabinet_name;
			}
			public void setCabinet_name(String cabinet_name) {
				this.cabinet_name = cabinet_name;
			}
			public String getCabinet_mac() {
				return cabinet_mac;
			}
			public void setCabinet_mac(String cabinet_mac) {
				this.cabinet_mac = cabinet_mac;
			}
			public String getWineCount() {
				return wineCount;
			}
			public void setWineCount(String wineCount) {
				this.wineCount = wineCount;
			}
	}

	
}
