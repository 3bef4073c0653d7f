/*
 * Each button gets its own instance, and onClick branches on mode. Any mode other than 0 or 1
 * takes the store-page branch.
 */
package listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ram.swap.ram.expander.createram.virtual.AdsIntegration.ExitScreen;

/**
 * Exit screen buttons: mode 0 closes the app, 1 shares its store link, 2 opens its store page.
 */
public final class ExitClickListener implements View.OnClickListener {
    public final ExitScreen activity;
    public final int mode;

    public ExitClickListener(ExitScreen activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        ExitScreen a = activity;
        if (mode == 0) {
            // Finishes this screen and every activity below it in the task with the same affinity,
            // which closes the app's stack.
            a.finishAffinity();
        } else if (mode == 1) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The shared link is built from the running package name, so it points at whichever
            // build is installed.
            intent.putExtra(Intent.EXTRA_TEXT, "Download app from playstore using https://play.google.com/store/apps/details?id=" + a.getPackageName());
            a.startActivity(Intent.createChooser(intent, "Share Via"));
        } else {
            try {
                // The market scheme needs a store app. Without one, startActivity throws
                // ActivityNotFoundException and the store's web page opens in a browser instead.
                a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + a.getPackageName())));
            } catch (ActivityNotFoundException e) {
                a.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + a.getPackageName())));
            }
        }
    }
}
