/*
 * Decides what a back press does on the main screen, in the onboarding pager or on a fragment back
 * stack, selected by kind. The main-screen and onboarding handlers start enabled and send the user
 * to the exit, main or subscription screen depending on premium status. The fragment handler
 * starts disabled and pops the stack.
 */
package app.main;

import android.content.Context;
import android.content.Intent;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentManager;

import ram.swap.ram.expander.createram.virtual.CommonFiles;

import ram.swap.ram.expander.createram.virtual.AdsIntegration.ExitScreenRAM;
import ram.swap.ram.expander.createram.virtual.MainActivityRAM;
import ram.swap.ram.expander.createram.virtual.OnBoardingActivityRAM;
import ram.swap.ram.expander.createram.virtual.SubscriptionActivityRAM;

/**
 * kind 0 means owner is MainActivityRAM, kind 1 means OnBoardingActivityRAM, and kind 2 is set by
 * the FragmentManager constructor.
 */
public final class BackPressHandler extends OnBackPressedCallback {
    public final int kind;
    public final Object owner;

    public BackPressHandler(LocalizedActivity owner, int kind) {
        super(true);
        this.kind = kind;
        this.owner = owner;
    }

    public BackPressHandler(FragmentManager owner) {
        super(false);
        this.kind = 2;
        this.owner = owner;
    }

    @Override
    public final void handleOnBackPressed() {
        int kind = this.kind;
        if (kind == 0) {
            MainActivityRAM owner = (MainActivityRAM) this.owner;
            // Premium users go to the exit screen and others to the subscription screen. The main
            // activity is not finished here.
            if (CommonFiles.getPremium(owner)) {
                owner.startActivity(new Intent(owner, ExitScreenRAM.class));
            } else {
                owner.startActivity(new Intent(owner, SubscriptionActivityRAM.class));
            }
            return;
        } else if (kind != 1) {
            FragmentManager fragmentManager = (FragmentManager) this.owner;
            // Pending transactions run first so that fragments committed just before the press
            // count toward the back stack.
            fragmentManager.executePendingTransactions();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStackImmediate();
            } else {
                // With an empty stack the callback disables itself, so later back presses fall
                // through to the next enabled callback.
                setEnabled(false);
            }
            return;
        }
        OnBoardingActivityRAM owner = (OnBoardingActivityRAM) this.owner;
        // Off the first page the press is consumed and nothing happens, because this callback
        // stays enabled.
        if (owner.viewPager.getCurrentItem() != 0) {
            return;
        }
        Context applicationContext = owner.getApplicationContext();
        if (CommonFiles.getPremium(applicationContext)) {
            owner.startActivity(new Intent(owner, MainActivityRAM.class));
        } else {
            owner.startActivity(new Intent(owner, SubscriptionActivityRAM.class));
        }
    }
}
