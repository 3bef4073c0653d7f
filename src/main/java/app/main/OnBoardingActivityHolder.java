/*
 * Wraps an OnBoardingActivityRAM as a PageCallback; it stores only that activity and adds no
 * behaviour of its own.
 */
package app.main;

import app.pager.PageCallback;

import ram.swap.ram.expander.createram.virtual.OnBoardingActivityRAM;

public final class OnBoardingActivityHolder implements PageCallback {
    public final OnBoardingActivityRAM activity;

    public OnBoardingActivityHolder(OnBoardingActivityRAM activity) {
        this.activity = activity;
    }
}
