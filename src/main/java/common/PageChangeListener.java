/*
 * Forwards each newly selected onboarding page to OnBoardingActivity's indicator update. Scroll
 * offsets and scroll states are ignored.
 */
package common;

import androidx.viewpager.widget.ViewPager;

import ram.swap.ram.expander.createram.virtual.OnBoardingActivity;

/**
 * Keeps the page indicator on the page showing.
 */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final OnBoardingActivity activity;

    public PageChangeListener(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // This also fires for setCurrentItem calls, so a tap in PageClickListener updates the
        // indicator both there and here.
        OnBoardingActivity.setIndicatorImage(activity, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
