/*
 * Drives the three-page onboarding pager. Index 0 is the skip control and jumps to the last page;
 * any other index is the next control and advances one page. On the last page either control
 * starts the main screen for premium users, or the subscription screen otherwise, and neither
 * branch finishes the onboarding activity.
 */
package app.main;

import android.content.Intent;
import android.view.View;

import ram.swap.ram.expander.createram.virtual.CommonFiles;

import ram.swap.ram.expander.createram.virtual.MainActivityRAM;
import ram.swap.ram.expander.createram.virtual.OnBoardingActivityRAM;
import ram.swap.ram.expander.createram.virtual.SubscriptionActivityRAM;
import ram.swap.ram.expander.createram.virtual.R;

public final class OnBoardingNextClickListener implements View.OnClickListener {
    public final int index;
    public final OnBoardingActivityRAM activity;

    public OnBoardingNextClickListener(OnBoardingActivityRAM activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (index != 0) {
            OnBoardingActivityRAM activity = this.activity;
            int currentItem = activity.viewPager.getCurrentItem();
            // Page 2 is the last page. From pages 0 and 1 the pager advances; for example, page 0
            // becomes 1 and the indicator is redrawn for page 1.
            if (currentItem == 2) {
                if (CommonFiles.getPremium(activity.getApplicationContext())) {
                    activity.startActivity(new Intent(activity, MainActivityRAM.class));
                } else {
                    activity.startActivity(new Intent(activity, SubscriptionActivityRAM.class));
                }
            } else {
                currentItem++;
                activity.viewPager.setCurrentItem(currentItem);
                OnBoardingActivityRAM.updatePageIndicator(activity, currentItem);
            }
        } else {
            OnBoardingActivityRAM activity = this.activity;
            // The skip button is relabelled on every tap, even when the pager is already on the
            // last page.
            activity.skipButton.setText(R.string.get_started);
            if (activity.viewPager.getCurrentItem() == 2) {
                if (CommonFiles.getPremium(activity.getApplicationContext())) {
                    activity.startActivity(new Intent(activity, MainActivityRAM.class));
                } else {
                    activity.startActivity(new Intent(activity, SubscriptionActivityRAM.class));
                }
            }
            // The pager is set to page 2 in both cases, so a first skip tap only jumps there and a
            // second tap leaves.
            activity.viewPager.setCurrentItem(2);
        }
    }
}
