/*
 * Parses an address-list reply whose data is an array; each entry gives an id, consignee, phone,
 * province, city, address and member_id. is_default is text rather than a boolean, so callers
 * compare it as a string. getData returns null when the reply has no data.
 */
package com.ixderia.bean;

import java.util.List;

public class ShoopingAddressBean extends GradeBean {

	private List<data> data;

	public List<data> getData() {
		return data;
	}

	public class data {
		private String id;
		private String is_default;
		private String consignee;
		private String phone;
		private String province;
		private String city;
		private String address;
		private String member_id;

		public String getId() {
			return id;
		}

		public String getIs_default() {
			return is_default;
		}

		public String getConsignee() {
			return consignee;
		}

		public String getPhone() {
			return phone;
		}

		public String getProvince() {
			return province;
		}

		public String getCity() {
			return city;
		}

		public String getAddress() {
			return address;
		}

		public String getMember_id() {
			return member_id;
		}
	}
}
