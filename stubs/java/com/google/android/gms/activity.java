// Stand-in for the start-up hook com.google.android.gms.activity.onCreate(Activity) that MainActivity
// calls: no public Google Play services class has this name, so the hook does nothing.
package com.google.android.gms;

import android.app.Activity;

public final class activity {

    private activity() {
    }

    public static void onCreate(Activity activity) {
    }
}
