/*
 * Gives OnPageChangeListener default methods, so an implementor need not override anything.
 * onPageSelected passes the new position to OnBoardingActivityRAM.updatePageIndicator.
 */
package app.pager;

import androidx.viewpager.widget.ViewPager;

import app.main.OnBoardingActivityHolder;
import ram.swap.ram.expander.createram.virtual.OnBoardingActivityRAM;

/**
 * Page listener of the onboarding pager: the page indicator follows the selected page.
 */
public interface PageCallback extends ViewPager.OnPageChangeListener {

    @Override
    default void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    default void onPageSelected(int position) {
        // Because of this cast, only an OnBoardingActivityHolder can use this default; any other
        // implementor throws here.
        OnBoardingActivityRAM.updatePageIndicator(((OnBoardingActivityHolder) this).activity, position);
    }

    @Override
    default void onPageScrollStateChanged(int state) {
    }
}
