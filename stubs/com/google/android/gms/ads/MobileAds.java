/*
 * Stand-in for the mobile ads service (no ad network is reached here); see AdView. Initializing
 * does nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
