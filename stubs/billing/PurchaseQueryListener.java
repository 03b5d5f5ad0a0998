// Stand-in for the Google Play Billing library, which is not served here: the owned purchases listener.
package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import java.util.List;

public interface PurchaseQueryListener {
    void onPurchasesQueried(BillingResult billingResult, List<Purchase> purchases);
}
