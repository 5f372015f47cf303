package com.ixderia.util;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Static helpers that parse strings into values and return a fallback instead of throwing on null
 * or unparseable input.
 */
public final class ParseUtils {

    /**
     * Parse a double
     * 
     * @param source
     * @return parsed double
     */
    public static double parseDouble(final String source) {
        // Null or unparseable input gives -1, which is the same value a parsed "-1" gives.
        double result = -1;
        if (source != null)
            try {
                result = Double.parseDouble(source);
            } catch (NumberFormatException ignored) {
            }
        return result;
    }

    /**
     * Parse a integer
     * 
     * @param source
     * @return parsed integer
     */
    public static int parseInt(final String source) {
        return parseInt(source, -1);
    }

    /**
     * Parse an integer
     * 
     * @param source
     * @param def
     * @return parsed integer
     */
    public static int parseInt(final String source, int def) {
        int result = def;
        if (source != null)
            try {
                // Integer.valueOf accepts an optional sign but no surrounding whitespace, so " 5"
                // falls back to def.
                result = Integer.valueOf(source);
            } catch (NumberFormatException ignored) {
            }
        return result;
    }

    /**
     * Parse a long
     * 
     * @param source
     * @return parsed long
     */
    public static long parseLong(final String source) {
        long result = -1;
        if (source != null)
            try {
                result = Long.parseLong(source);
            } catch (NumberFormatException ignored) {
            }
        return result;
    }

    /**
     * Parse a string
     * 
     * @param object
     * @return parsed string
     */
    public static String parseString(final Object object) {
        return parseString(object, null);
    }

    /**
     * Parse a string
     * 
     * @param object
     * @param def
     *            Default value if the string is null
     * @return parsed string
     */
    public static String parseString(final Object object, final String def) {
        // Only null yields def; any other object gives its toString text.
        return object != null ? String.valueOf(object) : def;
    }

    /**
     * Parse a URL
     * 
     * @param url_string
     * @return parsed URL
     */
    public static URL parseURL(String url_string) {
        URL url = null;
        if (url_string != null)
            try {
                // The URL constructor only parses and never connects; null or malformed input
                // gives null.
                url = new URL(url_string);
            } catch (MalformedURLException ignored) {
            }
        return url;
    }

}
