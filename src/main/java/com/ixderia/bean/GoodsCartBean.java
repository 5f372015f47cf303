/*
 * Maps the cart reply: data wraps one list of cart lines, each with the goods fields, a count and
 * a cart_id, all as strings.
 */
package com.ixderia.bean;

import java.util.List;

public class GoodsCartBean extends GradeBean {

	private data data;

	public data getData() {
		return data;
	}

	public class data {
		private List<Info> info;

		public List<Info> getInfo() {
			return info;
		}
	}

	public class Info {
		private String gold_type;
		private String goods_id;
		private String goods_picture_list;
		private String goods_name;
		private String second_goods_price;
		private String goods_price;
		/**
		 * A string like the prices, so a line total needs both parsed first.
		 */
		private String goods_count;
		private String cart_id;
		private String goods_code;

		public String getGold_type() {
			return gold_type;
		}

		public String getGoods_id() {
			return goods_id;
		}

		public String getGoods_picture_list() {
			return goods_picture_list;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public String getSecond_goods_price() {
			return second_goods_price;
		}

		public String getGoods_price() {
			return goods_price;
		}

		public String getGoods_count() {
			return goods_count;
		}

		public String getCart_id() {
			return cart_id;
		}

		public String getGoods_code() {
			return goods_code;
		}
	}
}
