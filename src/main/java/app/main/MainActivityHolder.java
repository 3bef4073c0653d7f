package app.main;

import ram.swap.ram.expander.createram.virtual.MainActivityRAM;

/**
 * Holds one MainActivityRAM reference, fixed at construction.
 */
public final class MainActivityHolder {
    public final MainActivityRAM activity;

    public MainActivityHolder(MainActivityRAM activity)
    {
        this.activity = activity;
    }
}
