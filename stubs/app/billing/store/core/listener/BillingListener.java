// Stand-in for the billing library's listener: the callbacks that the billing stand-in reports to.
package app.billing.store.core.listener;

import android.os.Bundle;

import com.android.billingclient.api.Purchase;

public interface BillingListener {

    void onPurchaseFailed(Bundle config);
    void onBillingServiceReady();
    void onPurchaseSuccess(Purchase purchase, Bundle params);
    void onPurchaseUpdated(Purchase purchase, Bundle params);
}
