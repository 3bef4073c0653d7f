/*
 * Tests MainActivity, VirtualRamCreationActivity, CreatedRamActivity, DeleteSwapActivity and
 * ExitScreen with helpers from OtherTests. setUp resets shared state and fixes the storage
 * figures. tearDown removes the swap folder so files made by one test never reach the next. The
 * creation and deletion tests run mkswap, swapon and swapoff through CommonFiles.cmdCommand and
 * check the result with swapsOn.
 */
package ram.swap.ram.expander.createram.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ram.swap.ram.expander.createram.virtual.OtherTests.*;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import app.main.SwapEntry;
import config.AdConfig;
import ram.swap.ram.expander.createram.virtual.AdsIntegration.AboutUsActivity;
import ram.swap.ram.expander.createram.virtual.AdsIntegration.ExitScreen;

/** The other version's home, create, list, delete and exit screens. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Before
    public void setUp() {
        reset();
        // 4096-byte blocks: 4,096,000,000 bytes of storage, 1,024,000,000 free
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1_000_000, 250_000, 250_000);
    }

    @After
    public void tearDown() {
        removeSwapDir();
    }

    @Test
    public void homeShowsFiguresRingsAndSwapStatus() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GB total with 1 GB free gives 3 GB used and a ring of 75.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(context().getSystemService(ActivityManager.class)).setMemoryInfo(memory);
        Files.write(new File(context().getExternalFilesDir(null), "SwapFile_1.swp").toPath(), new byte[2048]);

        MainActivity home = start(MainActivity.class);
        waitFor(() -> home.statusText.getText().length() > 0);
        assertEquals("4 GB", text(home, R.id.text2));
        assertEquals("Used : 3 GB", text(home, R.id.phy_memory_text));
        assertEquals("Free  : 1 GB", text(home, R.id.version_text));
        // 4,096,000,000 bytes / 2^30 ≈ 3.81, shown as 3.8 GB. The 1,024,000,000 free bytes are
        // under 1 GB, so they show in MB as 976.6. Used storage is 75 percent, which matches the
        // second ring.
        assertEquals("3.8 GB", text(home, R.id.text1));
        assertEquals("Free  : 976.6 MB", text(home, R.id.description1_text));
        assertEquals(75.0, ring(home.firstProgress), 0);
        assertEquals(75.0, ring(home.secondProgress), 0);
        assertEquals("Swap: 1 file(s), 2 KB", home.statusText.getText().toString());
    }

    @Test
    public void homeButtonsRoute() {
        MainActivity home = start(MainActivity.class);
        click(home, R.id.btn_create_swap);
        assertNext(VirtualRamCreationActivity.class, home);
        click(home, R.id.btn_delete_swap);
        assertNext(CreatedRamActivity.class, home);
        shadowOf(home).clickMenuItem(R.id.aboutUs);
        assertNext(AboutUsActivity.class, home);
        // Back depends on premium: the subscription screen before isPremium(home, true), the exit
        // screen after.
        home.onBackPressed();
        assertNext(SubscriptionActivity.class, home);
        CommonFiles.isPremium(home, true);
        home.onBackPressed();
        assertNext(ExitScreen.class, home);
        // Only this route finishes the home screen.
        click(home, R.id.img_accelerate);
        assertNext(SelectLanguageActivity.class, home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeShowsInterstitialBeforeRouteUpToTheLimit() {
        AdConfig.interstitialEnabled = true;
        AdConfig.interstitialLimit = 1;
        InterstitialAd.queueAdForNextLoad();
        MainActivity home = start(MainActivity.class);
        click(home, R.id.btn_create_swap);
        assertEquals(1, AdConfig.interstitialShownCount);
        assertNext(VirtualRamCreationActivity.class, home);
        // limit reached: no further ad is loaded until the limit is raised
        InterstitialAd.queueAdForNextLoad();
        // A fresh screen reads the shared AdConfig count, already at the limit, so it loads
        // nothing. After the limit is raised, a pause and resume is expected to load an ad on
        // resume.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(again.get().interstitialAd);
        AdConfig.interstitialLimit = 2;
        assertNotNull(again.pause().resume().get().interstitialAd);
    }

    @Test
    public void createMakesSwapFileOfChosenSize() throws Exception {
        File dir = swapDir();
        // Makes AsyncTask work run at once on the calling thread instead of on a background
        // executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        VirtualRamCreationActivity create = start(VirtualRamCreationActivity.class);
        ((SeekBar) create.findViewById(R.id.seekBar)).setProgress(10);
        // Progress 10 shows 976.6 KB, yet the file written is expected to hold 976 × 1024 =
        // 999,424 bytes, whole KB only.
        assertEquals("976.6 KB", text(create, R.id.size_label));
        RewardedAd.queueAdForNextLoad(); // the rewarded ad is watched, then the file is made
        click(create, R.id.btn_create_swap);
        waitFor(create::isFinishing);

        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        assertEquals(976 * 1024, files[0].length());
        // The file must be in active swap; swapoff then takes it out so it is not left in use
        // after the test.
        assertTrue(swapsOn().contains(files[0].getCanonicalPath()));
        CommonFiles.cmdCommand("swapoff " + files[0].getPath());
        assertEquals("RAM Expanded 976.6 KB.", ShadowToast.getTextOfLatestToast());
        assertNext(CreatedRamActivity.class, create);

        removeSwapDir(); // dd cannot write into a files folder that is not there: the chain stops and says so
        VirtualRamCreationActivity failed = start(VirtualRamCreationActivity.class);
        ((SeekBar) failed.findViewById(R.id.seekBar)).setProgress(10);
        RewardedAd.queueAdForNextLoad();
        click(failed, R.id.btn_create_swap);
        // The success toast from the first run is still the latest, so the wait is for a different
        // toast, which must be the failure message.
        waitFor(() -> !ShadowToast.getTextOfLatestToast().startsWith("RAM Expanded"));
        assertEquals("RAM Expansion Failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(failed.isFinishing());
    }

    @Test
    public void listShowsRowsOrEmptyState() throws Exception {
        File dir = swapDir();
        CreatedRamActivity list = start(CreatedRamActivity.class);
        // The progress bar hides when loading ends; with no files, the empty-state text is shown.
        waitFor(() -> list.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, list.statusText.getVisibility());

        new FileOutputStream(new File(dir, "SwapFile_2.swp")).close();
        CreatedRamActivity list2 = start(CreatedRamActivity.class);
        waitFor(() -> list2.progressBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, list2.statusText.getVisibility());
        RecyclerView rows = list2.recyclerView;
        // Lays the RecyclerView out so row 0 exists as a child to click.
        measure(rows);
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.getChildAt(0).findViewById(R.id.swap_item_layout).performClick();
        Intent open = shadowOf(list2).getNextStartedActivity();
        assertEquals(DeleteSwapActivity.class.getName(), open.getComponent().getClassName());
        // The row passes its SwapEntry as the serializable dataForDelete extra, which the delete
        // screen reads.
        assertEquals("SwapFile_2.swp", ((SwapEntry) open.getSerializableExtra("dataForDelete")).name);
    }

    @Test
    public void deleteRemovesFileOrSaysItIsMissing() throws Exception {
        File file = new File(swapDir(), "SwapFile_3.swp");
        Files.write(file.toPath(), new byte[1 << 20]);
        // Makes and enables the swap, so deletion must also turn it off, which the swapsOn check
        // confirms.
        CommonFiles.cmdCommand("mkswap " + file);
        CommonFiles.cmdCommand("swapon " + file);
        SwapEntry entry = new SwapEntry();
        entry.path = file.getPath();
        entry.size = 1L << 20;
        Intent intent = new Intent(context(), DeleteSwapActivity.class).putExtra("dataForDelete", entry);

        DeleteSwapActivity delete = start(DeleteSwapActivity.class, intent);
        // 1 << 20 bytes is shown as 1 MB in the message.
        assertEquals("By deleting Swap file of 1 MB you can release memory of internal storage.", text(delete, R.id.swap_file_text));
        click(delete, R.id.btn_delete_swap);
        waitFor(delete::isFinishing);
        assertFalse(file.exists());
        assertFalse(swapsOn().contains(file.getCanonicalPath()));
        assertEquals("Swap File Deleted.", ShadowToast.getTextOfLatestToast());

        // Same intent, but the file is already gone: the screen reports it and stays open.
        DeleteSwapActivity again = start(DeleteSwapActivity.class, intent);
        click(again, R.id.btn_delete_swap);
        assertEquals("No SWAP File Found.", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void exitScreenExitsSharesAndRates() {
        ExitScreen exit = start(ExitScreen.class);
        click(exit, R.id.shareBtn);
        Intent share = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("id=" + exit.getPackageName()));
        // The rate button opens the market link directly.
        click(exit, R.id.btn_rate);
        assertEquals("market://details?id=" + exit.getPackageName(), shadowOf(exit).getNextStartedActivity().getDataString());
        assertFalse(exit.isFinishing());
        click(exit, R.id.exitBtn);
        assertTrue(exit.isFinishing());
        // Exit finishes the screen without starting another one.
        assertNull(next(exit));
    }
}
