// Stand-in for the Google Mobile Ads SDK, which is not served here: the SDK entry point.
package com.google.android.gms.ads;

import adconfig.AdRequestConfig;
import adinit.AdsInitListener;
import adinit.AdsInitStatus;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {

    public static void setRequestConfiguration(AdRequestConfig config) {
    }

    public static void initialize(Context context, final AdsInitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitialized(new AdsInitStatus());
            }
        });
    }
}
