/*
 * Refreshes the main screen's RAM and internal storage figures once a second. Each run reads the
 * sizes through CommonFiles, writes total, used and free text into six views, sets two progress
 * bars to the used percentage, and then reposts itself on the handler. It must first be posted on
 * a handler whose thread may touch these views, and it keeps repeating until its callbacks are
 * removed from that handler.
 */
package app.main;

import android.os.Handler;
import android.widget.TextView;

import ram.swap.ram.expander.createram.virtual.CommonFiles;

import ram.swap.ram.expander.createram.virtual.MainActivityRAM;

public final class MemoryUsageUpdater implements Runnable {
    public final MainActivityRAM activity;
    public final TextView ramTotalView, ramUsedView, ramFreeView;
    public final TextView storageTotalView, storageUsedView, storageFreeView;
    public final Handler handler;

    public MemoryUsageUpdater(MainActivityRAM activity,
                              TextView ramTotalView, TextView ramUsedView, TextView ramFreeView,
                              TextView storageTotalView, TextView storageUsedView, TextView storageFreeView,
                              Handler handler) {
        this.activity = activity;
        this.ramTotalView = ramTotalView;
        this.ramUsedView = ramUsedView;
        this.ramFreeView = ramFreeView;
        this.storageTotalView = storageTotalView;
        this.storageUsedView = storageUsedView;
        this.storageFreeView = storageFreeView;
        this.handler = handler;
    }

    @Override
    public void run() {
        MainActivityRAM a = activity;

        // Any exception in a read or a view update skips the remaining updates for this tick but
        // still reaches the repost below. A total of 0 throws ArithmeticException in the
        // percentage division and is handled the same way.
        try {
            // --- RAM ---
            String ramTotal = CommonFiles.convertStorageSizeInString(CommonFiles.getTotalRamSize(a));
            // Used is total minus free. Each size is read again for every expression, so the three
            // figures come from separate reads and may not add up exactly.
            String ramUsed  = CommonFiles.convertStorageSizeInString(
                    CommonFiles.getTotalRamSize(a) - CommonFiles.getFreeRamSize(a));
            String ramFree  = CommonFiles.convertStorageSizeInString(CommonFiles.getFreeRamSize(a));

            ramTotalView.setText("" + ramTotal);
            ramUsedView.setText("Used : " + ramUsed);
            ramFreeView.setText("Free  : " + ramFree);

            // The integer percentage truncates: with 1,000 of 3,000 free, 100000 / 3000 = 33, so
            // the bar shows 67 used.
            long ramFreePercent = (CommonFiles.getFreeRamSize(a) * 100L) / CommonFiles.getTotalRamSize(a);
            a.ramProgress.setMaxProgress(100.0);
            a.ramProgress.setProgress((int) (100L - ramFreePercent), 100.0);

            // --- Storage ---
            String storageTotal = CommonFiles.convertStorageSizeInString(CommonFiles.getInternalTotalSize());
            String storageUsed  = CommonFiles.convertStorageSizeInString(
                    CommonFiles.getInternalTotalSize() - CommonFiles.getInternalAvailableSize());
            String storageFree  = CommonFiles.convertStorageSizeInString(CommonFiles.getInternalAvailableSize());

            storageTotalView.setText("" + storageTotal);
            storageUsedView.setText("Used : " + storageUsed);
            storageFreeView.setText("Free  : " + storageFree);

            // Storage uses the same used-percent scheme and is drawn on swapProgress.
            long storageFreePercent = (CommonFiles.getInternalAvailableSize() * 100L) / CommonFiles.getInternalTotalSize();
            a.swapProgress.setMaxProgress(100.0);
            a.swapProgress.setProgress((int) (100L - storageFreePercent), 100.0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The repost sits outside the try, so an error in one tick does not stop later refreshes.
        handler.postDelayed(this, 1000);
    }

}
