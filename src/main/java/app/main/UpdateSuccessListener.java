/*
 * Handles a successful AppUpdateInfo lookup for the main activity in one of two modes. Mode 0
 * finishes an update that has already downloaded. Any other mode starts a flexible update flow
 * when an update is available and allows that type.
 */
package app.main;

import android.app.PendingIntent;
import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import ram.swap.ram.expander.createram.virtual.MainActivityRAM;

public final class UpdateSuccessListener implements OnSuccessListener {
    /**
     * Zero completes a downloaded update; every other value starts the flow.
     */
    public final int mode; 
    public final MainActivityRAM activity;

    public UpdateSuccessListener(MainActivityRAM activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (mode) {
            case 0: {
                final MainActivityRAM mainActivityRAM = this.activity;
                // status 11 is passed on to the update manager
                if (((AppUpdateInfo) obj).installStatus() == InstallStatus.DOWNLOADED) {
                    mainActivityRAM.updateManager.completeUpdate();
                }
                break;
            }
            default: {
                final MainActivityRAM mainActivityRAM = this.activity;
                final AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
                // The flow is skipped when no update is available or the update does not allow the
                // flexible type.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE)
                {
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE))
                    {
                        try {
                            AppUpdateManager updateManager = mainActivityRAM.updateManager;
                            // The flow is launched from the main activity with request code 11,
                            // which comes back to that activity's result callback.
                            updateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, mainActivityRAM, 11);
                        } catch (IntentSender.SendIntentException e) {
                            // SendIntentException is rethrown unchecked, so a failed launch
                            // crashes instead of being skipped.
                            throw new RuntimeException(e);
                        }
                    }
                }
                break;
            }
        }
    }
}
