/*
 * Routes the user away from the language screen when back is pressed, through the same static
 * route the continue button uses. The target depends on how the screen was opened, read from its
 * launching intent, and on a first-open flag in the preferences that params holds.
 */
package common;

import android.content.Intent;

import androidx.activity.OnBackPressedCallback;

import helper.ProductQueryParams;
import ram.swap.ram.expander.createram.virtual.MainActivity;
import ram.swap.ram.expander.createram.virtual.OnBoardingActivity;
import ram.swap.ram.expander.createram.virtual.SelectLanguageActivity;
import ram.swap.ram.expander.createram.virtual.SubscriptionActivity;

/**
 * Back on the language screen: the same route as the continue button, without saving the language.
 */
public final class LanguageContinueCallback extends OnBackPressedCallback {
    public final SelectLanguageActivity activity;
    public final ProductQueryParams params;

    public LanguageContinueCallback(SelectLanguageActivity activity, ProductQueryParams params) {
        // Enabled from the start, so it handles the system back press for as long as it is
        // registered.
        super(true);
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void handleOnBackPressed() {
        route(activity, params);
    }

    /**
     * From the splash page: onboarding on the first open, else the subscription screen in a fresh
     * task. From the home menu: the home screen in a fresh task. The language screen finishes.
     */
    public static void route(SelectLanguageActivity activity, ProductQueryParams params) {
        if (activity.getIntent().hasExtra("isFromSplashPage")) {
            // The flag defaults to true, so a missing key counts as the first open. Nothing here
            // sets it to false.
            if (params.preferences.getBoolean("appOpenFirstTime", true)) {
                Intent intent = new Intent(activity, OnBoardingActivity.class);
                intent.putExtra("isFromSplashPage", true);
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity.getApplicationContext(), SubscriptionActivity.class);
                // NEW_TASK with CLEAR_TASK drops every screen below, so back from the next screen
                // leaves the app instead of coming here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        // Runs on every branch, including the onboarding branch, which keeps the old task.
        activity.finish();
    }
}
