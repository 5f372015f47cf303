package com.ixderia.bean;

import java.util.List;

public class FirstPageBean extends GradeBean {

	private data data;

	public data getData() {
		return data;
	}

	public void setData(data data) {
		this.data = data;
	}

	public class data {
		private List<goods> goods;
		private List<carousel> carousel;
		private List<bulletin> bulletin;

		public List<goods> getGoods() {
			return goods;
		}

		public List<carousel> getCarousel() {
			return carousel;
		}

		public List<bulletin> getBulletin() {
			return bulletin;
		}
	}

	public class goods {
		private String goods_id;
		private String goods_picture_list;
		private String goods_name;
		private String second_goods_price;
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

	public class carousel {
		private String article_logo_url;
		private String content_url;

		public String getArticle_logo_url() {
			return article_logo_url;
		}

		public void setArticle_logo_url(String article_logo_url) {
			this.article_logo_url = article_logo_url;
		}

		public String getContent_url() {
			return content_url;
		}

		public void setContent_url(String content_url) {
			this.content_url = content_url;
		}
	}

	public class bulletin {
		private String content_url;
		private String article_logo_url;
		private String title;

		public String getContent_url() {
			return content_url;
		}

		public void setContent_url(String content_url) {
			this.content_url = content_url;
		}

		public String getArticle_logo_url() {
			return article_logo_url;
		}

		public void setArticle_logo_url(String article_logo_url) {
			this.article_logo_url = article_logo_url;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
