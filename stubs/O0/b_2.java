// Stand-in for the Google Mobile Ads SDK, which is not served here: the interstitial load callback.
package O0;

import B0.l_2;

public abstract class b_2 {
    public abstract void a(l_2 loadAdError);

    public abstract void b(Object ad);
}
