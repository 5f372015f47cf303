// Stand-in for Umeng's UMSocialService: keeps per-platform share content; sharing posts nothing and says so.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {
	/** The eCode passed to listeners: the share service is not available, nothing was posted (never 200). */
	private static final int NOT_POSTED = 40000;

	private final String descriptor;
	private final SocializeConfig config = new SocializeConfig();
	private final Map<SHARE_MEDIA, BaseShareContent> contents = new LinkedHashMap<SHARE_MEDIA, BaseShareContent>();

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
	}

	/** Sets the content shared to the content's platform, replacing any set before. */
	public void setShareMedia(BaseShareContent content) {
		contents.put(content.getPlatform(), content);
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/** Shares to one platform: nothing is posted, so the listener hears onStart then onComplete with NOT_POSTED. */
	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		notPosted(listener, platform);
	}

	/**
	 * Shows a list of the platforms that have content set; picking one posts nothing and tells the registered
	 * listeners so (onStart, then onComplete with NOT_POSTED). The flag is not used by this stand-in.
	 */
	public void openShare(final Activity activity, boolean flag) {
		final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>(contents.keySet());
		String[] names = new String[platforms.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = platforms.get(i).toString();
		}
		new AlertDialog.Builder(activity).setTitle("Share (" + descriptor + ")")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Toast.makeText(activity, "Sharing is not available: nothing was posted", Toast.LENGTH_SHORT).show();
						for (SocializeListeners.SnsPostListener listener : config.getListeners()) {
							notPosted(listener, platforms.get(which));
						}
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	private static void notPosted(SocializeListeners.SnsPostListener listener, SHARE_MEDIA platform) {
		listener.onStart();
		listener.onComplete(platform, NOT_POSTED, new SocializeEntity());
	}
}
