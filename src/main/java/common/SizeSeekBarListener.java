/*
 * Turns seek-bar movement into the swap size that SwapFileCreator later reads, and shows that size
 * in sizeLabel.
 */
package common;

import android.widget.SeekBar;

import ram.swap.ram.expander.createram.virtual.CommonFiles;
import ram.swap.ram.expander.createram.virtual.VirtualRamCreationActivity;

/**
 * Each seek-bar step is 100,000 bytes; the chosen size is kept in swapSize.
 */
public final class SizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final VirtualRamCreationActivity activity;

    public SizeSeekBarListener(VirtualRamCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The long literal keeps the product in 64 bits. For example, progress 2560 gives
        // 256,000,000 bytes. fromUser is not checked, so changes made by code set swapSize too.
        long size = progress * 100000L;
        activity.swapSize = size;
        // Zero gets a fixed label instead of going through the converter.
        if (size != 0L) {
            activity.sizeLabel.setText("" + CommonFiles.convertStorageSizeInString(size));
        } else {
            activity.sizeLabel.setText("0.0 MB");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // A manual drag unchecks every preset.
        VirtualRamCreationActivity.setRadioChecked(activity, activity.size35GbButton, true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
