/*
 * Serializable KachaType holding three strings that RequestConfigParser fills from JSON keys of
 * the same names; any field whose key the payload omits stays null.
 */
package com.ixderia.bean;

import java.io.Serializable;

public class RequestConfigBean implements KachaType, Serializable {
	private static final long serialVersionUID = 7378710835536218385L;

	/**
	 * Field names match the JSON keys exactly, so renaming one also means changing
	 * RequestConfigParser.
	 */
	private String command_id;

	private String request_domain;

	private String request_file;

	public String getCommand_id() {
		return command_id;
	}

	public void setCommand_id(String command_id) {
		this.command_id = command_id;
	}

	public String getRequest_domain() {
		return request_domain;
	}

	public void setRequest_domain(String request_domain) {
		this.request_domain = request_domain;
	}

	public String getRequest_file() {
		return request_file;
	}

	public void setRequest_file(String request_file) {
		this.request_file = request_file;
	}
}
