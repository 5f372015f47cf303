/*
 * Null-tolerant string checks, plus whitespace stripping and phone-number matching.
 */
package com.ixderia.util;

public class StringUtils {

	/** True for null, "" and strings of whitespace only. */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/** Removes all whitespace, tabs and line breaks. */
	public static String replaceBlank(String str) {
		// Unlike the checks above, a null string throws NullPointerException here; \s covers
		// spaces, tabs and line breaks.
		return str.replaceAll("\\s", "");
	}

	/** A mainland China mobile number: 11 digits starting with 1. */
	public static boolean checkPhoneNumber(String phone) {
		// matches needs the whole string to fit, so a leading + or surrounding spaces fail, and
		// null throws.
		return phone.matches("1\\d{10}");
	}
}
