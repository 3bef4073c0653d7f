// Stand-in for AppMetrica's internal ActivationBarrierCallback: told when the activation barrier
// lifts (app.dispatch.CallbackDispatcher implements it).
package io.appmetrica.analytics.coreapi.internal.servicecomponents;

public interface ActivationBarrierCallback {

    void onWaitFinished();
}
