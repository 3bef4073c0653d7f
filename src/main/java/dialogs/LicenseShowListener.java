/*
 * Show listener for the licences dialog whose callback does nothing.
 */
package dialogs;

import android.content.DialogInterface;

/**
 * Showing the licences dialog needs no further action.
 */
public final class LicenseShowListener implements DialogInterface.OnShowListener {

    @Override
    public void onShow(DialogInterface dialog) {
    }
}
