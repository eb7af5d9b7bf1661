package com.seltetor.winrewards;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Checks for mobile or Wi-Fi connectivity.
 */
public class InternetCheck {
    public boolean isInternetOn(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Network types 0 and 1 are mobile and Wi-Fi. A connection that is still being set up
        // counts as online.
        if (cm.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTED ||
                cm.getNetworkInfo(0).getState() == NetworkInfo.State.CONNECTING ||
                cm.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTING ||
                cm.getNetworkInfo(1).getState() == NetworkInfo.State.CONNECTED) {
            return true;
        } else if (
                cm.getNetworkInfo(0).getState() == NetworkInfo.State.DISCONNECTED ||
                        cm.getNetworkInfo(1).getState() == NetworkInfo.State.DISCONNECTED) {
            return false;
        }
        // Any other state reports offline.
        return false;
    }
}
