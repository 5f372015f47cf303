/*
 * Maps a series list reply whose data is a list directly, not an object as in the other shop
 * replies. Each entry holds its series fields and one goods item's fields side by side.
 */
package com.ixderia.bean;

import java.util.List;

public class GoodsSerieslistBean extends GradeBean {

	private List<data> data;

	public List<data> getData() {
		return data;
	}

	public class data {
		/**
		 * Series fields repeat on every entry rather than grouping the goods under one series.
		 */
		private String series_id;
		private String series_name;
		private String series_pic_url;
		private String goods_id;
		private String goods_picture_list;
		private String goods_name;
		private String second_goods_price;
		private String goods_price;

		public String getSeries_id() {
			return series_id;
		}

		public String getSeries_name() {
			return series_name;
		}

		public String getSeries_pic_url() {
			return series_pic_url;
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
	}
}
