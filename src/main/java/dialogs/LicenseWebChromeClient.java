/*
 * Sends new-window link requests from the licences WebView to an external viewer.
 */
package dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A link in the licences text that asks for a new window opens in the browser instead.
 */
public final class LicenseWebChromeClient extends WebChromeClient {
    public final Context context;

    public LicenseWebChromeClient(Context context) {
        this.context = context;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The link comes from the hit test of the last touch, not from resultMsg.
        String url = view.getHitTestResult().getExtra();
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        // false tells the WebView that no window was created, so the page stays where it is.
        return false;
    }
}
