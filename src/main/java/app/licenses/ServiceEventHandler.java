/*
 * A single-method callback interface that takes the forwarded Intent as it arrived.
 */
package app.licenses;

import android.content.Intent;

/**
 * Handles the intents a receiver of kind 1 forwards to it.
 */
public interface ServiceEventHandler {
    void handleIntent(Intent intent);
}
