/*
 * Models an order-list reply: data holds order_list entries, each a parent order with its state,
 * totals and parent_order_id plus a list of sub_order items giving a goods name, price and
 * picture. Every amount is text, so callers parse prices themselves. No setters exist, and under
 * Gson's default mapping each JSON key must equal its field name exactly.
 */
package com.ixderia.bean;

import java.util.List;

public class PayOrderBean extends GradeBean {

	private data data;

	public data getData() {
		return data;
	}

	public class data {
		private List<order_list> order_list;

		public List<order_list> getOrder_list() {
			return order_list;
		}
	}

	public class order_list {
		private String state;
		private List<sub_order> sub_order;
		private String goods_total;
		private String parent_order_id;
		private String actual_total_price;

		public String getState() {
			return state;
		}

		public List<sub_order> getSub_order() {
			return sub_order;
		}

		public String getGoods_total() {
			return goods_total;
		}

		public String getParent_order_id() {
			return parent_order_id;
		}

		public String getActual_total_price() {
			return actual_total_price;
		}
	}

	public class sub_order {
		private String goods_picture;
		private String goods_price;
		private String goods_name;

		public String getGoods_picture() {
			return goods_picture;
		}

		public String getGoods_price() {
			return goods_price;
		}

		public String getGoods_name() {
			return goods_name;
		}
	}
}
