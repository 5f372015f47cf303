/*
 * A message with its text, creation time, sender id and one reply_list, built on KachaBean.
 */
package com.ixderia.bean;

public class MsgListBean extends KachaBean {

	private static final long serialVersionUID = 7459671235719589202L;

	/**
	 * Holds one ReplyListbean object, with a getter and setter like the other fields.
	 */
	private ReplyListbean reply_list;
	private String content;
	private String createTime;
	private String user_id;

	public ReplyListbean getReply_list() {
		return reply_list;
	}

	public void setReply_list(ReplyListbean reply_list) {
		this.reply_list = reply_list;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
