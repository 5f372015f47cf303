/*
 * Serializable KachaType with six string fields describing a share entry. ShareConfigParser fills
 * it from JSON keys of the same names, and each field stays null when its key is absent.
 */
package com.ixderia.bean;

import java.io.Serializable;

public class ShareConfigBean implements KachaType, Serializable {
	private static final long serialVersionUID = -260893665269516970L;

	private String share_id;

	private String module;

	private String url_domain;

	/**
	 * ip_domain sits beside url_domain as a separate string; nothing here chooses between them or
	 * checks either format.
	 */
	private String ip_domain;

	private String file_name;

	private String description;

	/**
	 * Accessors are ordered differently from the fields, but each one pairs with its same-named
	 * field.
	 */
	public String getIp_domain() {
		return ip_domain;
	}

	public void setIp_domain(String ip_domain) {
		this.ip_domain = ip_domain;
	}

	public String getShare_id() {
		return share_id;
	}

	public void setShare_id(String share_id) {
		this.share_id = share_id;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public String getUrl_domain() {
		return url_domain;
	}

	public void setUrl_domain(String url_domain) {
		this.url_domain = url_domain;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
