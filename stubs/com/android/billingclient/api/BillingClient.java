// Stand-in for the Google Play Billing library, which is not served here: the billing client.
// It answers unpaid: nothing is owned unless a test calls markOwnedForTest.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import billing.AcknowledgeParams;
import billing.AcknowledgeResponseListener;
import billing.ConnectionStateListener;
import billing.PurchaseQueryListener;
import billing.PurchaseUpdateListener;
import billing.SkuDetailsQueryListener;
import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    private static final List<Purchase> owned = new ArrayList<>();
    private static PurchaseUpdateListener lastListener;
    private static int tokenCount;

    private final PurchaseUpdateListener listener;

    private BillingClient(PurchaseUpdateListener listener) {
        this.listener = listener;
    }

    public static class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static class SkuType {
        public static final String INAPP = "inapp";
    }

    public static class Builder {
        private PurchaseUpdateListener listener;

        Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchaseUpdateListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A null listener is accepted here, unlike the library's build, which throws when no
         * listener was set.
         */
        public BillingClient build() {
            lastListener = listener;
            return new BillingClient(listener);
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    // For tests only: records an owned purchase for sku and hands it to the purchase update
    // listener of the most recently built client.
    public static void markOwnedForTest(String sku) {
        Purchase purchase = null;
        for (Purchase p : owned) {
            if (p.getSkus().contains(sku)) purchase = p;
        }
        if (purchase == null) {
            tokenCount++;
            purchase = new Purchase(sku, "token-" + tokenCount + "-" + sku);
            owned.add(purchase);
        }
        if (lastListener != null) {
            List<Purchase> list = new ArrayList<>();
            list.add(purchase);
            lastListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), list);
        }
    }

    // For tests only: forgets all owned purchases and the last client's listener.
    public static void resetForTest() {
        owned.clear();
        lastListener = null;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Setup always reports OK on the next main-looper turn and nothing here ever calls
     * onServiceDisconnected, whereas the library's connection can fail or drop.
     */
    public void startConnection(final ConnectionStateListener stateListener) {
        post(new Runnable() {
            @Override
            public void run() {
                stateListener.onSetupFinished(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    /**
     * Details come from the fixed priceOf table instead of the store, and every SKU requested gets
     * an entry.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsQueryListener queryListener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus()) {
            details.add(new SkuDetails(sku, priceOf(sku)));
        }
        post(new Runnable() {
            @Override
            public void run() {
                queryListener.onSkuDetailsQueried(new BillingResult(BillingResponseCode.OK), details);
            }
        });
    }

    private static String priceOf(String sku) {
        if (sku.equals("adv_remove_plus_00")) return "$1.99";
        if (sku.equals("adv_remove_plus_01")) return "$2.99";
        return "$0.99";
    }

    /**
     * skuType is ignored, unlike the library, which returns only purchases of that type; the
     * listener gets the owned list as copied at call time.
     */
    public void queryPurchasesAsync(String skuType, final PurchaseQueryListener queryListener) {
        final List<Purchase> list = new ArrayList<>(owned);
        post(new Runnable() {
            @Override
            public void run() {
                queryListener.onPurchasesQueried(new BillingResult(BillingResponseCode.OK), list);
            }
        });
    }

    public void acknowledgePurchase(AcknowledgeParams params, final AcknowledgeResponseListener ackListener) {
        for (Purchase p : owned) {
            if (p.getPurchaseToken().equals(params.getPurchaseToken())) p.acknowledged = true;
        }
        post(new Runnable() {
            @Override
            public void run() {
                ackListener.onAcknowledged(new BillingResult(BillingResponseCode.OK));
            }
        });
    }

    // Launches the purchase flow; the flow always ends cancelled and nothing is bought.
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams flowParams) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
                }
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }
}
