/*
 * Creates and turns on a swap file through three AsyncTasks run one after another, with step
 * choosing dd, mkswap or swapon. Each task starts the next from onPostExecute on the UI thread, so
 * the steps never overlap. Later steps read the swapPath that step 0 stored on the activity. A
 * failure at any step stops the chain, closes the loading dialog and shows a message. After swapon
 * the seek bar limit is refreshed, and the created screen may open.
 */
package app.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import ram.swap.ram.expander.createram.virtual.CreatedRamActivityRAM;
import ram.swap.ram.expander.createram.virtual.VirtualRamCreationActivityRAM;
import ram.swap.ram.expander.createram.virtual.CommonFiles;

public final class SwapTask extends AsyncTask<Void, Void, Void> {
    public final int step;
    public final VirtualRamCreationActivityRAM activity;
    /**
     * Only this instance's background work sets it, and onPostExecute reads it. Each new task
     * starts with it false.
     */
    public boolean failed;

    public SwapTask(VirtualRamCreationActivityRAM activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final Void doInBackground(Void... voids) {
        switch (step) {
            case 0: {
                final VirtualRamCreationActivityRAM activity = this.activity;
                try {
                    final String swapPath = "/sdcard/Android/data/" + activity.packageName + "/files/" + activity.fileNamePrefix + VirtualRamCreationActivityRAM.createFileName();
                    // The name (from the clock) is built once here; mkswap and swapon act on this same file.
                    activity.swapPath = swapPath;
                    // dd writes swapSize/1024 blocks of 1024 bytes. 500000 gives 488 blocks,
                    // which is 499712 bytes.
                    CommonFiles.cmdCommand("dd if=/dev/zero of=" + swapPath + " bs=1024 count=" + activity.swapSize / 1024L);
                } catch (Exception e) {
                    // A failure ends the chain in onPostExecute.
                    failed = true;
                    e.printStackTrace();
                }
                break;
            }
            case 1: {
                final VirtualRamCreationActivityRAM activity = this.activity;
                try {
                    final String swapPath = activity.swapPath;
                    CommonFiles.cmdCommand("mkswap " + swapPath);
                } catch (Exception e) {
                    failed = true;
                    e.printStackTrace();
                }
                break;
            }
            // Any step other than 0 or 1 runs swapon.
            default: {
                final VirtualRamCreationActivityRAM activity = this.activity;
                try {
                    final String swapPath = activity.swapPath;
                    CommonFiles.cmdCommand("swapon " + swapPath);
                } catch (Exception e) {
                    failed = true;
                    e.printStackTrace();
                }
                break;
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        if (failed) {
            activity.dismissDialog();
            CommonFiles.showMessage(activity, "RAM Expansion Failed.");
            return;
        }
        switch (step) {
            case 0:
                final VirtualRamCreationActivityRAM activity = this.activity;
                long swapSize = activity.swapSize;
                final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
                final SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putLong("SwapSize", swapSize);
                // commit writes synchronously, so the size is saved before step 1 starts and
                // before the final message reads it back.
                edit.commit();
                new SwapTask(activity, 1).execute(new Void[0]);
                break;
            case 1:
                new SwapTask(this.activity, 2).execute(new Void[0]);
                break;
            default:
                final VirtualRamCreationActivityRAM creationActivity = this.activity;
                creationActivity.dismissDialog();
                // The maximum is counted in 100000-byte steps, the same unit as the seek listener.
                // For example, 2000000000 bytes gives a maximum of 20000.
                creationActivity.ramSeekBar.setMax((int) (VirtualRamCreationActivityRAM.calculateMaxRam() / 100000L));
                // The message uses the stored size, or 0 if nothing was saved.
                long storedSize = PreferenceManager.getDefaultSharedPreferences(creationActivity).getLong("SwapSize", 0L);
                CommonFiles.showMessage(creationActivity, "RAM Expanded " + CommonFiles.convertStorageSizeInString(storedSize) + ".");
                // The next screen opens only while the activity is resumed; otherwise the
                // expansion ends with just the message.
                if (creationActivity.isResumed) {
                    creationActivity.startActivity(new Intent(creationActivity, CreatedRamActivityRAM.class));
                    creationActivity.finish();
                    break;
                }
                break;
        }
    }
}
