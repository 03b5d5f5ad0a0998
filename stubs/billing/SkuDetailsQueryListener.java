// Stand-in for the Google Play Billing library, which is not served here: the product details listener.
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import java.util.List;

public interface SkuDetailsQueryListener {
    void onSkuDetailsQueried(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
