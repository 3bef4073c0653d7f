/*
 * Makes a toolbar click behave like a back press by sending it through the activity's
 * OnBackPressedDispatcher.
 */
package listener;

import android.view.View;

import ram.swap.ram.expander.createram.virtual.SelectLanguageActivity;

/**
 * Mode 3: the language screen's toolbar arrow acts as back (LanguageContinueCallback).
 */
public final class NavClickListener implements View.OnClickListener {
    public final SelectLanguageActivity activity;
    public final int mode;

    public NavClickListener(SelectLanguageActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        // Enabled dispatcher callbacks run first. If none is enabled, the dispatcher falls back to
        // the activity's default back handling.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
