/*
 * Launches the screen chosen by the manifest or by the start property, lets it run, and prints its
 * visible texts and the activity it starts next, then does the same once more for that next
 * activity. First, the memory and disk figures of the machine running the test are copied into the
 * shadow ActivityManager and StatFs, so screens that read them show real numbers. Results go to
 * standard output; the only assertion is that a launch intent exists.
 */
package ram.swap.ram.expander.createram.virtual;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.management.ManagementFactory;

/**
 * The start command (README): starts the manifest's launcher activity, or the activity named by
 * -Dstart=Name, as Android would, prints the screen that shows and the screen it starts next.
 * The simulated device gets this machine's memory and disk figures.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The com.sun.management interface is used because it exposes the total and free physical
        // memory sizes.
        com.sun.management.OperatingSystemMXBean host = (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = host.getTotalMemorySize();
        memory.availMem = host.getFreeMemorySize();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        File disk = new File("/");
        // StatFs counts blocks, so the byte figures are divided by 4096; for example, a 512 GiB
        // disk becomes 134,217,728 blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), (int) (disk.getTotalSpace() / 4096),
                (int) (disk.getFreeSpace() / 4096), (int) (disk.getUsableSpace() / 4096));
        String name = System.getProperty("start", "");
        Intent intent = name.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent().setClassName(context, context.getPackageName() + "." + name);
        assertNotNull("no launcher activity in the manifest", intent);
        // At most two screens are shown, the started one and the one it starts, and the loop stops
        // early when nothing is started.
        for (int screen = 0; screen < 2 && intent != null; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // Forty rounds of 100 ms of virtual time plus a 10 ms real sleep give timers about 4 s
            // of virtual time and give background threads some real time to post their results.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(10);
            }
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("Screen: " + type.getName() + (activity.isFinishing() ? " (finishing)" : ""));
            System.out.println("  texts: " + texts);
            // The popped intent is both printed and used as the screen to build in the next round.
            intent = shadowOf(activity).getNextStartedActivity();
            System.out.println("  starts next: " + (intent == null ? "nothing" : intent.getComponent().getClassName()));
        }
    }

    /**
     * Walks the view tree depth-first and joins the non-empty text of each shown TextView with " |
     * ". Buttons are included because they extend TextView.
     */
    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
