/*
 * Fades onboarding pages by their distance from the centre.
 */
package effects;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer of the onboarding pager: kind 4 fades a page in as it slides to the centre.
 */
public class PagerTransform implements ViewPager.PageTransformer {

    public final int kind;

    public PagerTransform(int kind) {
        this.kind = kind;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            page.setAlpha(0f);
        } else {
            // For example, a page a quarter off centre (0.25) gets alpha 0.75. Pages at or beyond
            // one full width are hidden.
            page.setAlpha(1f - Math.abs(position));
        }
    }
}
