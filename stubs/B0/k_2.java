// Stand-in for the Google Mobile Ads SDK, which is not served here: the full-screen content callback.
package B0;

public abstract class k_2 {
    // The ad was dismissed.
    public void b() {
    }

    // The ad failed to show.
    public void c(b_2 adError) {
    }

    // The ad was shown.
    public void e() {
    }
}
