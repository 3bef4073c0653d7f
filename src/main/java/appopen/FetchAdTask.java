/*
 * A Runnable that starts an app-open ad load. It reads the application, the request and the load
 * callback through AppOpenManager's static accessors, and the result goes to that callback.
 */
package appopen;

import com.google.android.gms.ads.appopen.AppOpenAd;

import ram.swap.ram.expander.createram.virtual.AdsIntegration.AppOpenManager;
import ram.swap.ram.expander.createram.virtual.App;
import ram.swap.ram.expander.createram.virtual.CommonFiles;

/**
 * Loads an app-open ad for the manager; premium users get none.
 */
public final class FetchAdTask implements Runnable {
    public final AppOpenManager manager;

    public FetchAdTask(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        App application = AppOpenManager.getApplication(manager);
        // Premium is checked each time the task runs, not when it is built.
        if (CommonFiles.getPremium(application)) {
            return;
        }
        AppOpenAd.load(application, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", AppOpenManager.createAdRequest(manager),
                AppOpenManager.getLoadCallback(manager));
    }
}
