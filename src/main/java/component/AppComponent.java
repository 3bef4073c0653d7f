/*
 * Plain holder of the integer ad settings that ComponentLocator hands to the screens. All fields
 * are public and start at 0.
 */
package component;

/**
 * The remote ad settings the screens read. Every flag is 0 (no ad) until remote config has
 * loaded; a premium component keeps them all at 0.
 */
public class AppComponent {

    public int creationBanner;
    public int languageNative;
    public int showLanguage;
    public int onBoardingBanner;
    public int splashInterstitial;
    public int splashBanner;
    public int createRamInterstitial;
    public int deleteRamListBanner;
    public int deleteRamInterstitial;
    public int languageInterstitial;

    public AppComponent() {
        this(false);
    }

    public AppComponent(boolean premium) {
    }

    public int getCreateRamBanner() {
        return creationBanner;
    }

    /**
     * This writes creationBanner; there is no separate create-ram field.
     */
    public void setCreateRamBanner(int value) {
        creationBanner = value;
    }

    /**
     * This reads showLanguage under a different name.
     */
    public int getLanguageEverytime() {
        return showLanguage;
    }

    public void setLanguageEverytime(int value) {
        showLanguage = value;
    }
}
