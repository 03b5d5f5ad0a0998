package common;

import B0.g_2;
import B0.l_2;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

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
        if (FullscreenActivity.fullVersion) return;
        O0.a_2.b(context,
                context.getString(R.string.interstitial_ad_unit_id),
                new g_2.a_2().g(),
                new O0.b_2() {
                    @Override
                    public void a(@NonNull l_2 loadAdError) {
                    }
                    @Override
                    public void b(@NonNull Object ad) {
                        ((O0.a_2) ad).e((Activity) context);
                    }
                });
    }
}
