/*
 * Runs before any activity of the process. onCreate calls super first, then builds one
 * AppOpenManager and keeps it in a field for the life of the process.
 */
package ram.swap.ram.expander.createram.virtual;

import android.app.Application;

import ram.swap.ram.expander.createram.virtual.AdsIntegration.AppOpenManager;

/**
 * The application class named in the manifest. It creates the AppOpenManager, which hooks itself
 * into the activity and process lifecycles.
 */
public class App extends Application {

    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
