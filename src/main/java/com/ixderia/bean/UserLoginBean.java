/*
 * Parses the login reply: data carries the access token plus user_type, level_id, avatar, name,
 * sex, birth, wechat, area, phone and alipay, all as text. No setters exist, so reflection is the
 * only way these fields get values. Under Gson's default mapping each field name must match its
 * JSON key exactly, so renaming a field stops it from being filled.
 */
package com.ixderia.bean;

public class UserLoginBean extends GradeBean {

	private data data;

	public data getData() {
		return data;
	}

	public class data {
		private String accesstoken;
		private String user_type;
		private String level_id;
		private String avatar;
		private String name;
		private String sex;
		private String birth;
		private String wechat;
		private String area;
		private String phone;
		private String alipay;

		public String getAccesstoken() {
			return accesstoken;
		}

		public String getUser_type() {
			return user_type;
		}

		public String getLevel_id() {
			return level_id;
		}

		public String getAvatar() {
			return avatar;
		}

		public String getName() {
			return name;
		}

		public String getSex() {
			return sex;
		}

		public String getBirth() {
			return birth;
		}

		public String getWechat() {
			return wechat;
		}

		public String getArea() {
			return area;
		}

		public String getPhone() {
			return phone;
		}

		public String getAlipay() {
			return alipay;
		}
	}
}
