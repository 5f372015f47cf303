/*
 * Holds one reply's content and time as text, both set through plain setters rather than filled by
 * parsing.
 */
package com.ixderia.bean;

public class ReplyListbean extends KachaBean {

	private static final long serialVersionUID = -6624625754411290495L;

	private String replyContent;
	private String replyTime;

	public String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(String replyContent) {
		this.replyContent = replyContent;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
}
