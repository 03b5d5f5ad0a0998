// Stand-in for the Google Mobile Ads SDK, which is not served here: the initialization status.
package adinit;

/**
 * Empty here, while the SDK's status maps each adapter to its state.
 */
public class AdsInitStatus {
}
