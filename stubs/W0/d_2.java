// Stand-in for the Google Mobile Ads SDK, which is not served here: the rewarded ad load callback.
package W0;

import B0.l_2;

public abstract class d_2 {
    public abstract void a(l_2 loadAdError);

    public abstract void b(Object ad);
}
