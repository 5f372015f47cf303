/*
 * Receives broadcasts and ignores them, because onReceive has an empty body.
 */
package com.ixderia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class XgReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
