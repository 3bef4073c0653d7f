/*
 * Checks BackPressHandler with a Robolectric FragmentActivity's own FragmentManager. When a back
 * stack exists the handler pops it. When none exists it disables itself so the activity's default
 * back handling can run.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackPressHandlerTest {
    private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final FragmentManager fm = activity.getSupportFragmentManager();

    @Test
    public void runsPendingTransactionsThenPopsBackStack() {
        fm.beginTransaction().add(new Fragment(), "f").addToBackStack(null).commit();
        fm.executePendingTransactions();
        // This commit is not yet executed, so the handler must run pending transactions first.
        // Otherwise g is not on the stack yet and the pop removes f instead.
        fm.beginTransaction().add(new Fragment(), "g").addToBackStack(null).commit();
        new BackPressHandler(fm).handleOnBackPressed();
        assertEquals(1, fm.getBackStackEntryCount());
        assertNull(fm.findFragmentByTag("g"));
        assertNotNull(fm.findFragmentByTag("f"));
    }

    @Test
    public void withoutBackStackStepsAsideForActivity() {
        BackPressHandler handler = new BackPressHandler(fm);
        activity.getOnBackPressedDispatcher().addCallback(handler);
        // With an empty back stack the first press only turns the callback off and leaves the
        // activity running; the second press reaches the dispatcher's fallback, which finishes the
        // activity.
        handler.setEnabled(true);
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(handler.isEnabled());
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
