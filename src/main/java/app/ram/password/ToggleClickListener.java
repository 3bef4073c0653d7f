/*
 * Sends a toolbar click through the owner's OnBackPressedDispatcher, so the same callbacks that
 * handle system back run. owner must be a ComponentActivity or the cast throws.
 */
package app.ram.password;

import android.view.View;

import androidx.activity.ComponentActivity;

/**
 * The toolbar's navigation arrow (kind 3 home, kind 4 language): it acts as back, so the screen's
 * back callback routes it.
 */
public class ToggleClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public ToggleClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ((ComponentActivity) owner).getOnBackPressedDispatcher().onBackPressed();
    }
}
