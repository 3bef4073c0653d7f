/*
 * Routes one broadcast receiver class to five different owners, chosen by kind: a remote-config
 * fetch for the main activity once the device is online (0), a service event handler (1), a
 * network-change handler (2), an in-app update listener registry (3), and a generic broadcast
 * handler for every other kind. The owner is stored as Object and cast inside each branch, so the
 * kind given to the constructor must match the owner's real type, or the cast throws
 * ClassCastException when a broadcast arrives.
 */
package app.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import helpers.PreferencesHolder;
import component.ComponentLocator;
import app.licenses.NetworkChangeHandler;
import app.licenses.ServiceEventHandler;
import app.logging.Logger;
import app.dispatch.CallbackDispatcher;
import app.ui.BroadcastHandler;
import app.update.InstallListenerRegistry;
import ram.swap.ram.expander.createram.virtual.CommonFiles;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;

import java.util.HashSet;

import ram.swap.ram.expander.createram.virtual.MainActivityRAM;

public final class AppBroadcastReceiver extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public AppBroadcastReceiver(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int i = kind;
        if (i == 0) {
            MainActivityRAM mainActivityRAM = (MainActivityRAM) owner;
            // Kind 0 fetches remote config only while online and not yet loaded, so broadcasts
            // that arrive after a successful load do nothing.
            if (!CommonFiles.isOnline(mainActivityRAM)) {
                return;
            }
            if (ComponentLocator.getInstance(mainActivityRAM).configLoaded) {
                return;
            }
            ComponentLocator configLocator = ComponentLocator.getInstance(mainActivityRAM);
            PreferencesHolder completionHolder = new PreferencesHolder(this, 9);
            // fetchAndActivate runs asynchronously, and its result goes to CallbackDispatcher mode
            // 2, which receives both the locator and a holder wrapping this receiver.
            configLocator.remoteConfig.fetchAndActivate().addOnCompleteListener(new CallbackDispatcher(2, configLocator, completionHolder));
            return;
        }
        if (i != 1) {
            if (i == 2) {
                // Kind 2 filters on the action itself, so any other broadcast delivered here is
                // dropped. The state is read again and pushed on each matching broadcast.
                if (intent == null || intent.getAction() == null || !intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    return;
                }
                android.util.Log.d(NetworkChangeHandler.TAG, "Network broadcast received");
                NetworkChangeHandler networkChangeHandler = (NetworkChangeHandler) owner;
                networkChangeHandler.updateState(networkChangeHandler.readState());
                return;
            }
            if (i != 3) {
                ((BroadcastHandler) owner).handleBroadcast();
                return;
            }
            InstallListenerRegistry registry = (InstallListenerRegistry) owner;
            // equals is called on the local package name, so a missing package.name extra (null)
            // compares false and is logged as a third-party broadcast.
            if (!context.getPackageName().equals(intent.getStringExtra("package.name"))) {
                registry.logger.log("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s", intent.getStringExtra("package.name"));
                return;
            }
            registry.logger.log("List of extras in received intent:");
            for (String str : intent.getExtras().keySet()) {
                registry.logger.log("Key: %s; value: %s", str, intent.getExtras().get(str));
            }
            Logger logger = registry.logger;
            logger.log("List of extras in received intent needed by fromUpdateIntent:");
            logger.log("Key: %s; value: %s", "install.status", intent.getIntExtra("install.status", 0));
            logger.log("Key: %s; value: %s", "error.code", intent.getIntExtra("error.code", 0));
            // Each missing extra falls back to 0, so an intent without install.status yields
            // status 0 rather than failing.
            InstallState installState = InstallState.zza(intent.getIntExtra("install.status", 0), intent.getLongExtra("bytes.downloaded", 0L), intent.getLongExtra("total.bytes.to.download", 0L), intent.getIntExtra("error.code", 0), intent.getStringExtra("package.name"));
            registry.logger.log("ListenerRegistryBroadcastReceiver.onReceive: %s", installState);
            synchronized (registry) {
                // The loop runs over a copy taken under the registry lock, so a listener that
                // changes registry.listeners during the loop cannot break the iteration. The
                // status is the same for every listener, so each listener's activity is asked to
                // complete the update.
                for (MainActivityHolder listener : new HashSet<>(registry.listeners)) {
                    MainActivityRAM mainActivity = listener.activity;
                    // 11: the update has been downloaded
                    if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                        mainActivity.updateManager.completeUpdate();
                    }
                }
            }
            return;
        }
        // Kind 1 ignores null intents. Negative kinds and kinds above 3 were already sent to
        // handleBroadcast above.
        if (intent != null) {
            ((ServiceEventHandler) owner).handleIntent(intent);
        }
    }
}
