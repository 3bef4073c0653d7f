/*
 * Thin static wrappers over ContextCompat and the display density.
 */
package ram.swap.ram.expander.createram.virtual;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colour and size helpers of the plan cards.
 */
public class Utility {

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static float dpToPx(Context context, float dp) {
        // The result is not rounded: 16 dp at density 2.0 gives 32.0 px, and at 1.5 gives 24.0.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
