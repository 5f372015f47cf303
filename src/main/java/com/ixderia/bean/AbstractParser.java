/*
 * Base for parsers that turn one JSONObject into a KachaType, which each subclass implements.
 */
package com.ixderia.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractParser<T extends KachaType> implements Parser<T> {

	@Override
	public abstract T parse(JSONObject jo) throws JSONException;

	/**
	 * Array input throws unless a subclass overrides this, as GroupParser does.
	 */
	@Override
	public Group parse(JSONArray ja) throws JSONException {
		throw new JSONException("Unexpected JSONArray parse type encountered.");
	}
}
