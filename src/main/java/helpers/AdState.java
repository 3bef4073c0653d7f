/*
 * All fields are static, so every screen reads and writes one shared copy that lasts until the
 * process ends.
 */
package helpers;

/**
 * Ad flags of the splash and purchase screens, filled by the splash screen's DatabaseListener and
 * cleared by a purchase.
 */
public class AdState {

    public static boolean adsEnabled;
    public static boolean showBanner;
    public static boolean showInterstitial;
    /** 0 means no cap. */
    public static int interstitialThreshold;
    public static int interstitialCount;
}
