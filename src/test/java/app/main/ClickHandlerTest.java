/*
 * Runs ClickHandler with different target objects and kind numbers and checks the effect on each
 * target. Kind 3 dismisses a dialog, kind 2 alternates a value on the picker, kind 4 ends an
 * action mode and kind 5 collapses a toolbar's expanded action view. The clicked view is passed as
 * null, so these kinds act only on the target given to the constructor.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.datepicker.k_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickHandlerTest {
    private final AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    private void click(Object target, int kind) {
        new ClickHandler(target, kind).onClick(null);
    }

    @Test
    public void dismissesDialogsAndTogglesPicker() {
        AlertDialog alert = new AlertDialog.Builder(activity).setPositiveButton("OK", null).show();
        click(alert, 3);
        assertFalse(alert.isShowing());

        // Two clicks of kind 2 are expected to give the value read here as 2 and then 1.
        k_2 picker = new k_2();
        click(picker, 2);
        assertEquals(2, picker.e);
        click(picker, 2);
        assertEquals(1, picker.e);
    }

    @Test
    public void finishesActionModeAndCollapsesToolbar() {
        boolean[] destroyed = {false};
        // The callback returns true from onCreateActionMode so the mode actually starts and its
        // destroy callback can be observed.
        ActionMode mode = activity.startSupportActionMode(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode m, Menu menu) { return true; }
            public boolean onPrepareActionMode(ActionMode m, Menu menu) { return false; }
            public boolean onActionItemClicked(ActionMode m, MenuItem item) { return false; }
            public void onDestroyActionMode(ActionMode m) { destroyed[0] = true; }
        });
        click(mode, 4);
        assertTrue(destroyed[0]);

        Toolbar toolbar = new Toolbar(activity);
        MenuItem item = toolbar.getMenu().add("search").setActionView(new View(activity));
        // The collapse flag lets expandActionView succeed, which gives kind 5 an expanded view to
        // collapse.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        item.expandActionView();
        assertTrue(toolbar.hasExpandedActionView());
        click(toolbar, 5);
        assertFalse(toolbar.hasExpandedActionView());
    }
}
