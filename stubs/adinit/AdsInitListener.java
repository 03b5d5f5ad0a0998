// Stand-in for the Google Mobile Ads SDK, which is not served here: the initialization listener.
package adinit;

public interface AdsInitListener {
    void onInitialized(AdsInitStatus status);
}
