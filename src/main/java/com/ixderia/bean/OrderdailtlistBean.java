package com.ixderia.bean;

import java.util.List;

public class OrderdailtlistBean {

	private data data;

	public data getData() {
		return data;
	}

	public void setData(data data) {
		this.data = data;
	}

	public class data {
		private List<sub_order> sub_order;

		public List<sub_order> getSub_order() {
			return sub_order;
		}

		public void setSub_order(List<sub_order> sub_order) {
			this.sub_order = sub_order;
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

		public String getGoods_count() {
			return goods_count;
		}

		public void setGoods_count(String goods_count) {
			this.goods_count = goods_count;
		}

		public String getGoods_price() {
			return goods_price;
		}

		public void setGoods_price(String goods_price) {
			this.goods_price = goods_price;
		}
	}

}
