/*
 * Builds a RequestConfigBean from one JSON object, copying each of its three keys only if present.
 */
package com.ixderia.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestConfigParser extends AbstractParser<RequestConfigBean> {

	@Override
	public RequestConfigBean parse(JSONObject jo) throws JSONException {
		RequestConfigBean requestUrlBean = new RequestConfigBean();
		// The has check keeps a missing key from reaching getString; any JSONException getString
		// raises propagates to the caller.
		if (jo.has("command_id")) {
			requestUrlBean.setCommand_id(jo.getString("command_id"));
		}
		if (jo.has("request_domain")) {
			requestUrlBean.setRequest_domain(jo.getString("request_domain"));
		}
		if (jo.has("request_file")) {
			requestUrlBean.setRequest_file(jo.getString("request_file"));
		}
		return requestUrlBean;
	}

}
