// Stand-in for Google's User Messaging Platform ConsentInformation: asks for the user's consent
// status and tells one of the two listeners how it went.
package com.google.android.ump;

import android.app.Activity;

/**
 * Only requestConsentInfoUpdate is declared; the real interface also offers getConsentStatus and
 * canRequestAds.
 */
public interface ConsentInformation {

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener onConsentInfoUpdateSuccessListener,
            OnConsentInfoUpdateFailureListener onConsentInfoUpdateFailureListener);

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
