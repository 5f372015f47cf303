/*
 * Serializable response base carrying the command string and a ResultBean. GuestLoginBean,
 * MyKachaBean and the other response beans extend it with their own payload fields.
 */
package com.ixderia.bean;

public class BaseApiBean extends KachaBean {
	private static final long serialVersionUID = 5082928191141587654L;
	private String command;
	private ResultBean result;
	
	public String getCommand() {
		return command;
	}
	public void setCommand(String command) {
		this.command = command;
	}
	public ResultBean getResult() {
		return result;
	}
	public void setResult(ResultBean result) {
		this.result = result;
	}

	

}
