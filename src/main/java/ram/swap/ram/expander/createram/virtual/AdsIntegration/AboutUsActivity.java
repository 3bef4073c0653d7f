/*
 * Builds the about screen: a version label, an underlined privacy-policy link, a toolbar with an
 * up arrow, and share, rate and open-source rows. All of these send their clicks to one onClick,
 * which branches on the view id. Share opens a plain-text chooser with the store link. Rate tries
 * the market: scheme first and falls back to the web listing. Open-source runs showLicenses, which
 * parses the bundled notices XML, renders it as HTML and shows it in a WebView inside an
 * AlertDialog.
 */
package ram.swap.ram.expander.createram.virtual.AdsIntegration;

import de.psdev.licensesdialog.NoticesHtmlBuilder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Xml;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.main.LocalizedActivity;

import de.psdev.licensesdialog.model.Notices;

import de.psdev.licensesdialog.NoticesXmlParser;

import java.io.InputStream;
import java.util.HashMap;

import dialogs.DismissState;
import dialogs.LicenseDismissListener;
import dialogs.LicenseShowListener;
import dialogs.LicenseWebChromeClient;
import dialogs.OkClickListener;

import org.xmlpull.v1.XmlPullParser;

import ram.swap.ram.expander.createram.virtual.R;

public class AboutUsActivity extends LocalizedActivity implements View.OnClickListener {

    /**
     * Held as a field because onCreate both replaces its text with the underlined span and
     * registers this activity as its click listener.
     */
    public TextView privacyPolicyView;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // finish() is called after the superclass handling, so the screen closes whatever the
        // superclass does on back.
        finish();
    }

    @Override
    public void onClick(View v) {
        // One handler serves every view registered in onCreate; a view id that matches no branch
        // does nothing.
        int id = v.getId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.btn_share) {
            StringBuilder stb = new StringBuilder();
            stb.append("Download app from playstore using ");
            // The link is built from getPackageName(), so it always points at the installed
            // application id.
            stb.append("https://play.google.com/store/apps/details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, stb.toString());
            startActivity(Intent.createChooser(intent, "Share Via"));
        } else if (id == R.id.btn_rate) {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the store page off the back stack, and NEW_DOCUMENT with
            // MULTIPLE_TASK opens it in a task of its own, so back returns to this screen.
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(myAppLinkToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        } else if (id == R.id.btn_open_source) {
            try {
                showLicenses();
                return;
            } catch (Exception e2) {
                e2.printStackTrace();
                return;
            }
        } else if (id == R.id.privacyPolicy) {
            Intent intent3 = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
            startActivity(intent3);
            return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about_us);
        privacyPolicyView = (TextView) findViewById(R.id.privacyPolicy);
        // The span runs from 0 to the full length with flags 0, so the whole label is underlined.
        SpannableString content = new SpannableString("Terms and Privacy Policy");
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        privacyPolicyView.setText(content);

        ((TextView) findViewById(R.id.tv_version)).setText("1.7.0");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow; pressing it goes to onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ((LinearLayout) findViewById(R.id.btn_share)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btn_rate)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.btn_open_source)).setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Up is routed through back, so both paths close the screen the same way; returning true
        // marks the navigation as handled.
        onBackPressed();
        return true;
    }

    public final void showLicenses() {
        // Slot 0 holds the dialog title, slot 1 the button label and slot 2 the style string given
        // to the HTML builder.
        CharSequence[] stringArray = new CharSequence[3];
        stringArray[0] = getString(R.string.license_dialog_title);
        String ok = getString(R.string.license_dialog_ok);
        stringArray[1] = ok;
        stringArray[2] = getString(R.string.license_dialog_webview_title);
        int initialState = DismissState.state;
        Notices notices;
        try {
            Resources resources = getResources();
            // Makes sure R.raw.notices really resolves to a raw resource before any stream is
            // opened; otherwise the failure is wrapped like any other parse error.
            if (!"raw".equals(resources.getResourceTypeName(R.raw.notices))) {
                throw new IllegalStateException("not a raw resource");
            }
            InputStream inputStream = resources.openRawResource(R.raw.notices);
            try {
                XmlPullParser parser = Xml.newPullParser();
                // Namespace processing is turned off so element names are matched as plain tags.
                parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
                parser.setInput(inputStream, null);
                parser.nextTag();
                notices = NoticesXmlParser.parse(resources.openRawResource(R.raw.notices));
            } finally {
                // The stream opened above is closed even when parsing throws.
                inputStream.close();
            }
        } catch (Exception e) {
            // Every checked or unchecked failure leaves as IllegalStateException, and onClick
            // catches it.
            throw new IllegalStateException(e);
        }
        String notices2;
        try {
            NoticesHtmlBuilder htmlBuilder = NoticesHtmlBuilder.create(this);
            htmlBuilder.setStyle(getResources().getString(R.string.license_dialog_webview_title));
            htmlBuilder.setNotices(notices);
            htmlBuilder.setStyle((String) stringArray[2]);
            // The builder turns the parsed notices into one HTML string, using the style taken
            // from the webview-title string resource.
            notices2 = htmlBuilder.build();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        DismissState dismissState = new DismissState();
        WebView webView = new WebView(this);
        // WebView only asks its chrome client to create new windows when multiple windows are
        // enabled, so this lets LicenseWebChromeClient handle links that open a new window.
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebChromeClient(new LicenseWebChromeClient(this));
        // The HTML is loaded inline as UTF-8 with no base URL and no history URL.
        webView.loadDataWithBaseURL(null, notices2, "text/html", "utf-8", null);
        AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
        AlertDialog.Builder builder3 = builder2.setTitle((String) stringArray[0]).setView(webView).setPositiveButton((String) stringArray[1], new OkClickListener());
        Dialog create = builder3.create();
        // A fresh DismissState is handed to the dismiss listener each time the dialog is built.
        create.setOnDismissListener(new LicenseDismissListener(dismissState));
        create.setOnShowListener(new LicenseShowListener());
        create.show();
    }
}
