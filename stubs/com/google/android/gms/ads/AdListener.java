/* Stand-in for the ad service's listener (see AdView); the app overrides both calls. */
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
