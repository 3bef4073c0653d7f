/*
 * Listens to the subscription screen's Play Billing connection. A finished setup is logged with
 * its response code, and a lost connection is ignored, so no reconnect starts from here.
 */
package connection;

import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import ram.swap.ram.expander.createram.virtual.SubscriptionActivity;

/**
 * Mode 9: the subscription screen's billing connection. It only logs the result.
 */
public final class PurchaseUpdateCallback implements BillingClientStateListener {
    public final SubscriptionActivity activity;
    public final int mode;

    public PurchaseUpdateCallback(SubscriptionActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.d("SubscriptionActivity", "Billing setup finished: " + billingResult.getResponseCode());
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
