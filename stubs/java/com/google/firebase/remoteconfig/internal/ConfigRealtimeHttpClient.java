// Stand-in for Firebase Remote Config's internal ConfigRealtimeHttpClient: there is no realtime
// connection here, so the continuation that app.dispatch.CallbackDispatcher names (a) hands back the
// task it is given.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

public class ConfigRealtimeHttpClient {

    public static Task<?> a(ConfigRealtimeHttpClient client, Task<?> otherTask, Task<?> task) {
        return task;
    }
}
