/*
 * Empty Serializable base extended by the response and payload beans here.
 */
package com.ixderia.bean;

import java.io.Serializable;

public class KachaBean implements Serializable {


	private static final long serialVersionUID = -3832609516475692451L;
}
