package ram.swap.ram.expander.createram.virtual.AdsIntegration;

import G2.s_2;

import helpers.PreferencesHolder;

import app.main.LocalizedActivity;

import callbacks.ProductDetailsMapper;

import ads.AcknowledgeListener;
import ads.AppComponent;
import ads.PurchaseClickListener;

import W0.a_2;
import W0.c_2;
import W0.e_2;
import W0.i_2;
import W0.o_2;

import utils.AppPreferences;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.android.billingclient.api.Purchase;

import java.util.List;

import ram.swap.ram.expander.createram.virtual.R;

public class PurchaseActivityRAM extends LocalizedActivity implements o_2 {

    public e_2 billingClient;
    public final String premiumProductId = "YOUR_PRODUCT_ID";
    public Button startButton;
    public LinearLayout buyLayout;
    public Button restoreButton;


    @Override
    public final void onBackPressed() {
        startActivity(new Intent(this, ExitScreenRAM.class));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_purchase_ram);
        startButton = findViewById(R.id.continueButton);
        restoreButton = findViewById(R.id.restoreButton);
        buyLayout = findViewById(R.id.buyLayout);

        c_2 builder = new c_2(this);
        builder.b = new ProductDetailsMapper(10);
        builder.c = this;
        billingClient = builder.a();
        billingClient.f(new ProductDetailsMapper(5));
        s_2 params = new s_2(3);
        params.b = "inapp";
        billingClient.d(params.a(), new PreferencesHolder(this, 11));
        
        if (AppPreferences.isPurchased(this)) {
            buyLayout.setVisibility(View.INVISIBLE);
            startButton.setText("Get Start");
        }
        
        restoreButton.setOnClickListener(new PurchaseClickListener(this, 0));
        startButton.setOnClickListener(new PurchaseClickListener(this, 1));
    }

    @Override
    public final void onPurchasesUpdated(i_2 result, List<Purchase> purchases) {
        int code = result.a;

        if (code == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.a() == 1) {
                    AcknowledgeListener ackListener = new AcknowledgeListener(PurchaseActivityRAM.this);
                    if (!purchase.c.optBoolean("acknowledged", true)) {
                        e_2 client = billingClient;
                        String token = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        a_2 ackParams = new a_2();
                        ackParams.a = token;
                        client.g(ackParams, ackListener);
                    } else {
                        // Purchase already acknowledged
                        List<String> ids = purchase.b();
                        if (ids.contains(premiumProductId)) {
                            unlockPremium();
                        }
                    }
                }
            }
        } else if (code == 1) {
            // canceled by the user, nothing to do
        } else if (code == 7) {
            unlockPremium();
        }
    }

    public final void unlockPremium() {
        AppPreferences.setPurchased(getApplicationContext(), true);
        component = new AppComponent(true);
        buyLayout.setVisibility(View.INVISIBLE);
        startButton.setText("Get Start");
    }
}
