/*
 * Ends the deletion flow on the delete screen. run() closes the activity's shared progressDialog,
 * then shows the message through CommonFiles.showMessage, and only then finishes the activity, so
 * the message appears before the screen goes.
 */
package ui;

import ram.swap.ram.expander.createram.virtual.CommonFiles;
import ram.swap.ram.expander.createram.virtual.DeleteSwapActivityRAM;

/**
 * Kind 7: the swap file is deleted; close the dialog, say so and leave the delete screen.
 */
public class ResultRunnable implements Runnable {
    public final DeleteSwapActivityRAM activity;
    public final int kind;

    public ResultRunnable(DeleteSwapActivityRAM activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Checked first so dismiss is only called while the dialog is still on screen.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        CommonFiles.showMessage(activity, "Swap File Deleted.");
        activity.finish();
    }
}
