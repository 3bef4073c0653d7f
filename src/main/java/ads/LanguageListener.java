package ads;

/**
 * A screen that listens to NativeAdManager.
 */
public interface LanguageListener {
}
