/*
 * Builds and enables a swap file as a chain of background tasks, with one shell command per task.
 * Each task runs its command off the UI thread. Back on the UI thread, it starts the next task
 * with the same path, so the three commands run strictly in order. The progress dialog the caller
 * showed stays open through the whole chain and closes on failure or after the last step.
 */
package common;

import android.content.Intent;
import android.os.AsyncTask;

import ram.swap.ram.expander.createram.virtual.CommonFiles;
import ram.swap.ram.expander.createram.virtual.CreatedRamActivity;
import ram.swap.ram.expander.createram.virtual.VirtualRamCreationActivity;

/**
 * One step of making a swap file of swapSize bytes: 0 fills it (dd), 1 formats it (mkswap), 2
 * turns it on (swapon). Each step starts the next one when it is done; the last one reports the
 * size and opens the list. A failed command ends the chain and says so.
 */
public final class SwapFileCreator extends AsyncTask<Void, Void, Void> {
    public final VirtualRamCreationActivity activity;
    public final int step;
    /** Chosen once by step 0, so that all three steps work on the same file. */
    public final String path;
    /**
     * Set on the background thread and read in onPostExecute, which AsyncTask runs after
     * doInBackground returns.
     */
    public boolean failed;

    public SwapFileCreator(VirtualRamCreationActivity activity, int step) {
        // Used for step 0. The later steps receive step 0's path through the other constructor.
        this(activity, step, "/sdcard/Android/data/" + activity.packageName + "/files/" + activity.fileNamePrefix
                + VirtualRamCreationActivity.generateFileName());
    }

    public SwapFileCreator(VirtualRamCreationActivity activity, int step, String path) {
        this.activity = activity;
        this.step = step;
        this.path = path;
    }

    @Override
    public Void doInBackground(Void... voids) {
        try {
            if (step == 0) {
                // The size is rounded down to whole 1024-byte blocks. For example, 256,000,000
                // bytes gives count=250000.
                CommonFiles.cmdCommand("dd if=/dev/zero of=" + path + " bs=1024 count=" + activity.swapSize / 1024L);
            } else if (step == 1) {
                CommonFiles.cmdCommand("mkswap " + path);
            } else {
                CommonFiles.cmdCommand("swapon " + path);
            }
        } catch (Exception e) {
            // Any exception ends the chain at this step; no later step is started.
            failed = true;
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        VirtualRamCreationActivity a = activity;
        if (failed) {
            a.dismissProgressDialog();
            CommonFiles.showMessage(a, "RAM Expansion Failed.");
        } else if (step == 0) {
            // The size is saved once the file is written, before mkswap runs.
            CommonFiles.setSwapSize(a, a.swapSize);
            new SwapFileCreator(a, 1, path).execute();
        } else if (step == 1) {
            new SwapFileCreator(a, 2, path).execute();
        } else {
            a.dismissProgressDialog();
            // Resets the bar's range in 100,000-byte steps, the unit SizeSeekBarListener uses.
            a.sizeSeekBar.setMax((int) (VirtualRamCreationActivity.computeMaxSize() / 100000L));
            CommonFiles.showMessage(a, "RAM Expanded " + CommonFiles.convertStorageSizeInString(CommonFiles.getSwapSize(a)) + ".");
            // The message is always shown. The list opens only while isActive is true.
            if (a.isActive) {
                a.startActivity(new Intent(a, CreatedRamActivity.class));
                a.finish();
            }
        }
    }
}
