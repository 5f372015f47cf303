// Stand-in for Umeng's SocializeConfig: keeps the listeners told about shares made from the share board.
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {
	private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();

	public void registerListener(SocializeListeners.SnsPostListener listener) {
		listeners.add(listener);
	}

	/** The registered listeners, in order (read by UMSocialService). */
	public List<SocializeListeners.SnsPostListener> getListeners() {
		return listeners;
	}
}
