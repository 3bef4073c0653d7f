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

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ram.swap.ram.expander.createram.virtual.AdsIntegration.SplashActivityRAM;

/** Issue 5: splash, language and onboarding of the program. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowRamTest {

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
        assertTrue(splash.isConsentChecked);
    }

    @Test
    public void laterOpenShowsSplashInterstitialThenSubscription() {
        prefs.edit().putBoolean("appOpenFirstTime", false).commit();
        component.ComponentLocator.getInstance(RamTests.context()).component.splashInterstitial = 1;
        InterstitialAd.queueAdForNextLoad();
        SplashActivityRAM splash = launch();
        assertTrue(splash.isAdLoaded);
        assertNull(splash.interstitialAd);
        assertEquals(SubscriptionActivityRAM.class.getName(), target(next(splash)));
        assertNull(next(splash));
    }

    @Test
    public void offlineMovesOnAtOnceWithoutConsent() {
        RamTests.offline();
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

    private static void tapRow(SelectLanguageActivityRAM activity, int position) {
        RecyclerView list = activity.languageList;
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void pickingALanguageStoresAndAppliesItOnFirstOpen() {
        SelectLanguageActivityRAM activity = language(true);
        assertEquals(9, activity.languageList.getAdapter().getItemCount());
        tapRow(activity, 2);
        assertEquals("de", activity.languageAdapter.selectedCode);
        activity.continueButton.performClick();
        assertEquals("de", prefs.getString("SelectedLanguageKey", null));
        Intent intent = next(activity);
        assertEquals(OnBoardingActivityRAM.class.getName(), target(intent));
        OnBoardingActivityRAM onBoarding = Robolectric.buildActivity(OnBoardingActivityRAM.class, intent).setup().get();
        assertEquals("de", onBoarding.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void pickingALanguageRoutesLaterOpensAndSettings() {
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
    public void backOnLanguageRoutesWithoutSaving() {
        SelectLanguageActivityRAM activity = language(true);
        String stored = prefs.getString("SelectedLanguageKey", null);
        tapRow(activity, 3);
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
        assertFalse(prefs.getBoolean("appOpenFirstTime", true));
        activity.nextButton.performClick();
        activity.nextButton.performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertEquals(R.drawable.third_page_indicator, shadowOf(activity.pageIndicator.getDrawable()).getCreatedFromResId());
        assertNull(next(activity));
        activity.nextButton.performClick();
        assertEquals(SubscriptionActivityRAM.class.getName(), target(next(activity)));
    }

    @Test
    public void onboardingSkipJumpsToTheLastPage() {
        OnBoardingActivityRAM activity = onBoarding();
        activity.skipButton.performClick();
        assertEquals(2, activity.viewPager.getCurrentItem());
        assertNull(next(activity));
    }

    @Test
    public void onboardingBackLeavesOnlyFromTheFirstPage() {
        OnBoardingActivityRAM activity = onBoarding();
        activity.nextButton.performClick();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertNull(next(activity));
        activity.viewPager.setCurrentItem(0);
        RamTests.premium();
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(MainActivityRAM.class.getName(), target(next(activity)));
    }
}
