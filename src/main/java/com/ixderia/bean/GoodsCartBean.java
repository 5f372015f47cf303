package com.ixderia.bean;

import java.util.List;

public class GoodsCartBean extends GradeBean {

	private data data;

	public data getData() {
		return data;
	}

	public void setData(data data) {
		this.data = data;
	}

	public class data {
		private List<Info> info;

		public List<Info> getInfo() {
			return info;
		}

		public void setInfo(List<Info> info) {
			this.info = info;
		}
	}

	public class Info {
		private String gold_type;
		private String goods_id;
		private String goods_picture_list;
		private String goods_name;
		private String second_goods_price;
		private String goods_price;
		private String goods_count;
		private String cart_id;
		private String goods_code;

		public String getGold_type() {
			return gold_type;
		}

		public String getGoods_id() {
			return goods_id;
		}

		public void setGoods_id(String goods_id) {
			this.goods_id = goods_id;
		}

		public String getGoods_picture_list() {
			return goods_picture_list;
		}

		public void setGoods_picture_list(String goods_picture_list) {
			this.goods_picture_list = goods_picture_list;
		}

		public String getGoods_name() {
			return goods_name;
		}

		public void setGoods_name(String goods_name) {
			this.goods_name = goods_name;
		}

		public String getSecond_goods_price() {
			return second_goods_price;
		}

		public void setSecond_goods_price(String second_goods_price) {
			this.second_goods_price = second_goods_price;
		}

		public String getGoods_price() {
			return goods_price;
		}

		public void setGoods_price(String goods_price) {
			this.goods_price = goods_price;
		}

		public String getGoods_count() {
			return goods_count;
		}

		public void setGoods_count(String goods_count) {
			this.goods_count = goods_count;
		}

		public String getCart_id() {
			return cart_id;
		}

		public void setCart_id(String cart_id) {
			this.cart_id = cart_id;
		}

		public String getGoods_code() {
			return goods_code;
		}

		public void setGoods_code(String goods_code) {
			this.goods_code = goods_code;
		}
	}
}
