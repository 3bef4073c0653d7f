/*
 * Checks two CommonFiles helpers. convertStorageSizeInString turns a byte count into text with a
 * unit chosen by powers of 1024. isOnline reports whether the ConnectivityManager has an active
 * network.
 */
package ram.swap.ram.expander.createram.virtual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonFilesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sizeTextPicksTheUnitAtEach1024Boundary() {
        // Zero and negative counts both give a plain 0 with no unit.
        assertEquals("0", CommonFiles.convertStorageSizeInString(0));
        assertEquals("0", CommonFiles.convertStorageSizeInString(-5));
        // 1023 is the largest count kept in bytes. From 1024 the value is divided: 1536 / 1024 =
        // 1.5 KB and 2560 MB / 1024 = 2.5 GB, with no decimal shown when the result is whole.
        assertEquals("1,023 B", CommonFiles.convertStorageSizeInString(1023));
        assertEquals("1 KB", CommonFiles.convertStorageSizeInString(1024));
        assertEquals("1.5 KB", CommonFiles.convertStorageSizeInString(1536));
        assertEquals("1 MB", CommonFiles.convertStorageSizeInString(1024L * 1024));
        assertEquals("2.5 GB", CommonFiles.convertStorageSizeInString(2560L * 1024 * 1024));
        assertEquals("1 TB", CommonFiles.convertStorageSizeInString(1L << 40));
    }

    @Test
    public void isOnlineFollowsTheActiveNetwork() {
        assertTrue(CommonFiles.isOnline(context));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric starts with an active network, so clearing it is what turns the result
        // false.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(CommonFiles.isOnline(context));
    }
}
