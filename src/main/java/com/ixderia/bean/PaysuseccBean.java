/*
 * Reads the order_id from a reply's data object; getData returns null when that object is absent.
 */
package com.ixderia.bean;

public class PaysuseccBean extends GradeBean {

	private data data;

	public data getData() {
		return data;
	}

	public class data {
		private String order_id;

		public String getOrder_id() {
			return order_id;
		}
	}
}
