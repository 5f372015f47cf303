/*
 * Response bean that adds an Info object to BaseApiBean, with suser_id and unreadCount both held
 * as strings, so callers must parse the count themselves.
 */
package com.ixderia.bean;

public class GetunreadcountBean extends BaseApiBean {

	private static final long serialVersionUID = -1688529167532599447L;
	private Info info;

	public Info getInfo() {
		return info;
	}

	public void setInfo(Info info) {
		this.info = info;
	}

	/**
	 * Non-static inner class, so instances need an enclosing bean.
	 */
	public class Info {
		private String suser_id;
		private String unreadCount;

		public String getSuser_id() {
			return suser_id;
		}

		public void setSuser_id(String suser_id) {
			this.suser_id = suser_id;
		}

		public String getUnreadCount() {
			return unreadCount;
		}

		public void setUnreadCount(String unreadCount) {
			this.unreadCount = unreadCount;
		}
	}
	
}
