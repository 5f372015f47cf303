/*
 * Builds a ShareConfigBean from one JSON object by copying up to six string keys, each only when
 * present.
 */
package com.ixderia.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareConfigParser extends AbstractParser<ShareConfigBean> {

	@Override
	public ShareConfigBean parse(JSONObject jo) throws JSONException {
		ShareConfigBean shareConfigBean = new ShareConfigBean();
		// A missing key leaves its field null; a present key is read with getString, and any
		// JSONException that call raises ends the parse.
		if (jo.has("share_id")) {
			shareConfigBean.setShare_id(jo.getString("share_id"));
		}
		if (jo.has("module")) {
			shareConfigBean.setModule(jo.getString("module"));
		}
		if (jo.has("url_domain")) {
			shareConfigBean.setUrl_domain(jo.getString("url_domain"));
		}
		if (jo.has("ip_domain")) {
			shareConfigBean.setIp_domain(jo.getString("ip_domain"));
		}
		if (jo.has("file_name")) {
			shareConfigBean.setFile_name(jo.getString("file_name"));
		}
		if (jo.has("description")) {
			shareConfigBean.setDescription(jo.getString("description"));
		}
		return shareConfigBean;
	}

}
