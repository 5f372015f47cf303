/*
 * Serializable pairing of a command string with a ConfigInitBean, which in turn holds the accept
 * string and the ConfigInfoBean.
 */
package com.ixderia.bean;

public class ConfigCommandBean extends KachaBean {

	private static final long serialVersionUID = 4926697549915581970L;

	private String command;

	private ConfigInitBean init;

	public String getCommand() {
		return command;
	}

	public void setCommand(String command) {
		this.command = command;
	}

	public ConfigInitBean getInit() {
		return init;
	}

	public void setInit(ConfigInitBean init) {
		this.init = init;
	}
}
