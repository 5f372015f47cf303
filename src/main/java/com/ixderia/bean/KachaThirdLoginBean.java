/*
 * BaseKachaBean subclass that adds a UserKachaBean user, null until set.
 */
package com.ixderia.bean;

public class KachaThirdLoginBean extends BaseKachaBean {

	private UserKachaBean user;

	public UserKachaBean getUser() {
		return user;
	}

	public void setUser(UserKachaBean user) {
		this.user = user;
	}
}
