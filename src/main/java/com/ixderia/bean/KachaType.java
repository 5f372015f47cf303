package com.ixderia.bean;

/**
 * Marker interface for data types handled by the parsers and by Group.
 */
public interface KachaType  {

}
