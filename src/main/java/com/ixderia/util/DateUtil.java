package com.ixderia.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	/** The forms a server date may come in, longest first. */
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
			"yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd" };

	/** Reformats date in the given style; null when date is null or in none of the known forms. */
	public static String StringToString(String date, DateStyle style) {
		if (date == null)
			return null;
		for (String pattern : PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			format.setLenient(false);
			try {
				Date d = format.parse(date.trim());
				return new SimpleDateFormat(style.getValue(), Locale.CHINA).format(d);
			} catch (ParseException ignored) {
			}
		}
		return null;
	}
}
