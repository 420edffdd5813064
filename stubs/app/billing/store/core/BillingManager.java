// Stand-in for the billing service: there is no store here, so every purchase is answered unpaid.
package app.billing.store.core;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.billing.store.core.listener.BillingListener;

public class BillingManager {

    private static final BillingManager INSTANCE = new BillingManager();

    public final List<BillingListener> listeners = new ArrayList<>();

    public static BillingManager getInstance() {
        return INSTANCE;
    }

    public void launchPurchase(Activity activity, String productId, Bundle params) {
        for (BillingListener listener : listeners) {
            listener.onPurchaseFailed(params);
        }
    }
}
