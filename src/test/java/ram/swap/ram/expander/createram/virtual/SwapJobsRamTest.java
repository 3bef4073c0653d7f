/*
 * Exercises creating, listing and deleting swap files through the app's activities against a real
 * folder, /sdcard/Android/data/<package>/files, which setUp creates and tearDown removes together
 * with any parent folders it had to make. Shell commands go through CommonFiles.cmdCommand, and
 * swapsOn reads which files are swapped on from the file named by the SWAP_STATE environment
 * variable. Storage size is faked with ShadowStatFs so size limits are predictable, and background
 * work is waited for with await, which polls while idling the main looper. tearDown turns off any
 * swap still on before deleting its file, so one test's files never reach the next.
 */
package ram.swap.ram.expander.createram.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ram.swap.ram.expander.createram.virtual.RamTests.next;
import static ram.swap.ram.expander.createram.virtual.RamTests.target;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import app.main.SwapEntry;
import component.ComponentLocator;

/**
 * Create, list and delete swap files. The files folder is the one the code writes,
 * /sdcard/Android/data/PACKAGE/files; swapon/swapoff are the stand-ins of stubs/bin.
 */
@RunWith(RobolectricTestRunner.class)
public class SwapJobsRamTest {

    /**
     * Folders setUp had to create, outermost first, so tearDown can remove exactly those,
     * innermost first, and leave folders that already existed.
     */
    private final List<File> made = new ArrayList<>();
    private File folder;

    @Before
    public void setUp() {
        RamTests.reset();
        folder = new File("/sdcard/Android/data/" + RamTests.context().getPackageName() + "/files");
        // Walks up until a folder exists, prepending each missing one; if only /sdcard exists,
        // made becomes Android, data, the package folder, files.
        for (File f = folder; !f.exists(); f = f.getParentFile()) {
            made.add(0, f);
        }
        // mkdirs returns false when the folder already exists, so isDirectory accepts that case.
        assertTrue(folder.mkdirs() || folder.isDirectory());
        // 8 GiB by default; presetsAboveTheStorageMaximumAreHidden lowers it to 1 GiB.
        storage(8L << 30);
    }

    @After
    public void tearDown() throws Exception {
        // Recreated first because failedFillStopsAndSaysSo deletes it, and listFiles would then
        // return null.
        folder.mkdirs();
        for (File f : folder.listFiles()) {
            // swapsOn lists canonical paths, hence getCanonicalPath; an active swap file is turned
            // off before it is deleted.
            if (swapsOn().contains(f.getCanonicalPath())) CommonFiles.cmdCommand("swapoff " + f);
            f.delete();
        }
        // Deletes innermost first, since a folder must be empty before it can be removed.
        for (int i = made.size() - 1; i >= 0; i--) {
            made.get(i).delete();
        }
    }

    private static void storage(long bytes) {
        // Registers bytes / 4096 total blocks with 0 free and 0 available; 8 GiB is 2,097,152
        // blocks and 1 GiB is 262,144, both well inside int range.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (bytes / 4096), 0, 0);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 50 ms, about 20 s, idling the main looper each round so results
        // posted back from worker threads run; fails if done is still false at the end.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static List<String> swapsOn() throws Exception {
        // SWAP_STATE must be set, or new File(null) throws; a missing state file means nothing is
        // on, otherwise each line is one swapped-on path.
        File state = new File(System.getenv("SWAP_STATE"));
        return state.exists() ? Files.readAllLines(state.toPath()) : new ArrayList<>();
    }

    private File swapFile(String name, boolean on) throws Exception {
        File file = new File(folder, name);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // 1,000,000 bytes, which the app shows as 976.6 KB (1,000,000 / 1024 = 976.56).
            raf.setLength(1_000_000);
        }
        // Formatted with mkswap before swapon, as swapon needs a swap signature.
        if (on) {
            CommonFiles.cmdCommand("mkswap " + file);
            CommonFiles.cmdCommand("swapon " + file);
        }
        return file;
    }

    /**
     * Builds the SwapEntry that DeleteSwapActivityRAM expects under "dataForDelete", taken from
     * the file's own name, path and length.
     */
    private static SwapEntry entry(File file) {
        SwapEntry entry = new SwapEntry();
        entry.name = file.getName();
        entry.path = file.getPath();
        entry.size = file.length();
        return entry;
    }

    @Test
    public void chosenSizeCreatesAFormattedSwapFileThatIsOn() throws Exception {
        // With creationBanner set to 1 the activity builds a banner;
        // presetsAboveTheStorageMaximumAreHidden leaves it unset and expects none.
        ComponentLocator.getInstance(RamTests.context()).component.creationBanner = 1;
        VirtualRamCreationActivityRAM activity = Robolectric.buildActivity(VirtualRamCreationActivityRAM.class).setup().get();
        assertNotNull(activity.bannerAd);
        // Each bar step is 100,000 bytes (see presetChecksItselfAndMovesTheBar), so 10 steps is
        // 1,000,000 bytes, shown as 976.6 KB.
        activity.ramSeekBar.setProgress(10);
        assertEquals("976.6 KB", activity.sizeLabel.getText().toString());
        // online and free: the rewarded-ad offer; cancel closes it, watch with no ad to be had creates at once
        activity.findViewById(R.id.btnCreate).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.btnCancelAd).performClick();
        // Cancel only closes the offer; nothing is created, so create is clicked again.
        assertFalse(offer.isShowing());
        activity.findViewById(R.id.btnCreate).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnWatchAd).performClick();
        Thread.sleep(1100); // mkswap and swapon run in a later second than dd: they must still act on dd's file
        // Creation runs off the main thread; the activity finishes once the swap is on.
        await(() -> activity.isFinishing());
        assertEquals(CreatedRamActivityRAM.class.getName(), target(next(activity)));
        assertEquals("RAM Expanded 976.6 KB.", ShadowToast.getTextOfLatestToast());
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        // 999,424 bytes, that is 976 × 1024: the requested size is cut down to whole KiB.
        assertEquals(976 * 1024, files[0].length());
        // The new file is not only written but swapped on.
        assertTrue(swapsOn().contains(files[0].getCanonicalPath()));
    }

    @Test
    public void premiumUserCreatesAtOnce() throws Exception {
        // A premium user gets no rewarded-ad offer, so one click creates.
        RamTests.premium();
        VirtualRamCreationActivityRAM activity = Robolectric.buildActivity(VirtualRamCreationActivityRAM.class).setup().get();
        activity.ramSeekBar.setProgress(10);
        activity.findViewById(R.id.btnCreate).performClick();
        await(() -> activity.isFinishing());
        assertEquals(1, folder.listFiles().length);
    }

    @Test
    public void failedFillStopsAndSaysSo() throws Exception {
        RamTests.premium();
        VirtualRamCreationActivityRAM activity = Robolectric.buildActivity(VirtualRamCreationActivityRAM.class).setup().get();
        folder.delete(); // dd cannot write into a files folder that is not there
        activity.ramSeekBar.setProgress(10);
        activity.findViewById(R.id.btnCreate).performClick();
        // The toast is shown only after the background fill fails, hence the wait.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("RAM Expansion Failed.", ShadowToast.getTextOfLatestToast());
        // On failure the progress dialog is dismissed and the activity stays open so the user can
        // retry.
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void presetsAboveTheStorageMaximumAreHidden() {
        // 1 GiB is 1,073,741,824 bytes, 10,737 steps of 100,000 bytes.
        storage(1L << 30);
        VirtualRamCreationActivityRAM activity = Robolectric.buildActivity(VirtualRamCreationActivityRAM.class).setup().get();
        // 5368 is half of 10,737, rounded down: the bar tops out at half the storage.
        assertEquals(5368, activity.ramSeekBar.getMax());
        assertNull(activity.bannerAd);
        // Presets larger than that maximum are hidden; 256 MB fits, 512 MB and 3.5 GB do not.
        assertEquals(View.VISIBLE, activity.option256MB.getVisibility());
        assertEquals(View.GONE, activity.option512MB.getVisibility());
        assertEquals(View.GONE, activity.option3_5GB.getVisibility());
    }

    @Test
    public void presetChecksItselfAndMovesTheBar() {
        VirtualRamCreationActivityRAM activity = Robolectric.buildActivity(VirtualRamCreationActivityRAM.class).setup().get();
        // Clicking two presets leaves only the last one checked, so they act as a single choice.
        activity.option512MB.performClick();
        activity.option1GB.performClick();
        assertTrue(activity.option1GB.isChecked());
        assertFalse(activity.option512MB.isChecked());
        // The 1 GB preset sets progress 10785, and swapSize is progress × 100,000 = 1,078,500,000
        // bytes.
        assertEquals(10785, activity.ramSeekBar.getProgress());
        assertEquals(1078500000L, activity.swapSize);
        // Starting to drag the bar clears the preset, since the size is then chosen by hand.
        shadowOf(activity.ramSeekBar).getOnSeekBarChangeListener().onStartTrackingTouch(activity.ramSeekBar);
        assertFalse(activity.option1GB.isChecked());
        activity.ramSeekBar.setProgress(0);
        // Zero is shown in MB, not KB.
        assertEquals("0.0 MB", activity.sizeLabel.getText().toString());
    }

    @Test
    public void listShowsTheFilesOrTheEmptyText() throws Exception {
        ActivityController<CreatedRamActivityRAM> list = Robolectric.buildActivity(CreatedRamActivityRAM.class).setup();
        CreatedRamActivityRAM activity = list.get();
        // The folder is scanned in the background; a hidden progress bar means the scan is done.
        await(() -> activity.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        File file = swapFile("SwapFile_10_00_00.swp", false);
        list.pause().resume(); // each resume scans the folder again
        await(() -> activity.progressBar.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.emptyView.getVisibility());
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        // Gives the RecyclerView a 1000 × 2000 area so rows are bound and
        // findViewHolderForAdapterPosition finds one.
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1000, 2000);
        View row = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(file.getName(), ((TextView) row.findViewById(R.id.swap_file_text)).getText().toString());
        assertEquals("976.6 KB", ((TextView) row.findViewById(R.id.swap_size_text)).getText().toString());
        // The pattern matches both empty text and the word "null", so the row must show a real
        // date.
        assertFalse(((TextView) row.findViewById(R.id.swap_date_text)).getText().toString().matches("|null"));
        row.findViewById(R.id.swap_item_layout).performClick();
        Intent intent = next(activity);
        assertEquals(DeleteSwapActivityRAM.class.getName(), target(intent));
        assertEquals(file.getAbsolutePath(), ((SwapEntry) intent.getSerializableExtra("dataForDelete")).path);
    }

    private DeleteSwapActivityRAM delete(File file) {
        Intent intent = new Intent(RamTests.context(), DeleteSwapActivityRAM.class).putExtra("dataForDelete", entry(file));
        return Robolectric.buildActivity(DeleteSwapActivityRAM.class, intent).setup().get();
    }

    @Test
    public void deleteTurnsTheFileOffAndRemovesIt() throws Exception {
        File file = swapFile("SwapFile_11_00_00.swp", true);
        assertTrue(swapsOn().contains(file.getCanonicalPath()));
        DeleteSwapActivityRAM activity = delete(file);
        assertTrue(((TextView) activity.findViewById(R.id.text_view_explanation_)).getText().toString().contains("976.6 KB"));
        activity.findViewById(R.id.btn_delete_swap_ram).performClick();
        // The dialog shows at once, before the background deletion starts.
        assertTrue(activity.progressDialog.isShowing());
        await(() -> activity.isFinishing());
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(file.exists());
        // Deletion also turns the swap off, not only removes the file.
        assertFalse(swapsOn().contains(file.getCanonicalPath()));
        assertEquals("Swap File Deleted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteOfAMissingFileSaysSo() {
        // This file is never created, so there is nothing to turn off or remove.
        DeleteSwapActivityRAM activity = delete(new File(folder, "SwapFile_12_00_00.swp"));
        activity.findViewById(R.id.btn_delete_swap_ram).performClick();
        assertEquals("No SWAP File Found.", ShadowToast.getTextOfLatestToast());
        // The activity stays open after the failure.
        assertFalse(activity.isFinishing());
    }
}
