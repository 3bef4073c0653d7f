/*
 * Helpers that the screen tests import statically: starting activities, clicking and reading views
 * by id, popping the next started activity, clearing the static ad state and the database node,
 * and preparing or inspecting the swap folder and its state file. They all work on the Robolectric
 * application and main looper, so they must run inside a Robolectric test.
 */
package ram.swap.ram.expander.createram.virtual;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import config.AdConfig;
import helpers.AdState;

/** Shared set-up of the other version's screen tests: the static ad flags and the database start clean. */
final class OtherTests {

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    static void reset() {
        // The chained assignments set every flag to false and every counter to 0 in one statement
        // each.
        AdConfig.enabled = AdConfig.bannerEnabled = AdConfig.creationBannerEnabled = AdConfig.interstitialEnabled = false;
        AdConfig.interstitialLimit = AdConfig.interstitialShownCount = 0;
        AdState.adsEnabled = AdState.showBanner = AdState.showInterstitial = false;
        AdState.interstitialThreshold = AdState.interstitialCount = 0;
        // Writing null removes the whole node, so the splash finds no ad records until a test
        // writes some.
        FirebaseDatabase.getInstance().getReference().child("FerociousTech").setValue(null);
    }

    /** Runs the main looper (and lets worker threads go on) until the condition holds, 5 s at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds of a 20 ms sleep bound the wait at about 5 s, and the loop stops as
        // soon as the condition holds. If the condition never holds, the method returns without
        // failing and the caller's assertion reports it.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One final idle runs anything posted by the work that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static <T extends Activity> T start(Class<T> type, Intent... intent) {
        // Passing null when no intent is given lets Robolectric build a default one; setup() takes
        // the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(type, intent.length == 0 ? null : intent[0]).setup().get();
    }

    static void assertNext(Class<?> expected, Activity from) {
        assertEquals(expected.getName(), next(from));
    }

    /** The class name of the next started activity, or null. */
    static String next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so two calls give the next intent
        // and then null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The folder the create, list and delete screens use, made empty. */
    static File swapDir() {
        // mkdirs makes sure the folder exists so that listFiles returns an array. Only the files
        // directly inside the folder are deleted.
        File dir = new File("/sdcard/Android/data/" + context().getPackageName() + "/files");
        dir.mkdirs();
        for (File f : dir.listFiles()) {
            f.delete();
        }
        return dir;
    }

    static void removeSwapDir() {
        File dir = swapDir();
        // Walks up from the swap folder, deleting each directory until it reaches the root.
        // File.delete just returns false for a directory that still has content, so parents
        // holding anything else stay.
        for (File f = dir; f != null && !f.getPath().equals("/"); f = f.getParentFile()) {
            f.delete();
        }
    }

    /** The files the swapon stand-in records as on. */
    static List<String> swapsOn() throws Exception {
        // The path comes from the SWAP_STATE environment variable. A missing file means an empty
        // list; otherwise the result holds one entry per line.
        File state = new File(System.getenv("SWAP_STATE"));
        return state.exists() ? Files.readAllLines(state.toPath()) : List.of();
    }

    /** The progress a ring (the CircularProgressIndicator stand-in) shows. */
    static double ring(View indicator) throws Exception {
        // progress is a private field, so it is opened by reflection and read as a double.
        java.lang.reflect.Field progress = indicator.getClass().getDeclaredField("progress");
        progress.setAccessible(true);
        return progress.getDouble(indicator);
    }

    static void measure(View view) {
        // Exact 1080 by 1920 specs followed by a layout let child views be created and positioned
        // without a window.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
