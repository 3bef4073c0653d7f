/*
 * Turns seek bar progress into the requested swap size on the creation screen and shows that size
 * as text.
 */
package app.main;

import android.widget.SeekBar;

import ram.swap.ram.expander.createram.virtual.VirtualRamCreationActivityRAM;
import ram.swap.ram.expander.createram.virtual.CommonFiles;

public final class RamSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VirtualRamCreationActivityRAM activity;

    public RamSizeSeekListener(VirtualRamCreationActivityRAM activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Each step is 100000 bytes, so progress 5 gives 500000. The long literal keeps the
        // product from overflowing int.
        long swapSize = progress * 100000L;
        activity.swapSize = swapSize;
        if (swapSize != 0L) {
            activity.sizeLabel.setText("" + CommonFiles.convertStorageSizeInString(swapSize));
        } else {
            activity.sizeLabel.setText("0.0 MB");
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Starting a drag passes option3_5GB and true to the activity's clearOtherRadios helper.
        VirtualRamCreationActivityRAM.clearOtherRadios(activity, activity.option3_5GB, true);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
