// Stand-in for the Google Mobile Ads SDK, which is not served here: a rewarded ad.
package W0;

import B0.g_2;
import B0.k_2;
import B0.o_2;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class c_2 {
    private k_2 callback;

    // Loads an ad; the result arrives later on the main thread.
    public static void b(Context context, String adUnitId, g_2 request, final d_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loadCallback.b(new c_2());
            }
        });
    }

    public void c(k_2 callback) {
        this.callback = callback;
    }

    // Shows the ad: reports shown, then the reward, then dismissed.
    public void d(Activity activity, o_2 rewardListener) {
        if (callback != null) callback.e();
        if (rewardListener != null) rewardListener.a(new b_2("reward", 1));
        if (callback != null) callback.b();
    }
}
