package com.ixderia.bean;

import java.util.List;

public class GoodsSerieslistBean extends GradeBean {

	private List<data> data;

	public List<data> getData() {
		return data;
	}

	public void setData(List<data> data) {
		this.data = data;
	}

	public class data {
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
	}
}
