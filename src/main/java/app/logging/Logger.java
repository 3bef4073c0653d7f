/*
 * Formats with Locale.US so numbers keep the same digits and separators on any device locale, then
 * logs at info level.
 */
package app.logging;

import android.util.Log;

import java.util.Locale;

/**
 * Writes printf-style messages to the log under one tag.
 */
public class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public void log(String format, Object... args) {
        Log.i(tag, String.format(Locale.US, format, args));
    }
}
