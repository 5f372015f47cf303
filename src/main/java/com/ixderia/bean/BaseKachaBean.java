/*
 * Serializable base with the same command and ResultBean pair as BaseApiBean; KachaThirdLoginBean
 * extends it to add a user field.
 */
package com.ixderia.bean;

public class BaseKachaBean extends KachaBean {

	private static final long serialVersionUID = 2405898303738207908L;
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
