/*
 * Relays in-app update install states for the main activity to that activity's updateManager,
 * which must be set before any state arrives. States other than a finished download are ignored.
 */
package app.main;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

import ram.swap.ram.expander.createram.virtual.MainActivityRAM;

public final class MainActivityHolder implements InstallStateUpdatedListener {
    public final MainActivityRAM activity;

    public MainActivityHolder(MainActivityRAM activity)
    {
        this.activity = activity;
    }

    /**
     * A finished download (status 11) completes the flexible update.
     */
    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activity.updateManager.completeUpdate();
        }
    }
}
