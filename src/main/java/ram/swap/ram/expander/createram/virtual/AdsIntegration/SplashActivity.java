package ram.swap.ram.expander.createram.virtual.AdsIntegration;

import callbacks.ActivityCallback;

import handlers.ResultCallback;

import android.content.Intent;
import android.os.Bundle;

import listeners.SplashListener;

import prefs.AppPreferences;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import ui.CoreActivity;

import consent.ConsentParams;

import helpers.AdState;

import java.util.concurrent.atomic.AtomicBoolean;

import ram.swap.ram.expander.createram.virtual.MainActivity;
import ram.swap.ram.expander.createram.virtual.R;
import ram.swap.ram.expander.createram.virtual.SelectLanguageActivity;

import base.AdLoadCallback;

public class SplashActivity extends CoreActivity {

    public zzj consentInformation;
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

        reference = database.getReference().child("FerociousTech");

        if (AppPreferences.isAdsAllowed(this)) {
            ConsentParams consentParams = new ConsentParams();
            consentInformation = zza.zza(this).zzb();
            consentInformation.requestConsentInfoUpdate(this, consentParams, new ActivityCallback(this, 12), new ResultCallback(this, 12));

            SplashListener listener = new SplashListener(this);

            final int[] count = {0};
            final String[] query = {""};
            reference.orderByChild("appName").equalTo("RAMSwap").addListenerForSingleValueEvent(new DatabaseListener(this, count, query, listener));
        } else {
            loadInterstitialAd();
        }
    }

    public final void loadInterstitialAd() {

        if (AppPreferences.isAdsAllowed(this) && !AppPreferences.isPurchased(SplashActivity.this) && AdState.adsEnabled && interstitialAd == null) {
            int threshold = AdState.interstitialThreshold;
            if (threshold != 0 && AdState.interstitialCount >= threshold)
                openNextScreen();
            else
                InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(), new AdLoadCallback(this, 2));
        } else {
            openNextScreen();
        }
    }

    public final void openNextScreen() {

        boolean isPurchased = AppPreferences.isPurchased(SplashActivity.this);

        if (isPurchased) {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        } else {
            Intent nextScreen = new Intent(SplashActivity.this, SelectLanguageActivity.class);
            nextScreen.putExtra("isFromSplashPage", true);
            startActivity(nextScreen);
        }
        finish();
    }
}
