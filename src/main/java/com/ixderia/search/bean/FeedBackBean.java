/*
 * Response holder that adds a paging text pair and a list of MsgListBean entries to BaseKachaBean.
 * Here range_return is a String, unlike the int in SearchResultBean, so it needs parsing before
 * any comparison.
 */
package com.ixderia.search.bean;

import com.ixderia.bean.BaseKachaBean;
import com.ixderia.bean.MsgListBean;

import java.util.ArrayList;

public class FeedBackBean extends BaseKachaBean {

	private static final long serialVersionUID = 2911474440429670472L;
	private String range_return;
	private String total_count;

	public String getRange_return() {
		return range_return;
	}

	public void setRange_return(String range_return) {
		this.range_return = range_return;
	}

	public String getTotal_count() {
		return total_count;
	}

	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}

	/**
	 * getMsg_list returns the same list reference that was set. Edits made through it change this
	 * bean, and it stays null until set.
	 */
	private ArrayList<MsgListBean> msg_list;

	public ArrayList<MsgListBean> getMsg_list() {
		return msg_list;
	}

	public void setMsg_list(ArrayList<MsgListBean> msg_list) {
		this.msg_list = msg_list;
	}
}
