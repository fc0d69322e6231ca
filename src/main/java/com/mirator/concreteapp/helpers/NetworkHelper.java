/*
 * Static checks of the device's active network, made through ConnectivityManager.
 */
package com.mirator.concreteapp.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Class contains static tools related to network.
 */

public class NetworkHelper {
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connec = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
        // True only when an active network exists, is of Wi-Fi type and is connected; a null
        // active network, as with no connection at all, gives false.
        return activeNetwork != null &&
                activeNetwork.getType() == ConnectivityManager.TYPE_WIFI &&
                activeNetwork.isConnected();
    }

    public static boolean isMobileDataConnected(Context context) {
        ConnectivityManager connec = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE &&
                activeNetwork.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        // Any active network type other than Wi-Fi or mobile, such as Ethernet, counts as not
        // connected here.
        return isWifiConnected(context) || isMobileDataConnected(context);
    }
}
