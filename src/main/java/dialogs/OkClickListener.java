/*
 * Dismisses the dialog for any button it is attached to, whatever which is.
 */
package dialogs;

import android.content.DialogInterface;

/**
 * The licences dialog's OK button closes it.
 */
public final class OkClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
