/*
 * Static ad switches shared across screens, with no instance needed.
 */
package config;

/**
 * Ad flags of the home, creation, language and onboarding screens and of the app-open ad. All off
 * until the splash screen's DatabaseListener reads the app's record.
 */
public class AdConfig {

    public static boolean enabled;
    public static boolean bannerEnabled;
    public static boolean creationBannerEnabled;
    public static boolean interstitialEnabled;
    /** 0 means no cap. */
    public static int interstitialLimit;
    /**
     * FullScreenCallback adds one each time the home interstitial shows. Nothing here resets it.
     */
    public static int interstitialShownCount;
}
