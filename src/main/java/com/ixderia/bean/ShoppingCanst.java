/*
 * Static lists of AddressBean and shopBean shared across the process, null until a caller assigns
 * them.
 */
package com.ixderia.bean;

import java.util.List;

public class ShoppingCanst {
	public static List<AddressBean> addressList;
	public static List<shopBean> list;

}
