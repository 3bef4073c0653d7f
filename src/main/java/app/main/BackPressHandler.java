package app.main;

import android.content.Context;
import android.content.Intent;

import androidx.activity.n_2;
import androidx.fragment.app.S_2;

import app.util.AppPreferences;

import ram.swap.ram.expander.createram.virtual.AdsIntegration.ExitScreenRAM;
import ram.swap.ram.expander.createram.virtual.MainActivityRAM;
import ram.swap.ram.expander.createram.virtual.OnBoardingActivityRAM;
import ram.swap.ram.expander.createram.virtual.SubscriptionActivityRAM;

/**
 * kind 0 means owner is MainActivityRAM, kind 1 means OnBoardingActivityRAM, and kind 2 is set by
 * the S_2 constructor.
 */
public final class BackPressHandler extends n_2 {
    public final int kind;
    public final Object owner;

    public BackPressHandler(LocalizedActivity owner, int kind) {
        super(true);
        this.kind = kind;
        this.owner = owner;
    }

    public BackPressHandler(S_2 owner) {
        super(false);
        this.kind = 2;
        this.owner = owner;
    }

    @Override
    public final void a() {
        int kind = this.kind;
        if (kind == 0) {
            MainActivityRAM owner = (MainActivityRAM) this.owner;
            // Back from main opens the exit screen for premium users and the subscription screen
            // otherwise. Main itself is not finished here.
            if (AppPreferences.isPremiumUser(owner)) {
                owner.startActivity(new Intent(owner, ExitScreenRAM.class));
            } else {
                owner.startActivity(new Intent(owner, SubscriptionActivityRAM.class));
            }
            return;
        } else if (kind != 1) {
            S_2 fragmentManager = (S_2) this.owner;
            fragmentManager.x(true);
            if (fragmentManager.h.a) {
                fragmentManager.M();
            } else {
                fragmentManager.g.b();
            }
            return;
        }
        Object obj = this.owner;
        OnBoardingActivityRAM owner2 = (OnBoardingActivityRAM) obj;
        // Back in onboarding does nothing unless the first page is showing.
        if (owner2.viewPager.getCurrentItem() != 0) {
            return;
        }
        Context applicationContext = owner2.getApplicationContext();
        OnBoardingActivityRAM owner3 = (OnBoardingActivityRAM) obj;
        if (AppPreferences.isPremiumUser(applicationContext)) {
            owner3.startActivity(new Intent(owner3, MainActivityRAM.class));
        } else {
            owner3.startActivity(new Intent(owner3, SubscriptionActivityRAM.class));
        }
    }
}
