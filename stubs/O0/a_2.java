// Stand-in for the Google Mobile Ads SDK, which is not served here: an interstitial ad.
package O0;

import B0.g_2;
import B0.k_2;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class a_2 {
    private k_2 callback;

    // Loads an ad; the result arrives later on the main thread.
    public static void b(Context context, String adUnitId, g_2 request, final b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.b(new a_2());
            }
        });
    }

    public void c(k_2 callback) {
        this.callback = callback;
    }

    // Shows the ad: reports shown, then dismissed.
    public void e(Activity activity) {
        if (callback != null) {
            callback.e();
            callback.b();
        }
    }
}
