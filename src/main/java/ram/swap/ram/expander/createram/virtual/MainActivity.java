/*
 * Home screen. onCreate logs an analytics event, creates a Play Core AppUpdateManager and
 * registers an update listener on it, runs StatusAnimator through a Handler, and binds
 * MainClickListener modes 0, 1 and 2 to two cards and an image. onResume rescans the app's
 * external files folder with DirectoryScanTask in mode 2 and queries update info again. For users
 * who are online and not premium, it also loads an interstitial when one is enabled, none is held
 * and the shown count is under the limit. navigateTo maps page ids to screens. onDestroy
 * unregisters the update listener that onCreate registered.
 */
package ram.swap.ram.expander.createram.virtual;

import tasks.DirectoryScanTask;

import app.main.LocalizedActivity;
import common.InterstitialLoadCallback;
import common.MainClickListener;
import common.StartupListener;
import common.StatusAnimator;
import common.UpdateStateListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.google.android.play.core.appupdate.AppUpdateManager;

import com.google.android.gms.activity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;


import config.AdConfig;


import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ram.swap.ram.expander.createram.virtual.AdsIntegration.AboutUsActivity;
import ram.swap.ram.expander.createram.virtual.AdsIntegration.ExitScreen;

public class MainActivity extends LocalizedActivity {
    /**
     * Reset to 0 on every resume.
     */
    public long lastClickTime = 0;
    public TextView statusText;

    public int interstitialCount = 0;
    public UpdateStateListener installStateListener;

    /**
     * The one AppUpdateManager used both for update-info queries and for registering and
     * unregistering the install-state listener.
     */
    public AppUpdateManager reviewManager;

    /**
     * onResume starts a new load only while this is null.
     */
    public com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;

    public FirebaseAnalytics firebaseAnalytics;

    public CircularProgressIndicator firstProgress;
    public CircularProgressIndicator secondProgress;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        activity.onCreate(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Sends a RamSwapMainLoaded event with one string parameter each time the screen is
        // created.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("RamSwapMainPageId", "onCreate");
        firebaseAnalytics.logEvent("RamSwapMainLoaded", bundle);


        // Review setup
        reviewManager = AppUpdateManagerFactory.create(this);
        // The listener must be assigned first, because registerUpdateListener reads this field and
        // registers whatever it holds.
        installStateListener = new UpdateStateListener(this);
        registerUpdateListener();

        CardView createRamButton = findViewById(R.id.btn_delete_swap);
        CardView createdRamButton = findViewById(R.id.btn_create_swap);

        TextView virtualRamMemory = findViewById(R.id.text2);
        TextView phyMemory = findViewById(R.id.phy_memory_text);
        TextView versionText = findViewById(R.id.version_text);
        ImageView accelerateButton = findViewById(R.id.img_accelerate);

        statusText = findViewById(R.id.status_text);
        firstProgress = findViewById(R.id.first_progress);
        secondProgress = findViewById(R.id.second_progress);

        TextView appState = findViewById(R.id.text1);
        TextView description = findViewById(R.id.description_text);
        TextView description1 = findViewById(R.id.description1_text);

        // Perform animations
        Handler handler = new Handler();
        StatusAnimator runnable = new StatusAnimator(this, virtualRamMemory, phyMemory, versionText, appState, description, description1, handler);
        handler.post(runnable);


        createdRamButton.setOnClickListener(new MainClickListener(this, 0));

        createRamButton.setOnClickListener(new MainClickListener(this, 1));

        accelerateButton.setOnClickListener(new MainClickListener(this, 2));
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public final void onBackPressed() {
        // Back never finishes this screen itself: premium users go to ExitScreen, all others to
        // SubscriptionActivity.
        if (CommonFiles.getPremium(this))
            startActivity(new Intent(this, ExitScreen.class));
        else
            startActivity(new Intent(this, SubscriptionActivity.class));
    }

    @Override
    public final void onResume() {
        super.onResume();
        lastClickTime = 0;
        // Adding an empty string turns the File into its path text; if getExternalFilesDir returns
        // null, the path becomes the word null.
        File directory = new File(getExternalFilesDir(null) + "");

        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new DirectoryScanTask(2, this, directory));
        executor.shutdown();
        // Update info is queried on every resume, and StartupListener mode 0 handles a successful
        // result.
        reviewManager.getAppUpdateInfo().addOnSuccessListener(new StartupListener(this, 0));
        // All four conditions must hold. A limit of 0 means no cap; with a limit of 3, a shown
        // count of 2 starts a load and a count of 3 does not.
        if (CommonFiles.isOnline(this) && !CommonFiles.getPremium(this)) {
            if (AdConfig.interstitialEnabled) {
                if (interstitialAd == null) {
                    int limit = AdConfig.interstitialLimit;
                    if (limit == 0 || AdConfig.interstitialShownCount < limit) {
                        loadInterstitialAd();
                    }

                }
            }

        }
    }

    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Use the appropriate ad unit ID
        String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

        // The load is asynchronous; InterstitialLoadCallback in mode 0 receives the result, with
        // this activity passed to it.
        com.google.android.gms.ads.interstitial.InterstitialAd.load(
                this,
                adUnitId,
                adRequest,
                new InterstitialLoadCallback(this, 0));
    }

    public final void registerUpdateListener() {

        // The update-info request is started before the listener is registered, and its success
        // goes to StartupListener mode 1.
        Task task = reviewManager.getAppUpdateInfo();

        AppUpdateManager helper = reviewManager;
        UpdateStateListener listener = installStateListener;
        // Registration and the unregistration in onDestroy both lock the same manager, so the two
        // calls cannot interleave across threads.
        synchronized (helper) {
            helper.registerListener(listener);
        }
        task.addOnSuccessListener(new StartupListener(this, 1));
    }

    /**
     * Page 1 opens VirtualRamCreationActivity and page 2 opens CreatedRamActivity, both keeping
     * this screen. Page 3 opens SelectLanguageActivity and finishes this one. Any other id does
     * nothing. FLAG_ACTIVITY_CLEAR_TOP removes the activities above the target if it is already in
     * the task.
     */
    public final void navigateTo(int pageId) {
        if (pageId == 1) {
            Intent intent = new Intent(MainActivity.this, VirtualRamCreationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return;
        }
        if (pageId == 2) {
            Intent intent = new Intent(MainActivity.this, CreatedRamActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        if (pageId == 3) {
            Intent intent = new Intent(MainActivity.this, SelectLanguageActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }


    @Override
    public final void onDestroy() {

        UpdateStateListener listener = installStateListener;
        // Skips unregistering when no listener was created.
        if (listener != null) {
            AppUpdateManager helper = reviewManager;
            synchronized (helper) {
                helper.unregisterListener(listener);
            }
        }
        super.onDestroy();
    }


    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the aboutUs item is handled here; every other item falls through to the default
        // handling.
        if (item.getItemId() == R.id.aboutUs) {
            Intent intent = new Intent(getApplicationContext(), AboutUsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
