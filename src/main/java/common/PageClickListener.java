/*
 * Moves through the three onboarding pages for the next and skip buttons, and decides where
 * onboarding exits. The pager's current item is the only state it reads. leave is public and
 * static, so it needs nothing but the activity.
 */
package common;

import android.content.Intent;
import android.view.View;

import ram.swap.ram.expander.createram.virtual.CommonFiles;
import ram.swap.ram.expander.createram.virtual.MainActivity;
import ram.swap.ram.expander.createram.virtual.OnBoardingActivity;
import ram.swap.ram.expander.createram.virtual.SubscriptionActivity;

/**
 * Mode 0 is next: one page on, or on the last page (2) leave onboarding. Mode 1 is skip: to the
 * last page, or leave when it is already showing.
 */
public final class PageClickListener implements View.OnClickListener {
    public final OnBoardingActivity activity;
    public final int mode;

    public PageClickListener(OnBoardingActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        OnBoardingActivity a = activity;
        int current = a.viewPager.getCurrentItem();
        // Page 2 is the last, so both buttons leave from there. The onboarding screen itself is
        // not finished here.
        if (current == 2) {
            leave(a);
        } else {
            // For example, next on page 0 goes to 1, and skip on page 0 or 1 goes straight to 2.
            int next = mode == 0 ? current + 1 : 2;
            a.viewPager.setCurrentItem(next);
            OnBoardingActivity.setIndicatorImage(a, next);
        }
    }

    /** Opens the home screen for subscribers and the subscription screen for everyone else. */
    public static void leave(OnBoardingActivity a) {
        // Premium is read from the application context at the moment of the tap.
        if (CommonFiles.getPremium(a.getApplicationContext())) {
            a.startActivity(new Intent(a, MainActivity.class));
        } else {
            a.startActivity(new Intent(a, SubscriptionActivity.class));
        }
    }
}
