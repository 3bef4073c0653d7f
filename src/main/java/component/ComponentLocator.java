/*
 * Process-wide singleton that carries the current AppComponent and the Firebase Remote Config
 * instance.
 */
package component;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Holds the one AppComponent every screen reads and the remote config it is loaded from.
 */
public class ComponentLocator {

    private static ComponentLocator instance;

    /**
     * Starts as an all-zero component and is replaced whole by setSettings.
     */
    public AppComponent component = new AppComponent();
    public boolean configLoaded;
    public boolean enabled = true;
    public final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    /**
     * Synchronized, so concurrent first calls still create a single locator.
     */
    public static synchronized ComponentLocator getInstance(Context context) {
        if (instance == null) {
            instance = new ComponentLocator();
        }
        return instance;
    }

    public AppComponent getSettings() {
        return component;
    }

    public void setSettings(AppComponent settings) {
        component = settings;
    }
}
