// Stand-in for Google Mobile Ads' AdRequest: there is no ad network here, so a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    /** The error code every load answers with here: no ad to serve. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    /**
     * Unlike the real Builder, this one takes no options.
     */
    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
