/*
 * Returns the SSID of the current Wi-Fi connection from WifiManager, or null when it is empty.
 */
package com.ixderia.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

public class WifiUtils
{
    public static String getWifiTitle(final Context ctx) {

        WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String ssidStr = wifiInfo.getSSID();
        if (TextUtils.isEmpty(ssidStr)) {
            ssidStr = null;
        } else {
            // SSID 可能带有双引号，去掉引号
            if(ssidStr.charAt(0) == '\"') {
                // Splitting a quoted SSID such as "home" on the quote character gives an empty
                // first element and then home, so index 1 is the bare name.
                ssidStr = ssidStr.split("\"")[1];
            }
        }
        return ssidStr;
    }

}
