/*
 * Maps an order detail reply to its sub_order lines, each with the goods id, picture, name, count
 * and price as strings. Unlike the shop replies it does not extend GradeBean, so it carries no ret
 * or msg.
 */
package com.ixderia.bean;

import java.util.List;

public class OrderdailtlistBean {

	private data data;

	public data getData() {
		return data;
	}

	public class data {
		private List<sub_order> sub_order;

		public List<sub_order> getSub_order() {
			return sub_order;
		}
	}

	public class sub_order {
		private String goods_id;
		private String goods_picture_list;
		private String goods_name;
		private String goods_count;
		private String goods_price;

		public String getGoods_id() {
			return goods_id;
		}

		public String getGoods_picture_list() {
			return goods_picture_list;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public String getGoods_count() {
			return goods_count;
		}

		public String getGoods_price() {
			return goods_price;
		}
	}

}
