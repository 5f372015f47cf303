package com.ixderia.bean;

public class UserLoginBean extends GradeBean {

	private data data;

	public data getData() {
		return data;
	}

	public void setData(data data) {
		this.data = data;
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

		public void setAccesstoken(String accesstoken) {
			this.accesstoken = accesstoken;
		}

		public String getUser_type() {
			return user_type;
		}

		public void setUser_type(String user_type) {
			this.user_type = user_type;
		}

		public String getLevel_id() {
			return level_id;
		}

		public void setLevel_id(String level_id) {
			this.level_id = level_id;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getBirth() {
			return birth;
		}

		public void setBirth(String birth) {
			this.birth = birth;
		}

		public String getWechat() {
			return wechat;
		}

		public void setWechat(String wechat) {
			this.wechat = wechat;
		}

		public String getArea() {
			return area;
		}

		public void setArea(String area) {
			this.area = area;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getAlipay() {
			return alipay;
		}

		public void setAlipay(String alipay) {
			this.alipay = alipay;
		}
	}

}
