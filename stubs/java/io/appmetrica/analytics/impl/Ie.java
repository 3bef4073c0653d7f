// Stand-in for AppMetrica's internal class Ie: there is no AppMetrica here, so the static a(Ie, C9)
// that app.dispatch.CallbackDispatcher calls when the activation barrier lifts does nothing.
package io.appmetrica.analytics.impl;

public class Ie {

    public static void a(Ie ie, C9 pending) {
    }
}
