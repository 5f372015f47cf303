/*
 * Maps a single goods detail reply: data holds the goods fields plus a nested goods_description
 * object of six text fields.
 */
package com.ixderia.bean;

import java.util.List;

public class GoodsdetailsBean extends GradeBean {

	private data data;

	public data getData() {
		return data;
	}

	public class data {
		/**
		 * Here the picture list is a list of strings, while the cart and list replies carry
		 * goods_picture_list as one string.
		 */
		private List<String> goods_picture_list;
		private String goods_name;
		private String second_goods_price;
		private String goods_price;
		private String goods_code;
		private String create_time;
		private String goods_id;
		/**
		 * A nested object, so reaching its texts takes getGoods_description first, which returns
		 * null if nothing filled the field.
		 */
		private goods_description goods_description;

		public List<String> getGoods_picture_list() {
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

		public String getGoods_code() {
			return goods_code;
		}

		public String getCreate_time() {
			return create_time;
		}

		public String getGoods_id() {
			return goods_id;
		}

		public goods_description getGoods_description() {
			return goods_description;
		}
	}

	public class goods_description {
		private String hanliang;
		private String chengfen;
		private String tedian;
		private String fuzhi;
		private String yongfa;
		private String shixiang;

		public String getHanliang() {
			return hanliang;
		}

		public String getChengfen() {
			return chengfen;
		}

		public String getTedian() {
			return tedian;
		}

		public String getFuzhi() {
			return fuzhi;
		}

		public String getYongfa() {
			return yongfa;
		}

		public String getShixiang() {
			return shixiang;
		}
	}
}
