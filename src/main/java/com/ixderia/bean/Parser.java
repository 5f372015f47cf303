/*
 * Contract for turning a JSONObject into one KachaType, or a JSONArray into a Group.
 */
package com.ixderia.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public interface Parser<T extends KachaType> {
	public T parse(JSONObject jo) throws JSONException;

	public Group parse(JSONArray ja) throws JSONException;
}
