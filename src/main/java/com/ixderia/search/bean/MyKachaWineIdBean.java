/*
 * Wraps only a list of MyKachaSearchMatchBean on top of BaseKachaBean. getMatch returns the stored
 * reference, which is null until setMatch runs.
 */
package com.ixderia.search.bean;

import com.ixderia.bean.BaseKachaBean;

import java.util.List;

public class MyKachaWineIdBean extends BaseKachaBean {


	private static final long serialVersionUID = 3581515867196167817L;
	private List<MyKachaSearchMatchBean> match;

	public List<MyKachaSearchMatchBean> getMatch() {
		return match;
	}

	public void setMatch(List<MyKachaSearchMatchBean> match) {
		this.match = match;
	}
}
