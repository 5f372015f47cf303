/*
 * Maps the home page reply: one data object holding lists of goods, carousel slides and bulletins,
 * each item with string fields and getters only. The nested classes are inner classes, so each
 * instance is tied to an enclosing FirstPageBean.
 */
package com.ixderia.bean;

import java.util.List;

public class FirstPageBean extends GradeBean {

	private data data;

	public data getData() {
		return data;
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
		/**
		 * Prices are kept as strings, so callers parse them before any arithmetic.
		 */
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

		public String getSecond_goods_price() {
			return second_goods_price;
		}

		public String getGoods_price() {
			return goods_price;
		}
	}

	public class carousel {
		private String article_logo_url;
		private String content_url;

		public String getArticle_logo_url() {
			return article_logo_url;
		}

		public String getContent_url() {
			return content_url;
		}
	}

	public class bulletin {
		/**
		 * Carries the same link and logo fields as carousel, plus a title.
		 */
		private String content_url;
		private String article_logo_url;
		private String title;

		public String getContent_url() {
			return content_url;
		}

		public String getArticle_logo_url() {
			return article_logo_url;
		}

		public String getTitle() {
			return title;
		}
	}
}
