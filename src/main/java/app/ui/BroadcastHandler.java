/*
 * A single callback with no arguments; the broadcast itself is not passed in.
 */
package app.ui;

/**
 * Told of each broadcast a receiver of the default kind gets.
 */
public interface BroadcastHandler {
    void handleBroadcast();
}
