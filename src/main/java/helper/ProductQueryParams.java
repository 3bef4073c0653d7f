/*
 * Plain holder whose public field stays null until a caller assigns it.
 */
package helper;

import android.content.SharedPreferences;

/**
 * The "Preferences_Key" preferences that the language screen's continue button and back callback
 * share.
 */
public class ProductQueryParams {
    public SharedPreferences preferences;
}
