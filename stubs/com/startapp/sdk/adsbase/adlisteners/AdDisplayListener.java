// Stand-in for the StartApp (Start.io) SDK, com.startapp.sdk.adsbase, which Maven Central does
// not serve. Written from the app's calls only.
package com.startapp.sdk.adsbase.adlisteners;

import com.startapp.sdk.adsbase.Ad;

public interface AdDisplayListener {
    void adHidden(Ad ad);

    void adDisplayed(Ad ad);

    void adClicked(Ad ad);

    void adNotDisplayed(Ad ad);
}
