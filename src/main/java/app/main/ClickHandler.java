/*
 * Handles button clicks for several screens in one class, with kind choosing both the action and
 * the type that target is cast to. Kinds 1 and 3 close dialogs, kind 4 finishes an action mode,
 * kind 2 flips a picker between two values, and kind 0 starts deleting a swap file. Any other kind
 * collapses a toolbar's expanded action view.
 */
package app.main;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import androidx.appcompat.app.AlertDialog;

import ram.swap.ram.expander.createram.virtual.DeleteSwapActivityRAM;
import ram.swap.ram.expander.createram.virtual.CommonFiles;
import ram.swap.ram.expander.createram.virtual.R;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    /**
     * Its runtime type must match kind, or the cast in onClick throws ClassCastException.
     */
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View unused) {
        switch (kind) {
            case 4:
                final androidx.appcompat.view.ActionMode action = (androidx.appcompat.view.ActionMode) target;
                action.finish();
                
                break;
            case 3:
                final AlertDialog controller = (AlertDialog) target;
                // Dismisses the dialog that owns the button.
                controller.dismiss();
                break;
            case 2:
                final com.google.android.material.datepicker.k_2 picker = (com.google.android.material.datepicker.k_2) target;
                final int e = picker.e;
                // Only the values 1 and 2 are swapped; any other value of e leaves the picker
                // unchanged.
                if (e == 2) {
                    picker.h(1);
                } else if (e == 1) {
                    picker.h(2);
                }
                break;
            case 1:
                final Dialog dialog = (Dialog) target;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case 0:
                final DeleteSwapActivityRAM activity = (DeleteSwapActivityRAM) target;
                final String path = activity.swapData.path;
                // Deletion starts only if a file still exists at the entry's path; otherwise the
                // user only sees a message.
                if (new File(path).exists()) {
                    activity.progressDialog = new Dialog(activity);
                    activity.progressDialog.setContentView(R.layout.dialog_loading_ram);
                    activity.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The dialog cannot be cancelled and is kept on the activity, so the user
                    // cannot close it while the shell commands run.
                    activity.progressDialog.setCancelable(false);
                    final TextView titleView = activity.progressDialog.findViewById(R.id.text1);
                    final TextView messageView = activity.progressDialog.findViewById(R.id.text2);
                    titleView.setText("Deleting Swap File");
                    messageView.setText("Please Wait");
                    activity.progressDialog.show();
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new ShellCommandTask(activity, path, 0));
                    // Shutting down right after execute still lets the queued task run. The
                    // executor only stops taking new work, and its thread ends once the task
                    // finishes.
                    executor.shutdown();
                }
                else {
                    CommonFiles.showMessage(activity, "No SWAP File Found.");
                }
                break; 
            default: {
                final Toolbar toolbar = (Toolbar) this.target;
                // A null toolbar is tolerated here, unlike the targets of the other kinds.
                if (toolbar != null) {
                    toolbar.collapseActionView();
                }
                break;
            }
        }
    }
}
