/*
 * Wraps a single WineLikeInfoBean under info, which stays null until setInfo is called; the getter
 * returns that same object.
 */
package com.ixderia.search.bean;

import com.ixderia.bean.BaseKachaBean;

public class WineLikeBean extends BaseKachaBean {

	private static final long serialVersionUID = -4487867089444301511L;
	// info	WineLikeInfoBean	Like信息	
	private WineLikeInfoBean info;

	public WineLikeInfoBean getInfo() {
		return info;
	}

	public void setInfo(WineLikeInfoBean info) {
		this.info = info;
	}

}
