/*
 * Entry screen that decides between the ad path and going straight on. When online, it requests a
 * consent update and runs a one-time query on the database reference filtered by appName. The
 * results go to a DatabaseListener that shares one-element count and query arrays with a
 * SplashListener. When offline, it calls loadInterstitialAd, which then goes straight to
 * openNextScreen. openNextScreen picks the next activity from the premium flag and finishes the
 * splash.
 */
package ram.swap.ram.expander.createram.virtual.AdsIntegration;

import callbacks.ActivityCallback;

import handlers.ResultCallback;

import android.content.Intent;
import android.os.Bundle;

import listeners.SplashListener;

import ram.swap.ram.expander.createram.virtual.CommonFiles;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.UserMessagingPlatform;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import app.main.LocalizedActivity;

import com.google.android.ump.ConsentRequestParameters;

import helpers.AdState;

import java.util.concurrent.atomic.AtomicBoolean;

import ram.swap.ram.expander.createram.virtual.MainActivity;
import ram.swap.ram.expander.createram.virtual.R;
import ram.swap.ram.expander.createram.virtual.SelectLanguageActivity;

import base.AdLoadCallback;

public class SplashActivity extends LocalizedActivity {

    public ConsentInformation consentInformation;
    public final AtomicBoolean adLoadInProgress = new AtomicBoolean(false);
    public InterstitialAd interstitialAd;
    public FirebaseDatabase database;
    public DatabaseReference reference;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        database = FirebaseDatabase.getInstance();

        getSharedPreferences("Preferences_Key", MODE_PRIVATE);

        // All reads start from this child node of the database root.
        reference = database.getReference().child("FerociousTech");

        if (CommonFiles.isOnline(this)) {
            ConsentRequestParameters consentParams = new ConsentRequestParameters.Builder().build();
            consentInformation = UserMessagingPlatform.getConsentInformation(this);
            // Consent success and failure go to separate callbacks, both tagged with code 12.
            consentInformation.requestConsentInfoUpdate(this, consentParams, new ActivityCallback(this, 12), new ResultCallback(this, 12));

            SplashListener listener = new SplashListener(this);

            // One-element arrays let the listener write back count and query values from inside
            // the callback.
            final int[] count = {0};
            final String[] query = {""};
            reference.orderByChild("appName").equalTo("RAMSwap").addListenerForSingleValueEvent(new DatabaseListener(this, count, query, listener));
        } else {
            loadInterstitialAd();
        }
    }

    public final void loadInterstitialAd() {

        // An ad is requested only when online, not premium, ads enabled and no ad already held;
        // any other case moves straight to the next screen.
        if (CommonFiles.isOnline(this) && !CommonFiles.getPremium(SplashActivity.this) && AdState.adsEnabled && interstitialAd == null) {
            int threshold = AdState.interstitialThreshold;
            // A threshold of 0 means no cap; with threshold 3 and interstitialCount 3, the ad is
            // skipped and the next screen opens. Otherwise the load result goes to AdLoadCallback
            // with code 2.
            if (threshold != 0 && AdState.interstitialCount >= threshold)
                openNextScreen();
            else
                InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(), new AdLoadCallback(this, 2));
        } else {
            openNextScreen();
        }
    }

    public final void openNextScreen() {

        boolean isPurchased = CommonFiles.getPremium(SplashActivity.this);

        // Premium users go straight to MainActivity; everyone else goes to language selection,
        // with an extra marking that they came from the splash.
        if (isPurchased) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        } else {
            Intent nextScreen = new Intent(SplashActivity.this, SelectLanguageActivity.class);
            nextScreen.putExtra("isFromSplashPage", true);
            startActivity(nextScreen);
        }
        // Finishing here keeps the splash off the back stack, so back from the next screen does
        // not return to it.
        finish();
    }
}
