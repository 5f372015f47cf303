/*
 * A null-tolerant emptiness test for lists.
 */
package com.ixderia.util;

import java.util.List;

public class ListUtils {

	/** True for a null or empty list. */
	public static <V> boolean isEmpty(List<V> sourceList) {
		return sourceList == null || sourceList.size() == 0;
	}
}
