/*
 * Deletes a swap file in three chained steps that switch threads. Step 0 runs swapoff in the
 * background, and step 1 runs on the UI thread and starts a fresh single-thread executor for step
 * 2. Step 2 runs rm and posts the result back to the UI thread.
 */
package app.main;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ram.swap.ram.expander.createram.virtual.DeleteSwapActivityRAM;
import ui.ResultRunnable;
import ram.swap.ram.expander.createram.virtual.CommonFiles;

public final class ShellCommandTask implements Runnable {
    public final int step;
    public final DeleteSwapActivityRAM activity;
    public final String path;

    public ShellCommandTask(DeleteSwapActivityRAM activity, String path, int step) {
        this.step = step;
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void run() {
        DeleteSwapActivityRAM activity = this.activity;
        String path = this.path;
        switch (step) {
            case 0:
                try {
                    CommonFiles.cmdCommand("swapoff " + path);
                } catch (Exception e) {
                    // A failed swapoff is only logged, and the chain still goes on to remove the
                    // file.
                    e.printStackTrace();
                }
                activity.runOnUiThread(new ShellCommandTask(activity, path,    1));
                break;
            case 1:
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new ShellCommandTask(activity, path, 2));
                executor.shutdown();
                break;
            // Any step other than 0 or 1 runs this branch.
            default:
                try {
                    CommonFiles.cmdCommand("rm " + path);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // The result is posted to the UI thread whether or not rm threw.
                activity.runOnUiThread(new ResultRunnable(activity, 7));
                break;
        }
    }
}
