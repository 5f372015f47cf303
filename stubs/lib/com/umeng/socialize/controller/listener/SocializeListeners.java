// Stand-in for Umeng's SocializeListeners: holds the share-result listener type.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

	public interface SnsPostListener {
		void onStart();

		/** eCode 200 means posted; this stand-in never posts, so it never passes 200. */
		void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity);
	}
}
