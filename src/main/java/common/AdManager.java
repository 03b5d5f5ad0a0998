/*
 * Static ad and connectivity helpers. isNetworkAvailable asks the ConnectivityManager for the
 * active network and reports whether it is connected; it returns false when there is no active
 * network. showInterstitial starts a fresh interstitial load on every call and shows the ad from
 * the load callback. The ad therefore appears later, over the context that was passed in.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import jalraRio.FullscreenActivity;
import jalraRio.R;

public class AdManager {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Loads an interstitial and shows it as soon as it arrives; the full version shows none.
     */
    public static void showInterstitial(final Context context) {
        // The full version neither loads nor shows an interstitial.
        if (FullscreenActivity.fullVersion) return;
        InterstitialAd.load(context,
                context.getString(R.string.interstitial_ad_unit_id),
                new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    }
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // The context must be an Activity. Any other Context fails here with a
                        // ClassCastException.
                        ad.show((Activity) context);
                    }
                });
    }
}
