/*
 * Sends install-status intents to AppBroadcastReceiver and counts completeUpdate calls on a proxy
 * AppUpdateManager. The proxy sits on a MainActivityRAM registered through
 * InstallListenerRegistry. Only a status 11 intent that carries this app's own package name is
 * expected to complete the update.
 */
package app.main;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;

import com.google.android.play.core.appupdate.AppUpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import app.update.InstallListenerRegistry;
import ram.swap.ram.expander.createram.virtual.MainActivityRAM;

@RunWith(RobolectricTestRunner.class)
public class AppBroadcastReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Incremented by the proxy handler and shared by every send within the test.
     */
    private int completed;

    private void send(InstallListenerRegistry registry, String packageName, int status) {
        Intent intent = new Intent("com.google.android.play.core.install.ACTION_INSTALL_STATUS")
                .putExtra("package.name", packageName).putExtra("install.status", status);
        new AppBroadcastReceiver(registry, 3).onReceive(context, intent);
    }

    @Test
    public void installStatusDownloadedCompletesUpdateForOwnPackageOnly() {
        MainActivityRAM activity = new MainActivityRAM();
        // A dynamic proxy answers every AppUpdateManager call with null and only counts
        // completeUpdate, so no update service is needed.
        activity.updateManager = (AppUpdateManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AppUpdateManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("completeUpdate")) completed++;
                    return null;
                });
        InstallListenerRegistry registry = new InstallListenerRegistry();
        registry.listeners.add(new MainActivityHolder(activity));

        // A foreign package and a different status must both be ignored before the matching intent
        // completes the update exactly once.
        send(registry, "other.app", 11);
        send(registry, context.getPackageName(), 2);
        assertEquals(0, completed);
        send(registry, context.getPackageName(), 11);
        assertEquals(1, completed);
    }
}
