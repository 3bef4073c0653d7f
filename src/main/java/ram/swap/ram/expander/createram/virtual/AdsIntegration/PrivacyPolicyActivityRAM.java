/*
 * Opens a WebView on the privacy policy page, with page loading events handled by a
 * PrivacyWebViewClient built around this activity.
 */
package ram.swap.ram.expander.createram.virtual.AdsIntegration;

import ads.PrivacyWebViewClient;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import ram.swap.ram.expander.createram.virtual.R;

public class PrivacyPolicyActivityRAM extends AppCompatActivity {

  public WebView webView;
  public final String loadingMessage = "Fetching Privacy & Policy";
  public static Dialog loadingDialog;
  public boolean isActive = true;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This must come before setContentView, because the framework rejects window feature requests
    // once content has been set.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.activity_privacy_policy_ram);
    webView = (WebView) findViewById(R.id.webView);
    webView.setWebViewClient(new PrivacyWebViewClient(this));
      // Wide viewport plus overview mode lays the page out at its declared width and zooms out to
      // fit the screen. The zoom settings let the reader enlarge it again.
      webView.getSettings().setUseWideViewPort(true);
      webView.getSettings().setLoadWithOverviewMode(true);
      webView.getSettings().setSupportZoom(true);
      webView.getSettings().setBuiltInZoomControls(true);
      webView.loadUrl("https://app-site.example/privacy-policy");
  }
  /**
   * Clears isActive, which starts true and is changed nowhere else in this class, then finishes
   * without calling super.
   */
  @Override
  public final void onBackPressed() {
    isActive = false;
    finish();
  }
}
