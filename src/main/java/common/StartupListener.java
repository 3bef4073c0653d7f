/*
 * Acts on update info from Play's in-app update API for the home screen, in one of two modes. Mode
 * 0 finishes an update that has already downloaded. Mode 1 asks the user for a flexible update
 * when one is available. Both go through the update manager stored in MainActivity's reviewManager
 * field.
 */
package common;

import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import ram.swap.ram.expander.createram.virtual.MainActivity;

/**
 * Mode 0 installs an update that has finished downloading; mode 1 starts the flexible update flow
 * when an update is available (request code 11).
 */
public final class StartupListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;
    public final int mode;

    public StartupListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        if (mode == 0) {
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                // completeUpdate installs the downloaded update and restarts the app.
                activity.reviewManager.completeUpdate();
            }
        } else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            try {
                // FLEXIBLE keeps the app usable while the download runs. The result returns to the
                // activity with request code 11.
                activity.reviewManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, 11);
            } catch (IntentSender.SendIntentException e) {
                // A failure to launch the update flow is rethrown unchecked on the calling thread.
                throw new RuntimeException(e);
            }
        }
    }
}
