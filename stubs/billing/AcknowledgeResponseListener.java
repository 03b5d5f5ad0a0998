// Stand-in for the Google Play Billing library, which is not served here: the acknowledge listener.
package billing;

import com.android.billingclient.api.BillingResult;

public interface AcknowledgeResponseListener {
    void onAcknowledged(BillingResult billingResult);
}
