/*
 * Pairs the policy WebView's page start and finish events with a loading dialog. onPageStarted
 * builds the dialog only while the activity's isActive flag is set, stores it in the static
 * PrivacyPolicyActivityRAM.loadingDialog and shows it. onPageFinished reads that same static field
 * and dismisses the dialog it holds if it is still showing.
 */
package ads;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import ram.swap.ram.expander.createram.virtual.AdsIntegration.PrivacyPolicyActivityRAM;
import ram.swap.ram.expander.createram.virtual.R;

/**
 * Shows the loading dialog while the policy page loads.
 */
public class PrivacyWebViewClient extends WebViewClient {
    public final PrivacyPolicyActivityRAM activity;

    public PrivacyWebViewClient(PrivacyPolicyActivityRAM activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // When isActive is false no dialog is made, and onPageFinished then finds either the
        // previous dialog or null.
        if (activity.isActive) {
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(R.layout.dialog_loading_ram);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ((TextView) dialog.findViewById(R.id.text1)).setText(activity.loadingMessage);
            ((TextView) dialog.findViewById(R.id.text2)).setText("Please Wait");
            PrivacyPolicyActivityRAM.loadingDialog = dialog;
            dialog.show();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Dialog dialog = PrivacyPolicyActivityRAM.loadingDialog;
        // Null and already dismissed dialogs are skipped, so a finish with no matching start does
        // nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
