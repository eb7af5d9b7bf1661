/*
 * Reports whether the device has network access by reading the states of network types 0 and 1
 * from ConnectivityManager.
 */
package com.seltetor.winrewards;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetCheck {
    public boolean isInternetOn(Context context){
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Connected or connecting on either type counts as online.
        if (state(cm, 0) == NetworkInfo.State.CONNECTED ||
                state(cm, 0) == NetworkInfo.State.CONNECTING ||
                state(cm, 1) == NetworkInfo.State.CONNECTING ||
                state(cm, 1) == NetworkInfo.State.CONNECTED) {
            return true;
        } else if (
                state(cm, 0) == NetworkInfo.State.DISCONNECTED ||
                        state(cm, 1) == NetworkInfo.State.DISCONNECTED) {
            return false;
        }
        // Any other state on both types, such as suspended or unknown, also ends here with false.
        return false;
    }

    // A device without that network (a Wi-Fi-only tablet has no mobile one) gets no NetworkInfo for it.
    private static NetworkInfo.State state(ConnectivityManager cm, int type) {
        NetworkInfo info = cm.getNetworkInfo(type);
        return info == null ? NetworkInfo.State.DISCONNECTED : info.getState();
    }
}
