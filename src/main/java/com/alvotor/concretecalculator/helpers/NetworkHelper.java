/*
 * Reports whether the device's active network is Wi-Fi, mobile data or either, by reading the
 * connectivity system service on every call; nothing is cached between calls.
 */
package com.alvotor.concretecalculator.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

    public static boolean isWifiConnected(Context context) {

        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Get Wifi connection status
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();

        // False when there is no active network, when it is of another type, or when it exists but
        // is not yet connected.
        return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI && activeNetwork.isConnected();

    }

    public static boolean isMobileDataConnected(Context context) {

        ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Get mobile connection status
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();

        return activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE && activeNetwork.isConnected();

    }

    /**
     * Any other active network type yields false here, and the service is queried twice, once per
     * helper.
     */
    public static boolean isNetworkConnected(Context context) {
        return isWifiConnected(context) || isMobileDataConnected(context);
    }

}
