package com.ixderia.bean;

import java.util.List;

public class MyKachaTimerBean extends BaseApiBean {

	private static final long serialVersionUID = -8058577758700106009L;
	
	/**
	 * Null until set, so callers must check it before iterating.
	 */
	private List<MyKachaTimerListBean> status_list;

	public List<MyKachaTimerListBean> getStatus_list() {
		return status_list;
	}

	public void setStatus_list(List<MyKachaTimerListBean> status_list) {
		this.status_list = status_list;
	}

	


}
