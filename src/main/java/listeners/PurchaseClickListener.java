/*
 * One class serves two buttons through mode. The buy path first checks that the billing client is
 * connected. It then asks the client for the in-app product's details asynchronously and starts
 * the purchase flow from the callback, using the details that match the product id.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.Collections;

import ram.swap.ram.expander.createram.virtual.AdsIntegration.PurchaseActivity;
import ram.swap.ram.expander.createram.virtual.CommonFiles;
import ram.swap.ram.expander.createram.virtual.MainActivity;

/**
 * Mode 0 buys the full access product once billing is connected; mode 1 starts the app.
 */
public final class PurchaseClickListener implements View.OnClickListener {
    public final PurchaseActivity activity;
    public final int mode;

    public PurchaseClickListener(PurchaseActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        final PurchaseActivity a = activity;
        if (mode == 1) {
            a.startActivity(new Intent(a, MainActivity.class));
            // Finishing this screen means back from the home screen does not return to the offer.
            a.finish();
            return;
        }
        // Without a connected client no query is sent, and the user sees a message instead.
        if (!a.billingClient.isReady()) {
            CommonFiles.showMessage(a, "Billing is not available, please try again later.");
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(a.productId)).setType(BillingClient.SkuType.INAPP).build();
        a.billingClient.querySkuDetailsAsync(params, (billingResult, list) -> {
            // A failed query or a null list ends here with no message to the user.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                for (SkuDetails details : list) {
                    if (a.productId.equals(details.getSku())) {
                        // The outcome of the flow arrives through the billing client's
                        // purchases-updated listener, not in this callback.
                        a.billingClient.launchBillingFlow(a, BillingFlowParams.newBuilder().setSkuDetails(details).build());
                    }
                }
            }
        });
    }
}
