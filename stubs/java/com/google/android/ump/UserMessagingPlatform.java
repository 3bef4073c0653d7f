// Stand-in for Google's User Messaging Platform (consent SDK) entry point: there is no consent server
// here, so every consent-information update succeeds at once.
package com.google.android.ump;

import android.content.Context;

public final class UserMessagingPlatform {

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        // Runs onSuccess inside the call; the real SDK answers asynchronously.
        return (activity, params, onSuccess, onFailure) -> onSuccess.onConsentInfoUpdateSuccess();
    }
}
