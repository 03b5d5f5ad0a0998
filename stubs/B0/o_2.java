// Stand-in for the Google Mobile Ads SDK, which is not served here: the reward listener.
package B0;

public interface o_2 {
    void a(W0.b_2 rewardItem);
}
