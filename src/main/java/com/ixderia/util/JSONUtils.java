/*
 * Turns a server response string into a KachaType by letting one Parser handle whichever top-level
 * shape the text holds.
 */
package com.ixderia.util;

import com.ixderia.bean.KachaType;
import com.ixderia.bean.Parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JSONUtils {

	/**
	 * Parses the first JSON value in content with parser: an array goes to parse(JSONArray), an
	 * object to parse(JSONObject). Anything else throws JSONException.
	 */
	public static KachaType consume(Parser<? extends KachaType> parser, String content) throws JSONException {
		// nextValue reads just one value, so any text after it is ignored; a bare string, number
		// or null reaches the throw.
		Object value = new JSONTokener(content).nextValue();
		if (value instanceof JSONArray)
			return parser.parse((JSONArray) value);
		if (value instanceof JSONObject)
			return parser.parse((JSONObject) value);
		throw new JSONException("Not a JSON object or array: " + content);
	}
}
