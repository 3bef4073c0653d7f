/*
 * One class fills three roles, chosen by constructor and kind: a preferences holder, a
 * purchases-query listener and a remote-config listener. Each callback casts owner to the type its
 * kind expects. An instance must therefore only be registered for the callback that matches its
 * kind.
 */
package helpers;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.BillingClient;

import java.util.List;

import app.main.AppBroadcastReceiver;
import component.AppComponent;
import component.ComponentLocator;
import ram.swap.ram.expander.createram.virtual.AdSettings;
import ram.swap.ram.expander.createram.virtual.AdsIntegration.PurchaseActivityRAM;
import ram.swap.ram.expander.createram.virtual.MainActivityRAM;
import remote.RemoteConfigCallback;

/**
 * Holds one value for its owner. Made from a Context it holds the app's SharedPreferences. Kind 9
 * (owner AppBroadcastReceiver) receives the remote ad settings; kind 11 (owner
 * PurchaseActivityRAM) receives the restored in-app purchases.
 */
public class PreferencesHolder implements PurchasesResponseListener, RemoteConfigCallback {

    public Object value;
    public final Object owner;
    public final int kind;

    public PreferencesHolder(Context context) {
        this.owner = context;
        this.kind = 0;
        this.value = context.getSharedPreferences("Preferences_Key", Context.MODE_PRIVATE);
    }

    /**
     * Leaves value null, because these instances act only as listeners.
     */
    public PreferencesHolder(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {
        PurchaseActivityRAM activity = (PurchaseActivityRAM) owner;
        // The owner cast happens before this check, so even a failed query needs a
        // PurchaseActivityRAM owner. A failed or empty query changes nothing.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending purchases are skipped. Each purchased match posts its own unlockPremium, so
            // two matching purchases post it twice.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                    && purchase.getProducts().contains(activity.premiumProductId)) {
                activity.runOnUiThread(activity::unlockPremium);
            }
        }
    }

    @Override
    public void onLoaded(AppComponent component) {
        // The receiver's own owner field holds the home screen, which is reached here through two
        // casts.
        MainActivityRAM activity = (MainActivityRAM) ((AppBroadcastReceiver) owner).owner;
        ComponentLocator locator = ComponentLocator.getInstance(activity);
        locator.component = component;
        // The flag is raised only after the component is stored.
        locator.configLoaded = true;
        AdSettings.onboardingAdMode = component.onBoardingBanner;
        activity.component = component;
    }

    @Override
    public void onError() {
    }
}
