// Stand-in for the Google Play Billing library, which is not served here: the connection listener.
package billing;

import com.android.billingclient.api.BillingResult;

public interface ConnectionStateListener {
    void onSetupFinished(BillingResult billingResult);

    void onServiceDisconnected();
}
