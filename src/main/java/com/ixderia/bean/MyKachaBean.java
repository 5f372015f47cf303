/*
 * Response bean extending BaseApiBean with a total count held as a string, a returned count held
 * as an int, and a list of MyKachaSearchBaen entries.
 */
package com.ixderia.bean;

import com.ixderia.search.bean.MyKachaSearchBaen;

import java.util.List;

public class MyKachaBean extends BaseApiBean {

	private static final long serialVersionUID = -2283141874049519599L;
	private String total_count;// 总数量
	/**
	 * Being a primitive int, this reads 0 rather than null when never set.
	 */
	private int range_return;// 返回数量
	private List<MyKachaSearchBaen> search_list;// 任务列表

	public String getTotal_count() {
		return total_count;
	}

	public void setTotal_count(String total_count) {
		this.total_count = total_count;
	}

	public int getRange_return() {
		return range_return;
	}

	public void setRange_return(int range_return) {
		this.range_return = range_return;
	}

	public List<MyKachaSearchBaen> getSearch_list() {
		return search_list;
	}

	public void setSearch_list(List<MyKachaSearchBaen> search_list) {
		this.search_list = search_list;
	}

}
