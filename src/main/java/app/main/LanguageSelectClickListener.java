/*
 * Confirms the chosen language: it saves the language under SelectedLanguageKey in the
 * Preferences_Key file and applies it as the app locale. It then routes onward by the same rules
 * as LanguageSelectBackCallback and finishes the picker.
 */
package app.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import helpers.PreferencesHolder;
import locale.LocaleUtils;

import ram.swap.ram.expander.createram.virtual.MainActivityRAM;
import ram.swap.ram.expander.createram.virtual.OnBoardingActivityRAM;
import ram.swap.ram.expander.createram.virtual.SelectLanguageActivityRAM;
import ram.swap.ram.expander.createram.virtual.SubscriptionActivityRAM;

public final class LanguageSelectClickListener implements View.OnClickListener {
    public final SelectLanguageActivityRAM activity;
    public final PreferencesHolder prefsHolder;

    public LanguageSelectClickListener(SelectLanguageActivityRAM activity, PreferencesHolder prefsHolder) {
        this.activity = activity;
        this.prefsHolder = prefsHolder;
    }

    @Override
    public final void onClick(View v) {
        SelectLanguageActivityRAM activity = this.activity;
        // selectedLanguage is read from the activity at tap time, so it holds the last item the
        // user picked.
        String selectedLanguage = activity.selectedLanguage;

        SharedPreferences.Editor editor = activity.getSharedPreferences("Preferences_Key", Context.MODE_PRIVATE).edit();
        editor.putString("SelectedLanguageKey", selectedLanguage);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // later reads see the new value even before the write finishes.
        editor.apply();

        // The locale is applied before navigating so that the next screen is created in the new
        // language.
        LocaleUtils.applyLocale(activity, selectedLanguage);
        LocaleUtils.applyLocale(activity, activity.selectedLanguage);

        if (activity.getIntent().hasExtra("isFromSplashPage")) {
            // A missing appOpenFirstTime key counts as a first launch, which sends the user to
            // onboarding with the splash extra.
            if (((SharedPreferences) prefsHolder.value).getBoolean("appOpenFirstTime", true)) {
                Intent onBoardingIntent = new Intent(activity, OnBoardingActivityRAM.class);
                onBoardingIntent.putExtra("isFromSplashPage", true);
                activity.startActivity(onBoardingIntent);
            } else {
                Intent subscriptionIntent = new Intent(activity.getApplicationContext(), SubscriptionActivityRAM.class);
                // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
                subscriptionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(subscriptionIntent);
            }
        } else {
            // Unlike the back path, this intent is built from the activity rather than the
            // application context. With NEW_TASK and CLEAR_TASK the main screen starts a fresh
            // task either way.
            Intent mainIntent = new Intent(activity, MainActivityRAM.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(mainIntent);
        }
        // finish runs after startActivity so the picker does not remain behind onboarding, which
        // is started without task flags.
        activity.finish();
    }
}
