/*
 * Extends GradeBean with a data object holding four contact strings: a qq and a phone for customer
 * service, and a qq and a phone for complaints. Each has a plain getter and setter with no checks.
 */
package com.ixderia.bean;

public class ComplaintBean extends GradeBean {

	/**
	 * Null until set; the class adds no other state of its own.
	 */
	private data data;

	public data getData() {
		return data;
	}

	public void setData(data data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so each instance is tied to an enclosing ComplaintBean and must be
	 * created through one, as in bean.new data().
	 */
	public class data {
		private String customer_service_qq;
		private String customer_service_phone;
		private String complaint_qq;
		private String complaint_phone;
		public String getCustomer_service_qq() {
			return customer_service_qq;
		}
		public void setCustomer_service_qq(String customer_service_qq) {
			this.customer_service_qq = customer_service_qq;
		}
		public String getCustomer_service_phone() {
			return customer_service_phone;
		}
		public void setCustomer_service_phone(String customer_service_phone) {
			this.customer_service_phone = customer_service_phone;
		}
		public String getComplaint_qq() {
			return complaint_qq;
		}
		public void setComplaint_qq(String complaint_qq) {
			this.complaint_qq = complaint_qq;
		}
		public String getComplaint_phone() {
			return complaint_phone;
		}
		public void setComplaint_phone(String complaint_phone) {
			this.complaint_phone = complaint_phone;
		}
	}

}
