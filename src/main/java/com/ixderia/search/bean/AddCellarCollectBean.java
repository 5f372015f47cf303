/*
 * Wraps a single CellarBean on top of BaseKachaBean, and getCellar returns null until setCellar
 * runs.
 */
package com.ixderia.search.bean;

import com.ixderia.bean.BaseKachaBean;

public class AddCellarCollectBean extends BaseKachaBean {

	private static final long serialVersionUID = 2911474440429670472L;
	private CellarBean cellar;

	public CellarBean getCellar() {
		return cellar;
	}

	public void setCellar(CellarBean cellar) {
		this.cellar = cellar;
	}

}
