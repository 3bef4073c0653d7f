// Stand-in for AppMetrica's internal class C9, the work handed to Ie.a once the activation barrier
// lifts; there is no AppMetrica here, so it carries nothing.
package io.appmetrica.analytics.impl;

public class C9 {
}
