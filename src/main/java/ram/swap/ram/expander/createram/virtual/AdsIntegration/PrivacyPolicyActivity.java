/*
 * Shows the privacy policy full-screen in a WebView. Page events go to a PolicyWebViewClient that
 * holds this activity. The public active flag is cleared on back before the screen finishes.
 */
package ram.swap.ram.expander.createram.virtual.AdsIntegration;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import listeners.PolicyWebViewClient;

import ram.swap.ram.expander.createram.virtual.R;

import app.main.LocalizedActivity;

public class PrivacyPolicyActivity extends LocalizedActivity {

    public WebView policyWebView;

    public final String loadingMessage = "Fetching Privacy & Policy";

    /**
     * Starts true and is set false only in onBackPressed, just before finish().
     */
    public boolean active = true;

    public static Dialog progressDialog;

    @Override
    public final void onBackPressed() {
        active = false;
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacy_policy);
        policyWebView = (WebView) findViewById(R.id.policyWebView);

        policyWebView.setWebViewClient(new PolicyWebViewClient(this));
        policyWebView.getSettings().setUseWideViewPort(true);
        // With wide viewport and overview mode together, the page is zoomed out to fit the screen
        // width, and zoom controls let the user enlarge it.
        policyWebView.getSettings().setLoadWithOverviewMode(true);
        policyWebView.getSettings().setSupportZoom(true);
        policyWebView.getSettings().setBuiltInZoomControls(true);
        policyWebView.loadUrl("https://policy.example/privacy");
    }
}
