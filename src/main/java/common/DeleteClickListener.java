/*
 * Deletes the current swap file in three hops across threads, with mode choosing the hop. A tap
 * checks that the file exists and shows a progress dialog that cannot be cancelled. A worker then
 * turns the swap off and removes the file, and the UI thread closes the dialog and ends the
 * screen. The activity's swapData and dialog are the shared state, so the tap must set the dialog
 * before mode 2 reads it.
 */
package common;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ram.swap.ram.expander.createram.virtual.CommonFiles;
import ram.swap.ram.expander.createram.virtual.DeleteSwapActivity;
import ram.swap.ram.expander.createram.virtual.R;

/**
 * Mode 0 is the delete button: with a swap file present it shows the progress dialog and runs mode
 * 1 on a worker (swapoff, then rm), which hands mode 2 to the UI thread (dismiss, message, finish).
 * Without a file it only says so.
 */
public final class DeleteClickListener implements View.OnClickListener, Runnable {
    public final DeleteSwapActivity activity;
    /**
     * 0 is the click, 1 the worker step, and any other value the UI finish. Only run reads it.
     */
    public final int mode;

    public DeleteClickListener(DeleteSwapActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        DeleteSwapActivity a = activity;
        // A null swapData and a path that is no longer on disk both stop here, before any dialog
        // is built.
        if (a.swapData == null || !new File(a.swapData.path).exists()) {
            CommonFiles.showMessage(a, "No SWAP File Found.");
            return;
        }
        a.dialog = new Dialog(a);
        a.dialog.setContentView(R.layout.custom_progress_bar);
        a.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        a.dialog.setCancelable(false);
        ((TextView) a.dialog.findViewById(R.id.progress_message_text)).setText("Deleting Swap File");
        ((TextView) a.dialog.findViewById(R.id.please_wait_text)).setText("Please Wait");
        a.dialog.show();
        // Each tap makes its own single-thread executor. Calling shutdown right after execute
        // still lets the queued task run, and the thread ends once the task is done.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new DeleteClickListener(a, 1));
        executor.shutdown();
    }

    @Override
    public void run() {
        DeleteSwapActivity a = activity;
        if (mode == 1) {
            String path = a.swapData.path;
            try {
                CommonFiles.cmdCommand("swapoff " + path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // rm runs even when swapoff threw, because each command has its own try.
            try {
                CommonFiles.cmdCommand("rm " + path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Dialog and finish calls belong on the UI thread, so the last hop is posted there.
            a.runOnUiThread(new DeleteClickListener(a, 2));
        } else {
            if (a.dialog.isShowing()) {
                a.dialog.dismiss();
            }
            CommonFiles.showMessage(a, "Swap File Deleted.");
            a.finish();
        }
    }
}
