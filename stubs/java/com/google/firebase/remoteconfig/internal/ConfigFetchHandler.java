// Stand-in for Firebase Remote Config's internal ConfigFetchHandler: nothing is fetched here, so the
// two fetch continuations that app.dispatch.CallbackDispatcher names (c and d) hand back the task
// they are given.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;

import java.util.Date;
import java.util.Map;

public class ConfigFetchHandler {

    public static Task<FetchResponse> c(ConfigFetchHandler handler, Date fetchTime, Task<FetchResponse> task) {
        return task;
    }

    public static Task<FetchResponse> d(ConfigFetchHandler handler, Map<?, ?> customHeaders, Task<FetchResponse> task) {
        return task;
    }

    public static class FetchResponse {
    }
}
