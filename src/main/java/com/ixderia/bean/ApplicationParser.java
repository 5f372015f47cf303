/*
 * Builds an ApplicationBean from one JSON object, copying each of three string keys only when that
 * key is present.
 */
package com.ixderia.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ApplicationParser extends AbstractParser<ApplicationBean>  {
	

	@Override
	public ApplicationBean parse(JSONObject jo) throws JSONException {
		ApplicationBean app = new ApplicationBean();
		// Keys with an err_ prefix map to unprefixed fields; an absent key leaves its field null.
		if (jo.has("err_code_id")) {
			app.setCodeId(jo.getString("err_code_id"));
		}
		if (jo.has("module_name")) {
			app.setModuleName(jo.getString("module_name"));
		}
		if (jo.has("err_code_description")) {
			app.setCodeDescription(jo.getString("err_code_description"));
		}
	
		return app;
	}

}
