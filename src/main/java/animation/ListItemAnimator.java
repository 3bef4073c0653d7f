package animation;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * The item animator of the swap file list.
 */
public class ListItemAnimator extends DefaultItemAnimator {
}
