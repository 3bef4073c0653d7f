/*
 * The HashSet holds each MainActivityHolder at most once, judged by its equals and hashCode. Both
 * fields are final and are created along with the registry.
 */
package app.update;

import java.util.HashSet;
import java.util.Set;

import app.logging.Logger;
import app.main.MainActivityHolder;

/**
 * The listeners told of app-update install states, and the logger of the receiver that tells
 * them. The receiver (AppBroadcastReceiver kind 3) locks this registry while it reads the set.
 */
public class InstallListenerRegistry {
    public final Logger logger = new Logger("AppUpdateListenerRegistry");
    public final Set<MainActivityHolder> listeners = new HashSet<>();
}
