/*
 * Adds nothing to KachaBean; it is that type under another name.
 */
package com.ixderia.bean;

public class ChatMsgEntityBean extends KachaBean {

}
