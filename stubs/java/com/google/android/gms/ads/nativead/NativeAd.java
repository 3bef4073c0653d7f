// Stand-in for Google Mobile Ads' NativeAd: no ad network here, so no native ad ever loads; the type
// is here for the field that would hold one and the destroy() call that frees it.
package com.google.android.gms.ads.nativead;

public class NativeAd {

    public void destroy() {
    }
}
