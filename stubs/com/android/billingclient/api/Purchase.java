// Stand-in for the Google Play Billing library, which is not served here: an owned purchase.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final List<String> skus = new ArrayList<>();
    private final String token;
    boolean acknowledged;

    Purchase(String sku, String token) {
        skus.add(sku);
        this.token = token;
    }

    public List<String> getSkus() {
        return new ArrayList<>(skus);
    }

    public String getPurchaseToken() {
        return token;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
