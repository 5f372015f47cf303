/*
 * Carries only a list of strings named cellar on BaseKachaBean. getCellar returns that list as
 * stored, which is null until setCellar runs.
 */
package com.ixderia.search.bean;

import com.ixderia.bean.BaseKachaBean;

import java.util.List;

public class WineDetailCollectBean extends BaseKachaBean {

    private static final long serialVersionUID = 4301165702685742396L;
    private List<String> cellar;

	public List<String> getCellar() {
		return cellar;
	}

	public void setCellar(List<String> cellar) {
		this.cellar = cellar;
	}
}
