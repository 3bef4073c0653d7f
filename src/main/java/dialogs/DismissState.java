/*
 * A static int, so every licences dialog sees one shared value.
 */
package dialogs;

/**
 * State of the licences dialog, handed to its dismiss listener.
 */
public final class DismissState {
    public static int state;
}
