package ram.swap.ram.expander.createram.virtual.AdsIntegration;

import setup.BillingSetupListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.emoji2.text.f_2;

import base.BaseActivity;

import prefs.AppPreferences;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import query.PurchaseQueryBuilder;

import billing.BillingConnection;
import billing.BillingResponse;
import billing.PurchaseUpdateListener;

import helpers.AdState;

import java.util.List;

import org.json.JSONObject;

import acknowledge.AcknowledgeParams;

import listeners.PurchaseClickListener;

import callbacks.ActivityCallback;

import handlers.ResultCallback;

import ram.swap.ram.expander.createram.virtual.R;

public class PurchaseActivity extends BaseActivity implements PurchaseUpdateListener {

    public LinearLayout purchaseLayout;
    public BillingConnection billingClient;
    public Button startButton;
    public Button buyButton;
    public final String productId = "ram.swap.ram.expander.ferocious";

    @Override
    public final void onBackPressed() {
        startActivity(new Intent(PurchaseActivity.this, ExitScreen.class));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);

        startButton = findViewById(R.id.startOptBtn);
        buyButton = findViewById(R.id.fullAccessBtn);
        purchaseLayout = findViewById(R.id.purchaseButtons);

        f_2 f2 = new f_2(PurchaseActivity.this);
        f2.a = new BillingSetupListener();
        f2.c = PurchaseActivity.this;
        billingClient = f2.a();
        billingClient.connect(new BillingSetupListener());
        PurchaseQueryBuilder queryBuilder = new PurchaseQueryBuilder();
        queryBuilder.productType = "inapp";
        billingClient.queryPurchases(queryBuilder.build(), new ActivityCallback(this, 11));

        boolean purchased = AppPreferences.isPurchased(this);

        if (purchased) {
            purchaseLayout.setVisibility(View.INVISIBLE);
            startButton.setText("Get Start");
        }

        buyButton.setOnClickListener(new PurchaseClickListener(this, 0));
        startButton.setOnClickListener(new PurchaseClickListener(this, 1));
    }

    @Override
    public final void onPurchasesUpdated(BillingResponse billingResult, List<Purchase> purchases) {

        int responseCode = billingResult.responseCode;
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (final Purchase purchase : purchases) {
                if (purchase.a() == Purchase.PurchaseState.PURCHASED) {
                    ResultCallback resultCallback = new ResultCallback(PurchaseActivity.this, 11);
                    JSONObject jsonObject = purchase.c;
                    if (!jsonObject.optBoolean("acknowledged", true)) {
                        BillingConnection billingClient = PurchaseActivity.this.billingClient;
                        String optString = jsonObject.optString("token", jsonObject.optString("purchaseToken"));
                        if (optString == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        AcknowledgeParams obj = new AcknowledgeParams();
                        obj.purchaseToken = optString;
                        billingClient.acknowledge(obj, resultCallback);
                    } else if (purchase.b().contains(productId)) {
                        unlockApp();
                    }
                }
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            // cancelled by the user, nothing to unlock
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            unlockApp();
        }
    }

    public final void unlockApp()
    {
        AppPreferences.setPurchased(getApplicationContext(), true);
        AdState.adsEnabled = false;
        AdState.showBanner = false;
        AdState.showInterstitial = false;
        purchaseLayout.setVisibility(View.INVISIBLE);
        startButton.setText("Get Start");
    }
}
