/*
 * Watches the state of a Play in-app update and calls completeUpdate through MainActivity's
 * reviewManager once the download is reported finished. Every other state is ignored.
 */
package common;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

import ram.swap.ram.expander.createram.virtual.MainActivity;

/**
 * Installs a flexible update as soon as its download has finished.
 */
public final class UpdateStateListener implements InstallStateUpdatedListener {
    public final MainActivity activity;

    public UpdateStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activity.reviewManager.completeUpdate();
        }
    }
}
