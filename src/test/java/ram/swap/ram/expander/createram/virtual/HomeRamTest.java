/*
 * Tests MainActivityRAM and the screens it leads to under Robolectric. setUp resets shared state
 * through RamTests and fixes the RAM figures at 8 GB total with 3 GB free. It also fixes the
 * storage figures on the data directory, so every figure and ring value asserted below follows
 * from those numbers. Screens are built, clicked, and the next started intent is read through
 * RamTests.next and target to check where each action leads.
 */
package ram.swap.ram.expander.createram.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ram.swap.ram.expander.createram.virtual.RamTests.next;
import static ram.swap.ram.expander.createram.virtual.RamTests.target;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

import component.ComponentLocator;
import ram.swap.ram.expander.createram.virtual.AdsIntegration.AboutUsActivity;
import ram.swap.ram.expander.createram.virtual.AdsIntegration.ExitScreenRAM;
import ram.swap.ram.expander.createram.virtual.AdsIntegration.PrivacyPolicyActivity;
import ram.swap.ram.expander.createram.virtual.AdsIntegration.PrivacyPolicyActivityRAM;

/** The program's home screen and the about, privacy and exit screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeRamTest {

    @Before
    public void setUp() {
        RamTests.reset();
        // A test can lower the free figure again with freeRam, and the screen reads it on its next
        // refresh.
        freeRam(3);
        // 4096-byte blocks: 4 GB in all, 1 GB available
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 18, 1 << 18);
    }

    /**
     * Converts whole gigabytes with a shift by 30, so 3 becomes 3 × 2^30 bytes; total memory is
     * always 8 GB.
     */
    private static void freeRam(long gigabytes) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 8L << 30;
        memory.availMem = gigabytes << 30;
        shadowOf(RamTests.context().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
    }

    private static MainActivityRAM home() {
        MainActivityRAM home = Robolectric.buildActivity(MainActivityRAM.class).setup().get();
        // Runs the work the activity posted to the main looper during setup, so its figures are
        // filled in before any assert.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static String text(MainActivityRAM home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Reads the ring view's private progress field by reflection, so the test compares the stored
     * value rather than what is drawn.
     */
    private static double ring(View indicator) throws Exception {
        java.lang.reflect.Field progress = indicator.getClass().getDeclaredField("progress");
        progress.setAccessible(true);
        return progress.getDouble(indicator);
    }

    @Test
    public void showsRamAndStorageFiguresRingsAndSwapStatus() throws Exception {
        Files.write(new File(RamTests.context().getExternalFilesDir(null), "swap1").toPath(), new byte[2048]);
        MainActivityRAM home = home();
        // The swap status is filled in off the main thread. This polls every 10 ms for up to 500
        // rounds, about five seconds, and runs the main looper each time so posted results land.
        for (int i = 0; i < 500 && home.statusText.length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 2048 bytes gives 2 KB. For RAM, 8 GB total with 3 GB free leaves 5 GB used; for storage,
        // 4 GB with 1 GB free leaves 3 GB used.
        assertEquals("Swap: 1 file(s), 2 KB", home.statusText.getText().toString());
        assertEquals("8 GB", text(home, R.id.create_ram_text));
        assertEquals("Used : 5 GB", text(home, R.id.create_swap_text));
        assertEquals("Free  : 3 GB", text(home, R.id.select_language_text));
        assertEquals("4 GB", text(home, R.id.size_bar_text));
        assertEquals("Used : 3 GB", text(home, R.id.size_report_values));
        assertEquals("Free  : 1 GB", text(home, R.id.size_report_reserved));
        // 5 / 8 is 62.5 percent and is stored as 63, so the RAM ring value is rounded up. Storage
        // gives 3 / 4 = 75.
        assertEquals(63.0, ring(home.ramProgress), 0);
        assertEquals(75.0, ring(home.swapProgress), 0);
        freeRam(2);
        // Advancing the looper by one second must trigger a refresh that reads the new 2 GB free
        // figure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Free  : 2 GB", text(home, R.id.select_language_text));
    }

    @Test
    public void cardsOpenCreationListAndLanguage() {
        MainActivityRAM home = home();
        // Each card opens its own screen; only the settings image also finishes the home screen,
        // which the last assert checks.
        home.findViewById(R.id.btn_delete_swap).performClick();
        assertEquals(VirtualRamCreationActivityRAM.class.getName(), target(next(home)));
        home.findViewById(R.id.btn_delete_swap_ram).performClick();
        assertEquals(CreatedRamActivityRAM.class.getName(), target(next(home)));
        home.findViewById(R.id.img_setting).performClick();
        assertEquals(SelectLanguageActivityRAM.class.getName(), target(next(home)));
        assertTrue(home.isFinishing());
    }

    @Test
    public void queuedInterstitialIsShownBeforeTheScreenOpens() {
        // A queued ad makes the next interstitial load succeed, so the home screen holds one once
        // it is set up.
        InterstitialAd.queueAdForNextLoad();
        MainActivityRAM home = home();
        assertTrue(home.interstitialAd != null);
        // With firstButtonAd at 1 the click shows the interstitial first and clears the field, and
        // the creation screen still opens afterwards.
        home.adSettings.firstButtonAd = 1;
        home.findViewById(R.id.btn_delete_swap).performClick();
        assertEquals(VirtualRamCreationActivityRAM.class.getName(), target(next(home)));
        assertNull(home.interstitialAd);
    }

    @Test
    public void backAndUpGoToExitForPremiumAndSubscriptionOtherwise() {
        MainActivityRAM home = home();
        // Without premium, back leads to the subscription screen.
        home.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(SubscriptionActivityRAM.class.getName(), target(next(home)));
        RamTests.premium();
        Toolbar toolbar = home.findViewById(R.id.toolbar_frame__);
        // The toolbar's navigation button has no id, so every ImageButton child is clicked. With
        // premium set this leads to the exit screen, and the home screen stays open.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(ExitScreenRAM.class.getName(), target(next(home)));
        assertFalse(home.isFinishing());
    }

    @Test
    public void aboutMenuItemOpensAbout() {
        MainActivityRAM home = home();
        shadowOf(home).clickMenuItem(R.id.aboutMenu);
        assertEquals(AboutUsActivity.class.getName(), target(next(home)));
    }

    @Test
    public void connectivityBroadcastLoadsRemoteSettingsOnce() {
        // Defaults are set before the screen exists so the load triggered by the broadcast reads
        // them.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of("RAM_LanguageNative", 1L, "RAM_OnBoardingBanner", 1L));
        MainActivityRAM home = home();
        RamTests.context().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ComponentLocator.getInstance(home).configLoaded);
        assertEquals(1, home.component.languageNative);
        assertEquals(1, AdSettings.onboardingAdMode);
        // After the values are cleared, a second broadcast must not reload them, so languageNative
        // keeps the first value.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Map.of());
        RamTests.context().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ComponentLocator.getInstance(home).component.languageNative);
    }

    @Test
    public void updateFoundOnCreateIsCompletedWhenDownloaded() {
        // The fake goes on the activity before setup so onCreate checks it. An available update
        // makes the confirmation dialog appear. After the download completes, a visible install
        // splash shows the update was completed.
        FakeAppUpdateManager fake = new FakeAppUpdateManager(RamTests.context());
        fake.setUpdateAvailable(18);
        ActivityController<MainActivityRAM> controller = Robolectric.buildActivity(MainActivityRAM.class);
        controller.get().updateManager = fake;
        controller.setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fake.isConfirmationDialogVisible());
        fake.userAcceptsUpdate();
        fake.downloadStarts();
        fake.downloadCompletes();
        assertTrue(fake.isInstallSplashScreenVisible());
    }

    private static AboutUsActivity about() {
        return Robolectric.buildActivity(AboutUsActivity.class).setup().get();
    }

    @Test
    public void aboutSharesTheStoreLink() {
        AboutUsActivity about = about();
        about.findViewById(R.id.btn_share).performClick();
        Intent chooser = next(about);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text wraps a store link that ends in this package's id.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + about.getPackageName()));
    }

    private static void installHandler(String uri) {
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        // The first five characters of the uri, https or marke, keep the two handlers' package
        // names apart.
        handler.activityInfo.packageName = "handler." + uri.substring(0, 5);
        handler.activityInfo.name = "Handler";
        shadowOf(RamTests.context().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri)), handler);
    }

    @Test
    public void aboutRatesInTheMarketOrOnTheWeb() {
        AboutUsActivity about = about();
        // With activity checks on, starting an intent that no activity resolves fails, so the link
        // used shows which handler exists. The web link is used while only https resolves, and the
        // market link once a market handler is added.
        shadowOf(about.getApplication()).checkActivities(true);
        installHandler("https://play.google.com/store/apps/details?id=" + about.getPackageName());
        about.findViewById(R.id.btn_rate).performClick();
        assertEquals("https", next(about).getData().getScheme());
        installHandler("market://details?id=" + about.getPackageName());
        about.findViewById(R.id.btn_rate).performClick();
        assertEquals("market", next(about).getData().getScheme());
    }

    @Test
    public void aboutShowsTheLicencesDialog() {
        AboutUsActivity about = about();
        about.findViewById(R.id.btn_open_source).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(about.getString(R.string.license_dialog_title), shadowOf(dialog).getTitle().toString());
        // The dialog's view is a WebView whose loaded HTML is expected to contain the text
        // LicensesDialog.
        ShadowWebView webView = shadowOf((android.webkit.WebView) shadowOf(dialog).getView());
        assertTrue(webView.getLastLoadDataWithBaseURL().data.contains("LicensesDialog"));
    }

    @Test
    public void aboutPrivacyLinkOpensThePolicy() {
        AboutUsActivity about = about();
        about.findViewById(R.id.privacyPolicy).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), target(next(about)));
        // The up arrow, android.R.id.home, finishes the about screen.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void privacyScreensLoadThePolicyWithALoadingDialog() {
        // Both privacy screens share the same loading behaviour but keep their WebView under
        // different ids.
        for (Class<? extends Activity> type : List.of(PrivacyPolicyActivity.class, PrivacyPolicyActivityRAM.class)) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            WebView web = screen.findViewById(type == PrivacyPolicyActivity.class ? R.id.policyWebView : R.id.webView);
            String url = shadowOf(web).getLastLoadedUrl();
            assertTrue(url.startsWith("https://"));
            // The client is called directly: page start must show a loading dialog, and page
            // finish must close it.
            shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            shadowOf(web).getWebViewClient().onPageFinished(web, url);
            assertFalse(loading.isShowing());
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void exitYesLeavesTheAppAndNoGoesBack() {
        ExitScreenRAM exit = Robolectric.buildActivity(ExitScreenRAM.class).setup().get();
        exit.findViewById(R.id.btnNo).performClick();
        assertTrue(exit.isFinishing());
        ExitScreenRAM exit2 = Robolectric.buildActivity(ExitScreenRAM.class).setup().get();
        // A click on the ad area must not leave the screen; only No and Yes finish it.
        exit2.findViewById(R.id.ad_layout).performClick();
        assertFalse(exit2.isFinishing());
        exit2.findViewById(R.id.btnYes).performClick();
        assertTrue(exit2.isFinishing());
    }
}
