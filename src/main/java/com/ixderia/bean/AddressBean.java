/*
 * An empty class with no fields, methods or supertype of its own.
 */
package com.ixderia.bean;

public class AddressBean {

}
