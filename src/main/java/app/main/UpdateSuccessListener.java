package app.main;

import android.app.PendingIntent;
import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import ram.swap.ram.expander.createram.virtual.MainActivityRAM;

public final class UpdateSuccessListener implements OnSuccessListener {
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
                int DEFAULT_VALUE = MainActivityRAM.DEFAULT_VALUE;
                final MainActivityRAM mainActivityRAM = this.activity;
                // status 11 is passed on to the update manager
                if (((AppUpdateInfo) obj).installStatus() == 11) {
                    mainActivityRAM.updateManager.completeUpdate();
                }
                break;
            }
            default: {
                int DEFAULT_VALUE2 = MainActivityRAM.DEFAULT_VALUE;
                final MainActivityRAM mainActivityRAM = this.activity;
                final AppUpdateInfo appUpdateInfo = (AppUpdateInfo) obj;
                mainActivityRAM.getClass();
                // Only an update status of 2 leads to launching the update flow.
                if (appUpdateInfo.updateAvailability() == 2)
                {
                    // both option flags are always set, so this check never throws
                    byte setFlags = (byte) ((byte) (0 | 1) | 2);
                    if (setFlags != 3)
                    {
                        StringBuilder missing = new StringBuilder();
                        if ((setFlags & 1) == 0)
                            missing.append(" appUpdateType");
                        if ((setFlags & 2) == 0)
                            missing.append(" allowAssetPackDeletion");
                        throw new IllegalStateException("Missing required properties:".concat(missing.toString()));
                    }

                    Object updateIntent = appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE) ? appUpdateInfo : null;
                    if (updateIntent != null)
                    {
                        try {
                            AppUpdateManager updateManager = mainActivityRAM.updateManager;
                            // This constant is always 3, so the branch below never throws.
                            byte optionFlags = (byte) ((byte) (0 | 1) | 2);
                            if (optionFlags != 3)
                            {
                                StringBuilder missingOptions = new StringBuilder();
                                if ((1 & optionFlags) == 0)
                                    missingOptions.append(" appUpdateType");
                                if ((optionFlags & 2) == 0)
                                    missingOptions.append(" allowAssetPackDeletion");
                                throw new IllegalStateException("Missing required properties:".concat(missingOptions.toString()));
                            }

                            updateManager.getClass();

                            if (updateIntent != null)
                            {
                                // Request code 11 identifies this flow's result in the activity.
                                updateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, mainActivityRAM, 11);
                            }
                        } catch (IntentSender.SendIntentException e) {
                            // A failed launch is rethrown unchecked and is not swallowed.
                            throw new RuntimeException(e);
                        }
                    }
                }
                break;
            }
        }
    }
}
