/*
 * One listener class serves the exit screen's buttons, told apart by kind. finishAffinity closes
 * this activity and the ones below it in the same task. finish closes only the exit screen, which
 * returns the user to the screen before it.
 */
package ads;

import android.view.View;

import ram.swap.ram.expander.createram.virtual.AdsIntegration.ExitScreenRAM;

/**
 * Exit screen buttons: 0 (yes) leaves the app, 1 (no) goes back, 2 (the ad slot) does nothing.
 */
public class ExitClickListener implements View.OnClickListener {
    public final ExitScreenRAM activity;
    public final int kind;

    public ExitClickListener(ExitScreenRAM activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.finishAffinity();
        } else if (kind == 1) {
            activity.finish();
        }
    }
}
