// Stand-in for Google Mobile Ads' AdError: an error's message (its code is not kept).
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    /**
     * Unlike the real AdError, there is no getCode().
     */
    public AdError(int code, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
