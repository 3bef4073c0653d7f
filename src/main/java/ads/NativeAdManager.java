/*
 * A static instance holds the native ad, a numeric state and the listeners. Weak references hold
 * the listeners, so a listed screen can still be garbage-collected.
 */
package ads;

import com.google.android.gms.ads.nativead.NativeAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The one native ad of the language screen and the screens that listen for it.
 */
public class NativeAdManager {

    public static NativeAdManager instance;

    public final ArrayList<WeakReference<LanguageListener>> listeners = new ArrayList<>();
    public NativeAd nativeAd;
    public int state;
}
