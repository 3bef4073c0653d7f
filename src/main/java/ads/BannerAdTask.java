/*
 * Passes the onboarding activity and a kind to AdLoadRunnable, which holds all the behaviour; this
 * class adds none.
 */
package ads;

import ram.swap.ram.expander.createram.virtual.OnBoardingActivityRAM;
import runnables.AdLoadRunnable;

/**
 * The onboarding banner (AdLoadRunnable kind 3).
 */
public class BannerAdTask extends AdLoadRunnable {

    public BannerAdTask(OnBoardingActivityRAM activity, int kind) {
        super(activity, kind);
    }
}
