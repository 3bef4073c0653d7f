/*
 * attach returns at once without touching the activity it is given.
 */
package startup.hooks;

import android.app.Activity;

/**
 * Runs before the home screen's onCreate; nothing is hooked in this build.
 */
public class ActivityHook {

    public static void attach(Activity activity) {
    }
}
