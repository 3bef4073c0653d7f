// Stand-in for Google Mobile Ads' AdSize: no banner is drawn here, so a size is only a name to pass
// to AdView.setAdSize.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The width is ignored; the real method derives a height from it.
        return new AdSize();
    }
}
