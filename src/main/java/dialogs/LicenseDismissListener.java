/*
 * Dismiss listener for the licences dialog. It holds a DismissState but takes no action when the
 * dialog closes.
 */
package dialogs;

import android.content.DialogInterface;

/**
 * Dismissing the licences dialog needs no further action.
 */
public final class LicenseDismissListener implements DialogInterface.OnDismissListener {
    public final DismissState state;

    public LicenseDismissListener(DismissState state) {
        this.state = state;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
