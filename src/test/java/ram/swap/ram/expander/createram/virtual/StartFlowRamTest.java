/*
 * Covers the program's start-up screens: the splash routing by premium status, first open and
 * component flags; the language list's selection, saving and locale; and the onboarding pager's
 * next, skip and back. Each test resets the shared component and uses the same Preferences_Key
 * store that the screens write, so flags a test sets on the component steer the screens it then
 * launches. Started intents are popped from the shadow, so a following next() returning null
 * proves that only one screen was started.
 */
package ram.swap.ram.expander.createram.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ram.swap.ram.expander.createram.virtual.RamTests.next;
import static ram.swap.ram.expander.createram.virtual.RamTests.target;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ram.swap.ram.expander.createram.virtual.AdsIntegration.SplashActivityRAM;

/** Splash, language and onboarding of the program. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowRamTest {

    /**
     * Opened after the reset; tests seed appOpenFirstTime and SelectedLanguageKey here before
     * launching a screen.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        RamTests.reset();
        prefs = RamTests.context().getSharedPreferences("Preferences_Key", Context.MODE_PRIVATE);
    }

    private SplashActivityRAM launch() {
        return Robolectric.buildActivity(SplashActivityRAM.class).setup().get();
    }

    @Test
    public void launchForPremiumUserOpensHome() {
        RamTests.premium();
        SplashActivityRAM splash = launch();
        assertEquals(MainActivityRAM.class.getName(), target(next(splash)));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstOpenGoesToLanguageFromSplash() {
        SplashActivityRAM splash = launch();
        Intent intent = next(splash);
        assertEquals(SelectLanguageActivityRAM.class.getName(), target(intent));
        assertTrue(intent.getBooleanExtra("isFromSplashPage", false));
        // On the first-open path, the splash also runs its consent check.
        assertTrue(splash.isConsentChecked);
    }

    @Test
    public void laterOpenShowsSplashInterstitialThenSubscription() {
        // Marking the app as opened before, together with splashInterstitial 1, takes the
        // later-open path with an interstitial; the queued ad lets that load succeed.
        prefs.edit().putBoolean("appOpenFirstTime", false).commit();
        component.ComponentLocator.getInstance(RamTests.context()).component.splashInterstitial = 1;
        InterstitialAd.queueAdForNextLoad();
        SplashActivityRAM splash = launch();
        // isAdLoaded is true while the ad reference is null afterwards, and exactly one activity,
        // the subscription screen, is started.
        assertTrue(splash.isAdLoaded);
        assertNull(splash.interstitialAd);
        assertEquals(SubscriptionActivityRAM.class.getName(), target(next(splash)));
        assertNull(next(splash));
    }

    @Test
    public void offlineMovesOnAtOnceAndTheRemoteFlagAsksForTheLanguage() {
        // Offline, the splash leaves consentInformation null. With showLanguage 1, even a later
        // open goes to language selection.
        RamTests.offline();
        prefs.edit().putBoolean("appOpenFirstTime", false).commit();
        component.ComponentLocator.getInstance(RamTests.context()).component.showLanguage = 1;
        SplashActivityRAM splash = launch();
        assertNull(splash.consentInformation);
        assertEquals(SelectLanguageActivityRAM.class.getName(), target(next(splash)));
    }

    private SelectLanguageActivityRAM language(boolean fromSplash) {
        Intent intent = new Intent(RamTests.context(), SelectLanguageActivityRAM.class);
        if (fromSplash) {
            intent.putExtra("isFromSplashPage", true);
        }
        return Robolectric.buildActivity(SelectLanguageActivityRAM.class, intent).setup().get();
    }

    private static View row(SelectLanguageActivityRAM activity, int position) {
        RecyclerView list = activity.languageList;
        // measure(0, 0) passes UNSPECIFIED specs, and the 5000-pixel-high layout gives room to
        // bind all nine rows, so the view holder for the position can be found.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean checked(SelectLanguageActivityRAM activity, int position) {
        return ((RadioButton) row(activity, position).findViewById(R.id.languageCheck)).isChecked();
    }

    @Test
    public void pickingALanguageStoresAndAppliesItOnFirstOpen() {
        // French, stored in advance, shows as the checked row at position 3. Clicking row 2 moves
        // the single check to German.
        prefs.edit().putString("SelectedLanguageKey", "fr").commit();
        SelectLanguageActivityRAM activity = language(true);
        assertEquals(9, activity.languageList.getAdapter().getItemCount());
        assertTrue(checked(activity, 3));
        row(activity, 2).performClick();
        assertTrue(checked(activity, 2));
        assertFalse(checked(activity, 3));
        // Continue saves "de" and applies it to the activity's configuration. The onboarding
        // screen built from the returned intent also starts in German, so the locale carries over
        // to the next screen.
        activity.continueButton.performClick();
        assertEquals("de", prefs.getString("SelectedLanguageKey", null));
        assertEquals("de", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        Intent intent = next(activity);
        assertEquals(OnBoardingActivityRAM.class.getName(), target(intent));
        OnBoardingActivityRAM onBoarding = Robolectric.buildActivity(OnBoardingActivityRAM.class, intent).setup().get();
        assertEquals("de", onBoarding.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void pickingALanguageRoutesLaterOpensAndSettings() {
        // After the first open, continue from the splash routes to the subscription screen, and
        // continue from settings (no extra) routes to the main screen. Both intents carry
        // FLAG_ACTIVITY_NEW_TASK, and the settings instance also finishes.
        prefs.edit().putBoolean("appOpenFirstTime", false).commit();
        SelectLanguageActivityRAM fromSplash = language(true);
        fromSplash.continueButton.performClick();
        Intent intent = next(fromSplash);
        assertEquals(SubscriptionActivityRAM.class.getName(), target(intent));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        SelectLanguageActivityRAM fromSettings = language(false);
        fromSettings.continueButton.performClick();
        intent = next(fromSettings);
        assertEquals(MainActivityRAM.class.getName(), target(intent));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(fromSettings.isFinishing());
    }

    @Test
    public void backOnLanguageRoutesWithoutSavingAndHidesTheEmptyAdSlot() {
        // With the language native ad switched on but nothing filled, the ad slot is hidden.
        component.ComponentLocator.getInstance(RamTests.context()).component.languageNative = 1;
        SelectLanguageActivityRAM activity = language(true);
        assertEquals(View.GONE, activity.adLayout.getVisibility());
        // Whatever was stored before must survive picking row 3 and pressing back. Back still
        // routes to onboarding and finishes the activity.
        String stored = prefs.getString("SelectedLanguageKey", null);
        row(activity, 3).performClick();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(stored, prefs.getString("SelectedLanguageKey", null));
        assertEquals(OnBoardingActivityRAM.class.getName(), target(next(activity)));
        assertTrue(activity.isFinishing());
    }

    private OnBoardingActivityRAM onBoarding() {
        return Robolectric.buildActivity(OnBoardingActivityRAM.class).setup().get();
    }

    @Test
    public void onboardingNextRunsToTheEndAndLeaves() {
        OnBoardingActivityRAM activity = onBoarding();
        // Just opening onboarding clears the first-open flag.
        assertFalse(prefs.getBoolean("appOpenFirstTime", true));
        // Two presses of next reach the last page (index 2) without leaving; the third press opens
        // the subscription screen.
        activity.nextButton.performClick();
        activity.nextButton.performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertNull(next(activity));
        activity.nextButton.performClick();
        assertEquals(SubscriptionActivityRAM.class.getName(), target(next(activity)));
    }

    @Test
    public void onboardingSkipJumpsToTheLastPageAndShowsTheBannerWhenAsked() {
        // Mode 1 makes onboarding place adView inside adContainer.
        AdSettings.onboardingAdMode = 1;
        OnBoardingActivityRAM activity = onBoarding();
        assertEquals(activity.adContainer, activity.adView.getParent());
        // Skip goes straight to the last page and shows the third indicator drawable, but starts
        // nothing.
        activity.skipButton.performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(R.drawable.third_page_indicator, shadowOf(activity.pageIndicator.getDrawable()).getCreatedFromResId());
        assertNull(next(activity));
    }

    @Test
    public void onboardingBackLeavesOnlyFromTheFirstPage() {
        OnBoardingActivityRAM activity = onBoarding();
        // Back from page 1 stays put. Only on page 0 does back leave, here to the main screen
        // because premium is stored.
        activity.nextButton.performClick();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertNull(next(activity));
        activity.viewPager.setCurrentItem(0);
        RamTests.premium();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(MainActivityRAM.class.getName(), target(next(activity)));
    }
}
