/*
 * Pairs each page start with a new dialog and each page finish with its dismissal. The dialog
 * passes between the two callbacks through the static PrivacyPolicyActivity.progressDialog field,
 * which both of them read.
 */
package listeners;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ram.swap.ram.expander.createram.virtual.AdsIntegration.PrivacyPolicyActivity;

/**
 * Shows a progress dialog while the privacy policy page loads.
 */
public final class PolicyWebViewClient extends WebViewClient {
    public final PrivacyPolicyActivity activity;

    public PolicyWebViewClient(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // While active is false, the page loads with no dialog at all.
        if (activity.active) {
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage(activity.loadingMessage);
            // The dialog is not cancelable, so back cannot close it; only onPageFinished does.
            dialog.setCancelable(false);
            dialog.show();
            PrivacyPolicyActivity.progressDialog = dialog;
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The null check covers loads that started while the activity was inactive. The isShowing
        // check avoids dismissing a dialog that is already gone.
        if (PrivacyPolicyActivity.progressDialog != null && PrivacyPolicyActivity.progressDialog.isShowing()) {
            PrivacyPolicyActivity.progressDialog.dismiss();
        }
    }
}
