/*
 * Drives each start-up screen through Robolectric and checks where it routes and what it stores:
 * the splash, the language picker, the onboarding pager, the subscription plans, the purchase
 * restore and the application's app-open ad manager. Every test begins from reset(), which clears
 * the static ad flags and the database node the splash reads, so ad switches set by one test
 * cannot leak into the next. Routing is checked by popping the next started intent from the
 * activity's shadow. That consumes the intent, so each assertNext sees only what was started after
 * the previous check. Premium status is read and written through CommonFiles on the application
 * context.
 */
package ram.swap.ram.expander.createram.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ram.swap.ram.expander.createram.virtual.OtherTests.*;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import callbacks.ActivityCallback;
import common.PurchaseAckListener;
import config.AdConfig;
import helpers.AdState;
import ram.swap.ram.expander.createram.virtual.AdsIntegration.AppOpenManager;
import ram.swap.ram.expander.createram.virtual.AdsIntegration.DataModel;
import ram.swap.ram.expander.createram.virtual.AdsIntegration.ExitScreen;
import ram.swap.ram.expander.createram.virtual.AdsIntegration.PurchaseActivity;
import ram.swap.ram.expander.createram.virtual.AdsIntegration.SplashActivity;

/** The other version's splash, language, onboarding, subscription, purchase and app-open ads. */
@RunWith(RobolectricTestRunner.class)
public class OtherStartTest {

    /**
     * Response code 0 is the billing library's OK code; this result serves as the success result
     * for both the purchase callback and the acknowledgement callback.
     */
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(0).build();

    @Before
    public void setUp() {
        // AdConfig and AdState keep their values in static fields, which outlive a single test in
        // the same JVM, so they are zeroed before every test.
        reset();
    }

    /**
     * Reads the persisted premium flag, so assertions see what the screen under test actually
     * saved rather than a field on an activity.
     */
    private static boolean premium() {
        return CommonFiles.getPremium(context());
    }

    @Test
    public void splashRoutesFirstOpenAndPremium() {
        // With nothing stored yet, the splash treats the launch as a first open: it starts
        // language selection, marks the intent as coming from the splash, and finishes itself.
        SplashActivity splash = start(SplashActivity.class);
        Intent language = shadowOf(splash).getNextStartedActivity();
        assertEquals(SelectLanguageActivity.class.getName(), language.getComponent().getClassName());
        assertTrue(language.getBooleanExtra("isFromSplashPage", false));
        assertTrue(splash.isFinishing());

        // Once the premium flag is stored, a fresh splash skips language and onboarding and goes
        // straight to the main screen.
        CommonFiles.isPremium(context(), true);
        assertNext(MainActivity.class, start(SplashActivity.class));
    }

    @Test
    public void splashReadsAdFlagsFromDatabaseAndShowsInterstitialOfflineGoesStraightOn() {
        // Two records are written under the node; the assertions show that the splash takes its
        // flags from the record with id 1 (limit 3) and not from id 2 (limit 9), copying them into
        // AdConfig and AdState.
        FirebaseDatabase.getInstance().getReference().child("FerociousTech").child("1")
                .setValue(new DataModel.Data(1, "RAMSwap", true, true, false, 3, 0));
        FirebaseDatabase.getInstance().getReference().child("FerociousTech").child("2")
                .setValue(new DataModel.Data(2, "Other", false, false, true, 9, 0));
        // One queued interstitial lets the splash's load succeed; interstitialCount reaching 1
        // shows that it was counted once before routing on.
        InterstitialAd.queueAdForNextLoad();
        SplashActivity splash = start(SplashActivity.class);
        assertTrue(AdConfig.enabled && AdConfig.bannerEnabled && AdConfig.interstitialEnabled && AdState.adsEnabled);
        assertFalse(AdConfig.creationBannerEnabled);
        assertEquals(3, AdConfig.interstitialLimit);
        assertEquals(1, AdState.interstitialCount);
        assertNext(SelectLanguageActivity.class, splash);

        // Second pass: with ads off and no active network, the splash still routes to language
        // selection and leaves both flags false.
        AdConfig.enabled = AdState.adsEnabled = false;
        shadowOf(context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNext(SelectLanguageActivity.class, start(SplashActivity.class));
        assertFalse(AdConfig.enabled || AdState.adsEnabled);
    }

    @Test
    public void languageContinueSavesAndRoutesUpDoesNotSave() {
        Intent fromSplash = new Intent(context(), SelectLanguageActivity.class).putExtra("isFromSplashPage", true);
        SelectLanguageActivity language = start(SelectLanguageActivity.class, fromSplash);
        RecyclerView rows = language.languageList;
        // The RecyclerView creates no rows until it has been measured and laid out, so without
        // this call getChildAt(2) would return null.
        measure(rows);
        // There are nine languages, and the row at index 2 maps to the code "de".
        assertEquals(9, rows.getAdapter().getItemCount());
        rows.getChildAt(2).performClick();
        assertEquals("de", language.selectedLanguage);
        // Continue saves the choice under SelectedLanguageKey in Preferences_Key and, because the
        // intent came from the splash, moves on to onboarding.
        click(language, R.id.continueButton);
        assertEquals("de", context().getSharedPreferences("Preferences_Key", 0).getString("SelectedLanguageKey", null));
        assertNext(OnBoardingActivity.class, language);
        assertTrue(language.isFinishing());

        // This launch has no splash extra, as when opened from the menu, and the new selection is
        // set only in memory.
        SelectLanguageActivity fromMenu = start(SelectLanguageActivity.class);
        fromMenu.selectedLanguage = "fr";
        ViewGroup bar = fromMenu.findViewById(R.id.toolbar); // its up arrow acts as back
        // The toolbar's navigation button has no id here, so it is found by type. Pressing it
        // routes to the main screen, and the stored language stays "de", which shows that going
        // back does not save.
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        assertNext(MainActivity.class, fromMenu);
        assertEquals("de", context().getSharedPreferences("Preferences_Key", 0).getString("SelectedLanguageKey", null));
    }

    @Test
    public void offlineLanguageAndOnboardingDropTheAdPlaceholder() {
        // Banners are switched on, but with no network the loading placeholder on both screens is
        // hidden instead of being left waiting.
        AdConfig.bannerEnabled = true;
        shadowOf(context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, start(SelectLanguageActivity.class).findViewById(R.id.loadingScreen).getVisibility());
        assertEquals(View.GONE, start(OnBoardingActivity.class).findViewById(R.id.loadingScreen).getVisibility());
    }

    @Test
    public void onboardingNextSkipAndBack() {
        OnBoardingActivity onboarding = start(OnBoardingActivity.class);
        // Merely opening onboarding clears the first-open flag; reading with a default of true
        // means a missing key would fail the check.
        assertFalse(context().getSharedPreferences("Preferences_Key", 0).getBoolean("appOpenFirstTime", true));
        // Here swap_size_text is the view that advances the pager, so one click moves it from page
        // 0 to page 1.
        click(onboarding, R.id.swap_size_text);
        assertEquals(1, onboarding.viewPager.getCurrentItem());
        // Back on any page after the first starts no activity.
        onboarding.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(null, next(onboarding));
        // Skip jumps to the last page, index 2, and swaps the indicator image to the third-page
        // drawable.
        click(onboarding, R.id.skip_text);
        assertEquals(2, onboarding.viewPager.getCurrentItem());
        assertEquals(R.drawable.third_page_indicator,
                shadowOf(((ImageView) onboarding.findViewById(R.id.indicatorImageView)).getDrawable()).getCreatedFromResId());
        // On the last page, the same advance view leaves onboarding for the subscription plans.
        click(onboarding, R.id.swap_size_text);
        assertNext(SubscriptionActivity.class, onboarding);

        // From the first page, back leaves onboarding, and with premium stored it goes to the main
        // screen.
        CommonFiles.isPremium(context(), true);
        onboarding.viewPager.setCurrentItem(0);
        onboarding.getOnBackPressedDispatcher().onBackPressed();
        assertNext(MainActivity.class, onboarding);
    }

    @Test
    public void subscriptionCardsPurchaseAndBack() throws Exception {
        SubscriptionActivity plans = start(SubscriptionActivity.class);
        // Selecting a card gives it stroke width 5 and sets the other card to 0. The title and
        // price texts follow the selected plan.
        click(plans, R.id.cvMonth);
        assertEquals(5, plans.cvMonth.getStrokeWidth());
        assertEquals(plans.getString(R.string.most_popular), text(plans, R.id.tvTitle));
        click(plans, R.id.cvYear);
        assertEquals(5, plans.cvYear.getStrokeWidth());
        assertEquals(0, plans.cvMonth.getStrokeWidth());
        assertEquals(plans.getString(R.string.price_59_99_yearly), text(plans, R.id.tvPrice));

        // The purchase goes to the real billing library for acknowledgement; it is not connected here.
        Purchase purchase = new Purchase("{\"productId\":\"premium_yearly\",\"purchaseToken\":\"t\",\"purchaseState\":1,\"acknowledged\":false}", "");
        // An unacknowledged purchase alone does not grant premium. The flag flips only when the
        // acknowledgement listener gets OK, and that listener then opens the main screen.
        plans.onPurchasesUpdated(OK, Collections.singletonList(purchase));
        assertFalse(premium());
        new PurchaseAckListener(plans).onAcknowledgePurchaseResponse(OK);
        assertTrue(premium());
        assertNext(MainActivity.class, plans);

        // Back on the plans screen opens the exit screen instead of returning to the previous
        // screen.
        plans.onBackPressed();
        assertNext(ExitScreen.class, plans);
    }

    @Test
    public void purchaseRestoreUnlocksAndStarts() throws Exception {
        // Before anything is restored, the purchase layout is visible.
        PurchaseActivity purchase = start(PurchaseActivity.class);
        assertEquals(View.VISIBLE, purchase.purchaseLayout.getVisibility());
        Purchase owned = new Purchase("{\"productId\":\"" + purchase.productId + "\",\"purchaseToken\":\"t\",\"purchaseState\":1}", "");
        // A query result that holds the activity's own product id counts as owned. The callback is
        // built with the activity and 11 as shown.
        new ActivityCallback(purchase, 11).onQueryPurchasesResponse(OK, Collections.singletonList(owned));
        // The callback's effects are checked only after the main looper has run whatever the
        // callback posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(premium());
        assertEquals(View.INVISIBLE, purchase.purchaseLayout.getVisibility());
        // After the restore, the start button reads "Get Start"; its click opens the main screen,
        // and back opens the exit screen.
        assertEquals("Get Start", purchase.startButton.getText().toString());
        click(purchase, R.id.startOptBtn);
        assertNext(MainActivity.class, purchase);
        purchase.onBackPressed();
        assertNext(ExitScreen.class, purchase);
    }

    @Test
    public void appOpenAdShownOnStartAndRefetchedAfterDismissal() {
        // Ads are switched on first because reset() left AdConfig.enabled false. The manager is
        // taken from the App application object.
        AdConfig.enabled = true;
        AppOpenManager manager = ((App) context()).appOpenManager;
        // An exit screen is running in the foreground while the ad is fetched and shown.
        start(ExitScreen.class);
        AppOpenAd.queueAdForNextLoad();
        manager.fetchAd();
        // The load callback runs on the main looper, so three seconds of virtual time are advanced
        // before the ad counts as available.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(manager.isAdAvailable());

        // A second ad is queued so that the fetch following dismissal can succeed.
        AppOpenAd.queueAdForNextLoad();
        // the process lifecycle's ON_START (the app comes to the foreground): shown, then dropped
        manager.onStart();
        // Showing the ad takes the cached one, so none is available right away. Running the looper
        // lets the dismissal trigger a new fetch, which makes an ad available again.
        assertFalse(manager.isAdAvailable());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.isAdAvailable());
    }
}
