// Stand-in for Google's User Messaging Platform FormError: why a consent update failed (the stand-in
// ConsentInformation never fails).
package com.google.android.ump;

public class FormError {

    private final String message;

    /**
     * errorCode is dropped, unlike the real class's getErrorCode.
     */
    public FormError(int errorCode, String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
