/*
 * onboardingAdMode is static, one value for the whole process; the three button flags belong to
 * each instance.
 */
package ram.swap.ram.expander.createram.virtual;

/**
 * Which ads the screens show. onboardingAdMode comes from remote config; the button flags
 * (1 = show a loaded interstitial before opening that screen) default to 0.
 */
public class AdSettings {

    public static int onboardingAdMode;

    public int firstButtonAd;
    public int secondButtonAd;
    public int thirdButtonAd;
}
