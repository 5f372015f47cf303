/*
 * Converts server timestamps from one text form to another by parsing and then reformatting.
 */
package com.ixderia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

	/** Reformats a server date ("yyyy-MM-dd HH:mm:ss") in the given style; null when it is not one. */
	public static String StringToString(String date, DateStyle style) {
		try {
			// Parsing reads only a leading match, so text after the seconds is ignored; a null
			// date throws NullPointerException, which is not caught here.
			Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date);
			return new SimpleDateFormat(style.getValue(), Locale.CHINA).format(d);
		} catch (ParseException e) {
			return null;
		}
	}
}
