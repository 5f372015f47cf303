/*
 * Turns JSON arrays into a Group by handing each element to a sub-parser. Object input is accepted
 * only when every value is an array, and all of those arrays' elements land in one flat Group.
 */
package com.ixderia.bean;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupParser extends AbstractParser<Group> {

	private Parser<? extends KachaType> mSubParser;

	public GroupParser(Parser<? extends KachaType> subParser) {
		mSubParser = subParser;
	}

	@Override
	public Group<KachaType> parse(JSONObject json) throws JSONException {
		final Group<KachaType> group = new Group<KachaType>();
		// Keys are visited in the order the object's iterator gives; an empty object yields an
		// empty Group.
		final Iterator keys = json.keys();
		while (keys.hasNext()) {
			final Object value = json.get((String) keys.next());
			if (value instanceof JSONArray) {
				parse(group, (JSONArray) value);
			} else {
				throw new JSONException("Could not parse data.");
			}
		}
		return group;
	}

	@Override
	public Group parse(JSONArray ja) throws JSONException {
		final Group<KachaType> group = new Group<KachaType>();
		parse(group, ja);
		return group;
	}

	@SuppressWarnings("unchecked")
	private void parse(Group group, JSONArray ja) throws JSONException {
		final int length = ja.length();
		for (int i = 0; i < length; ++i) {
			final Object obj = ja.get(i);
			final KachaType result;
			if (obj instanceof JSONArray) {
				result = mSubParser.parse((JSONArray) obj);
			} else {
				result = mSubParser.parse((JSONObject) obj);
			}
			group.add(result);
		}
	}
}
