/*
 * Registered as enabled, so it takes every back press while attached. On the first page it hands
 * off to PageClickListener.leave, which does the routing.
 */
package common;

import androidx.activity.OnBackPressedCallback;

import ram.swap.ram.expander.createram.virtual.OnBoardingActivity;

/**
 * Back in onboarding does nothing unless the first page is showing; there it opens the home screen
 * for subscribers and the subscription screen for everyone else.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final OnBoardingActivity activity;

    public BackPressCallback(OnBoardingActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        // On any later page, back is consumed here instead of moving to the previous page.
        if (activity.viewPager.getCurrentItem() != 0) {
            return;
        }
        PageClickListener.leave(activity);
    }
}
