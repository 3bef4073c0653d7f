/*
 * Success delivers the fetched AppComponent; failure calls onError with no details.
 */
package remote;

import component.AppComponent;

/**
 * Told when the remote ad settings have been fetched (or could not be).
 */
public interface RemoteConfigCallback {

    void onLoaded(AppComponent component);

    void onError();
}
