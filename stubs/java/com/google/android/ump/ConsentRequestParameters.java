// Stand-in for Google's User Messaging Platform ConsentRequestParameters: the app sets none, so the
// parameters carry nothing.
package com.google.android.ump;

public final class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    /**
     * No setters here; the real Builder has setTagForUnderAgeOfConsent.
     */
    public static final class Builder {

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
