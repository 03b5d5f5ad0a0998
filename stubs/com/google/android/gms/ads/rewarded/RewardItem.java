// Stand-in for the Google Mobile Ads SDK, which is not served here: a reward item.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    RewardItem() {
    }
}
