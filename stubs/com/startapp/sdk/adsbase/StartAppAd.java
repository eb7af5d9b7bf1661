// Stand-in for the StartApp (Start.io) SDK, com.startapp.sdk.adsbase, which Maven Central does
// not serve. Written from the app's calls only.
// It behaves as an ad network with no ad to give: a load with a listener is answered with
// onFailedToReceiveAd, a show with a listener with adNotDisplayed, both posted to the Android
// main thread as a network answer would be. No ad is ever shown and no video completes.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd {
    public enum AdMode {
        AUTOMATIC,
        REWARDED_VIDEO
    }

    private final Context context;
    private VideoListener videoListener;

    public StartAppAd(Context context) {
        this.context = context;
    }

    public static void disableSplash() {
    }

    public void loadAd() {
        loadAd(AdMode.AUTOMATIC, null);
    }

    public void loadAd(AdMode mode) {
        loadAd(mode, null);
    }

    public void loadAd(AdMode mode, final AdEventListener listener) {
        if (listener == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToReceiveAd(new Ad());
            }
        });
    }

    /** Nothing is loaded, so nothing is shown. */
    public boolean showAd() {
        return false;
    }

    public boolean showAd(final AdDisplayListener listener) {
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.adNotDisplayed(new Ad());
                }
            });
        }
        return false;
    }

    /** Loads and shows an interstitial in one call; here there is none to show. */
    public static boolean showAd(Context context) {
        return false;
    }

    public void setVideoListener(VideoListener listener) {
        this.videoListener = listener;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
