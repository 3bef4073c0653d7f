/*
 * Handles two purchase screen buttons, told apart by kind. Kind 0 asks the billing client for
 * owned in-app purchases and passes the answer to PreferencesHolder kind 11. Any other kind sends
 * a premium user to MainActivityRAM and closes this screen. Otherwise it looks up the premium
 * product's details and, on a non-empty OK answer, launches the billing flow with the first
 * detail.
 */
package ads;

import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.BillingClient;

import java.util.Collections;

import helpers.PreferencesHolder;
import ram.swap.ram.expander.createram.virtual.AdsIntegration.PurchaseActivityRAM;
import ram.swap.ram.expander.createram.virtual.CommonFiles;
import ram.swap.ram.expander.createram.virtual.MainActivityRAM;

/**
 * Purchase screen buttons: 0 restores in-app purchases, 1 starts (home when premium, otherwise
 * the purchase flow of the premium product).
 */
public class PurchaseClickListener implements View.OnClickListener {
    public final PurchaseActivityRAM activity;
    public final int kind;

    public PurchaseClickListener(PurchaseActivityRAM activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        final PurchaseActivityRAM activity = this.activity;
        if (kind == 0) {
            activity.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(),
                    new PreferencesHolder(activity, 11));
            return;
        }
        // Premium is checked before any billing query, so an owner never sees the purchase flow
        // again.
        if (CommonFiles.getPremium(activity)) {
            activity.startActivity(new Intent(activity, MainActivityRAM.class));
            activity.finish();
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(Collections.singletonList(activity.premiumProductId)).setType("inapp").build();
        activity.billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
            // A failed or empty lookup launches nothing, and the tap then has no visible effect.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                activity.billingClient.launchBillingFlow(activity,
                        BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build());
            }
        });
    }
}
