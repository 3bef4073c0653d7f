/*
 * Both callbacks have empty bodies, so neither a finished setup nor a lost connection changes
 * anything, and this class never tries to reconnect.
 */
package callbacks;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Connection listener of the purchase screen's billing client: nothing waits for the connection.
 */
public class ProductDetailsMapper implements BillingClientStateListener {
    public final int kind;

    public ProductDetailsMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
