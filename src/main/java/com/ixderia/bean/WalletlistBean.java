/*
 * Parses a data array of records. price and create_time stay text, so summing or sorting by date
 * needs parsing by the caller.
 */
package com.ixderia.bean;

import java.util.List;

/**
 * Gold/wallet records: one name, amount and time per row.
 */
public class WalletlistBean {

	private List<data> data;

	public List<data> getData() {
		return data;
	}

	public class data {
		private String name;
		private String price;
		private String create_time;

		public String getName() {
			return name;
		}

		public String getPrice() {
			return price;
		}

		public String getCreate_time() {
			return create_time;
		}
	}

}
