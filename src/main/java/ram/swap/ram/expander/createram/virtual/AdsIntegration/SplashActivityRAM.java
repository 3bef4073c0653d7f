/*
 * Starts the app. It disables the shared ComponentLocator, then, when online, asks the User
 * Messaging Platform for updated consent information with ConsentSuccessListener and
 * ConsentFailureListener as callbacks. When offline it goes straight to navigateNext. navigateNext
 * picks the next screen from the stored premium flag, a first-launch preference and the inherited
 * component's showLanguage value, then finishes the splash so back cannot return to it.
 */
package ram.swap.ram.expander.createram.virtual.AdsIntegration;

import helpers.PreferencesHolder;

import app.main.LocalizedActivity;

import component.ComponentLocator;
import ads.ConsentFailureListener;
import ads.ConsentSuccessListener;
import ads.StartupHelper;

import com.google.android.ump.ConsentRequestParameters;

import ram.swap.ram.expander.createram.virtual.CommonFiles;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import java.util.concurrent.atomic.AtomicBoolean;

import ram.swap.ram.expander.createram.virtual.MainActivityRAM;
import ram.swap.ram.expander.createram.virtual.R;
import ram.swap.ram.expander.createram.virtual.SelectLanguageActivityRAM;
import ram.swap.ram.expander.createram.virtual.SubscriptionActivityRAM;

public class SplashActivityRAM extends LocalizedActivity {

  public InterstitialAd interstitialAd;
  public final AtomicBoolean adLoadStarted = new AtomicBoolean(false);
  public boolean isConsentChecked = false;
  public boolean isAdLoaded = false;
  public boolean isTimedOut = false;
  public boolean isPaused = false;
  public boolean hasNavigated = false;
  public static final int DEFAULT_ZERO = 0;
  public PreferencesHolder prefsHelper;
  public ConsentInformation consentInformation;
  public StartupHelper startupHelper;
  public Handler handler;

  public AdView bannerAd;
  public FrameLayout adContainer;

  @Override
  public final void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_screen_splash_ram);

    prefsHelper = new PreferencesHolder(this);
    ComponentLocator.getInstance(this).enabled = false;

    if (CommonFiles.isOnline(this)) {
      ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
      consentInformation = UserMessagingPlatform.getConsentInformation(this);
      consentInformation.requestConsentInfoUpdate(this, params, new ConsentSuccessListener(this), new ConsentFailureListener(this));
    } else {
      navigateNext();
    }
  }

  public final void navigateNext() {

    // hasNavigated makes this a one-time step: once it is set, later calls from any path return
    // without starting a second screen.
    if (hasNavigated) return;
    hasNavigated = true;

    if (CommonFiles.getPremium(SplashActivityRAM.this)) {
      startActivity(new Intent(SplashActivityRAM.this, MainActivityRAM.class));
    } else {
      // The holder's value is read as SharedPreferences. appOpenFirstTime defaults to true, so a
      // missing key counts as a first launch.
      boolean isFirst = ((SharedPreferences) prefsHelper.value)
              .getBoolean("appOpenFirstTime", true);
      boolean showLanguage = (component.showLanguage == 1);
      Intent nextIntent;
      // Example: a returning user (appOpenFirstTime false) with showLanguage 0 goes to
      // SubscriptionActivityRAM. If either condition holds, the language screen opens with
      // isFromSplashPage, which changes its button text to done and hides its up arrow.
      if (isFirst || showLanguage) {
        nextIntent = new Intent(SplashActivityRAM.this, SelectLanguageActivityRAM.class);
        nextIntent.putExtra("isFromSplashPage", true);
      } else {
        nextIntent = new Intent(SplashActivityRAM.this, SubscriptionActivityRAM.class);
      }

      startActivity(nextIntent);
    }

    // Runs on every branch, so the splash is always removed from the back stack.
    finish();
  }

}
