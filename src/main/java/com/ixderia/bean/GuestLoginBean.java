/*
 * BaseApiBean response that adds a SocialUserBean user, null until set.
 */
package com.ixderia.bean;

public class GuestLoginBean extends BaseApiBean {

	private static final long serialVersionUID = -1688529167532599447L;
	private SocialUserBean user;

	public SocialUserBean getUser() {
		return user;
	}

	public void setUser(SocialUserBean user) {
		this.user = user;
	}

}
