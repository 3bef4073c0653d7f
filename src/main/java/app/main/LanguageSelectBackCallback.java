/*
 * Handles back on the language picker by sending the user onward instead of back. From the splash
 * flow it goes to onboarding on first launch, or to the subscription screen otherwise; from
 * anywhere else it goes to the main screen. The picker is finished every time, so back cannot
 * return to it.
 */
package app.main;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.activity.OnBackPressedCallback;

import helpers.PreferencesHolder;

import ram.swap.ram.expander.createram.virtual.MainActivityRAM;
import ram.swap.ram.expander.createram.virtual.OnBoardingActivityRAM;
import ram.swap.ram.expander.createram.virtual.SelectLanguageActivityRAM;
import ram.swap.ram.expander.createram.virtual.SubscriptionActivityRAM;

public final class LanguageSelectBackCallback extends OnBackPressedCallback {
    public final SelectLanguageActivityRAM activity;
    public final PreferencesHolder prefsHolder;

    public LanguageSelectBackCallback(SelectLanguageActivityRAM activity, PreferencesHolder prefsHolder) {
        super(true);
        this.activity = activity;
        this.prefsHolder = prefsHolder;
    }

    @Override
    public final void handleOnBackPressed() {
        SelectLanguageActivityRAM activity = this.activity;
        // Only the presence of isFromSplashPage matters; its value is not read.
        if (activity.getIntent().hasExtra("isFromSplashPage")) {
            // prefsHolder.value must hold SharedPreferences. A missing appOpenFirstTime key counts
            // as a first launch.
            if (((SharedPreferences) prefsHolder.value).getBoolean("appOpenFirstTime", true)) {
                Intent onBoardingIntent = new Intent(activity, OnBoardingActivityRAM.class);
                // The extra is passed on so that onboarding can tell it was reached from the
                // splash flow.
                onBoardingIntent.putExtra("isFromSplashPage", true);
                activity.startActivity(onBoardingIntent);
            } else {
                Intent subscriptionIntent = new Intent(activity.getApplicationContext(), SubscriptionActivityRAM.class);
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                subscriptionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(subscriptionIntent);
            }
        } else {
            Intent mainIntent = new Intent(activity.getApplicationContext(), MainActivityRAM.class);
            // Clearing the task removes every earlier screen, so back from the main screen does
            // not return here.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(mainIntent);
        }
        activity.finish();
    }
}
