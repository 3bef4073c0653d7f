/*
 * One listener class serves the creation screen's preset radios and its create button. A preset
 * calls two static helpers on VirtualRamCreationActivityRAM. The create button either starts
 * creation at once, showing a loading dialog and then running the background task, or opens a
 * reward ad dialog. In that dialog, watch goes to ClickDispatcher kind 1 and cancel to
 * ClickHandler kind 1, and both receive the dialog.
 */
package app.main;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import ram.swap.ram.expander.createram.virtual.CommonFiles;
import ram.swap.ram.expander.createram.virtual.R;
import ram.swap.ram.expander.createram.virtual.VirtualRamCreationActivityRAM;

/**
 * Clicks of the creation screen. Kind 1 is the create button; every other kind is one of the size
 * presets (the clicked radio).
 */
public final class RamActivityHolder implements View.OnClickListener {
    public final VirtualRamCreationActivityRAM activity;
    public final int kind;

    public RamActivityHolder(VirtualRamCreationActivityRAM activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind != 1) {
            // A preset checks only itself and moves the seek bar to its size.
            RadioButton radio = (RadioButton) view;
            VirtualRamCreationActivityRAM.clearOtherRadios(activity, radio, false);
            VirtualRamCreationActivityRAM.syncSeekBarToRadio(activity, radio);
            return;
        }
        // Premium users and offline devices get no ad: creation starts at once.
        if (CommonFiles.getPremium(activity) || !CommonFiles.isOnline(activity)) {
            // The dialog is shown before the task starts, so it is already up while the work runs.
            activity.showLoadingDialog(activity, "Expanding RAM");
            activity.runBackgroundTask();
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_reward_ad);
        dialog.findViewById(R.id.btnWatchAd).setOnClickListener(new ClickDispatcher(1, this, dialog));
        dialog.findViewById(R.id.btnCancelAd).setOnClickListener(new ClickHandler(dialog, 1));
        dialog.show();
    }
}
