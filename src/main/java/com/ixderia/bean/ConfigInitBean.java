/*
 * Serializable holder for an accept string and a ConfigInfoBean; it serves as the init payload of
 * ConfigCommandBean, and both fields stay null until set.
 */
package com.ixderia.bean;

public class ConfigInitBean extends KachaBean {

	private static final long serialVersionUID = 1051287204615559890L;

	private String accept;

	private ConfigInfoBean config;

	public String getAccept() {
		return accept;
	}

	public void setAccept(String accept) {
		this.accept = accept;
	}

	public ConfigInfoBean getConfig() {
		return config;
	}

	public void setConfig(ConfigInfoBean config) {
		this.config = config;
	}
}
