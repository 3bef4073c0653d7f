/*
 * Helpers for the program's own screen tests. reset() gives the ComponentLocator singleton a new
 * AppComponent, marks the config as not loaded, zeroes the onboarding ad mode and clears the
 * remote config defaults, so flags that one test sets on the component are gone before the next.
 * next() pops and consumes the next started intent.
 */
package ram.swap.ram.expander.createram.virtual;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Collections;

import org.robolectric.RuntimeEnvironment;

import component.AppComponent;
import component.ComponentLocator;

/** Shared set-up of the program's screen tests: the process-wide settings start clean. */
final class RamTests {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void reset() {
        ComponentLocator locator = ComponentLocator.getInstance(context());
        locator.component = new AppComponent();
        locator.configLoaded = false;
        AdSettings.onboardingAdMode = 0;
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.emptyMap());
    }

    static void offline() {
        // With no active network info, code that checks connectivity sees the device as offline.
        shadowOf(context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    static void premium() {
        // Stores the premium flag through CommonFiles, so any screen that reads it sees a premium
        // user.
        CommonFiles.isPremium(context(), true);
    }

    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static String target(Intent intent) {
        return intent.getComponent().getClassName();
    }
}
