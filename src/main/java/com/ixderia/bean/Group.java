/*
 * ArrayList of KachaType items that is itself a KachaType, so GroupParser can return lists that
 * nest inside lists.
 */
package com.ixderia.bean;

import java.util.ArrayList;
import java.util.Collection;

public class Group<T extends KachaType> extends ArrayList<T> implements KachaType {

	private static final long serialVersionUID = -8729872525011815313L;

	public Group() {
		super();
	}

	public Group(Collection<T> collection) {
		super(collection);
	}
}
