// Stand-in for the StartApp (Start.io) SDK, com.startapp.sdk.adsbase, which Maven Central does
// not serve. Written from the app's calls only.
package com.startapp.sdk.adsbase;

public interface VideoListener {
    void onVideoCompleted();
}
