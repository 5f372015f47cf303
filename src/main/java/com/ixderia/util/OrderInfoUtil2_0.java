/*
 * Prepares payment order text in two steps: buildOrderParamMap collects the parameters, and
 * buildOrderParam joins any such map into one string.
 */
package com.ixderia.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the order parameters of an app payment (unsigned).
 */
public class OrderInfoUtil2_0 {

	/** The order parameters for paying amount to appId, sorted by name. */
	public static Map<String, String> buildOrderParamMap(String appId, String amount) {
		// A TreeMap keeps keys sorted, so app_id always comes before total_amount in the joined
		// string.
		Map<String, String> map = new TreeMap<String, String>();
		map.put("app_id", appId);
		map.put("total_amount", amount);
		return map;
	}

	/** "k=v&k=v" in the map's order, with URL-encoded values. */
	public static String buildOrderParam(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : map.entrySet()) {
			if (sb.length() > 0)
				sb.append('&');
			try {
				// Keys are written as they are and only values are encoded: an amount of 12.50
				// stays 12.50, while a space in a value becomes +.
				sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			} catch (UnsupportedEncodingException ex) {
				// UTF-8 is always available, so this branch only satisfies the checked exception.
				throw new RuntimeException(ex);
			}
		}
		return sb.toString();
	}
}
