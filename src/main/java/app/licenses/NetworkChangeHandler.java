/*
 * readState asks CommonFiles.isOnline for the current value, and updateState stores a value in
 * state. The two steps are separate, so a caller reads the value and then stores it.
 */
package app.licenses;

import android.content.Context;

import ram.swap.ram.expander.createram.virtual.CommonFiles;

/**
 * Keeps the network state (whether the device is online) and refreshes it on each
 * connectivity broadcast.
 */
public class NetworkChangeHandler {
    public static final String TAG = "NetworkStateTracker";
    public final Context context;
    public Object state;

    public NetworkChangeHandler(Context context) {
        this.context = context;
    }

    public Object readState() {
        return CommonFiles.isOnline(context);
    }

    public void updateState(Object state) {
        this.state = state;
    }
}
