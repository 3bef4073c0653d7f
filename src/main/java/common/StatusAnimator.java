/*
 * Refreshes the home screen's memory and storage panels on a one-second loop. Each run reads
 * totals and free amounts from CommonFiles and writes formatted text into the six views. It also
 * sets MainActivity's two rings to the used share in percent. It reposts itself on the given
 * handler, so it runs on that handler's thread and continues until its callbacks are removed.
 */
package common;

import android.os.Handler;
import android.widget.TextView;

import ram.swap.ram.expander.createram.virtual.CommonFiles;
import ram.swap.ram.expander.createram.virtual.MainActivity;

/**
 * Refreshes the RAM and storage figures and rings, then reposts itself every 1000 ms.
 */
public final class StatusAnimator implements Runnable {
    public final MainActivity activity;
    public final TextView ramTotalView, ramUsedView, ramFreeView;
    public final TextView storageTotalView, storageUsedView, storageFreeView;
    public final Handler handler;

    public StatusAnimator(MainActivity activity, TextView ramTotalView, TextView ramUsedView, TextView ramFreeView,
                          TextView storageTotalView, TextView storageUsedView, TextView storageFreeView, Handler handler) {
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
        MainActivity a = activity;
        try {
            long ramTotal = CommonFiles.getTotalRamSize(a);
            long ramFree = CommonFiles.getFreeRamSize(a);
            ramTotalView.setText("" + CommonFiles.convertStorageSizeInString(ramTotal));
            ramUsedView.setText("Used : " + CommonFiles.convertStorageSizeInString(ramTotal - ramFree));
            ramFreeView.setText("Free  : " + CommonFiles.convertStorageSizeInString(ramFree));
            a.firstProgress.setMaxProgress(100.0);
            // Integer percent used. For example, 8,000 MB total and 2,000 MB free gives 100 - 25 =
            // 75. The free share is truncated before the subtraction, so any fraction counts as
            // used.
            a.firstProgress.setProgress(100L - ramFree * 100L / ramTotal, 100.0);

            long storageTotal = CommonFiles.getInternalTotalSize();
            long storageFree = CommonFiles.getInternalAvailableSize();
            storageTotalView.setText("" + CommonFiles.convertStorageSizeInString(storageTotal));
            storageUsedView.setText("Used : " + CommonFiles.convertStorageSizeInString(storageTotal - storageFree));
            storageFreeView.setText("Free  : " + CommonFiles.convertStorageSizeInString(storageFree));
            a.secondProgress.setMaxProgress(100.0);
            a.secondProgress.setProgress(100L - storageFree * 100L / storageTotal, 100.0);
        } catch (Exception e) {
            // Any failure skips the rest of this refresh, but the repost below still runs, so the
            // loop keeps going.
            e.printStackTrace();
        }
        // The next run is 1000 ms after this one ends, not on a fixed schedule, and the same
        // Runnable is reused each time.
        handler.postDelayed(this, 1000);
    }
}
