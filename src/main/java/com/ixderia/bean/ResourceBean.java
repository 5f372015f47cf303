/*
 * Declares no fields or methods, so an instance carries nothing beyond what Object provides.
 */
package com.ixderia.bean;

public class ResourceBean {

}
