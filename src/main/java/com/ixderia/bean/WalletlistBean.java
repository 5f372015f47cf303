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

	public void setData(List<data> data) {
		this.data = data;
	}

	public class data {
		private String name;
		private String price;
		private String create_time;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getPrice() {
			return price;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public String getCreate_time() {
			return create_time;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}
	}

}
