/*
 * Home screen that ties together app-update checks, live memory figures, navigation and
 * interstitial ads. onCreate logs an analytics event, creates the AppUpdateManager and registers
 * an update listener. It also starts a MemoryUsageUpdater on a main-thread Handler, wires the
 * cards and settings icon to InterstitialClickListener and registers a connectivity receiver;
 * onDestroy undoes both registrations. Each onResume rescans the external files folder, asks for
 * update info again and loads an interstitial when allowed. openScreen maps an index to the screen
 * to start.
 */
package ram.swap.ram.expander.createram.virtual;

import tasks.DirectoryScanTask;


import app.main.LocalizedActivity;
import app.main.UpdateSuccessListener;
import app.main.MainActivityHolder;
import app.main.AppBroadcastReceiver;
import app.main.MemoryUsageUpdater;
import app.main.InterstitialClickListener;
import app.main.BackPressHandler;
import app.main.InterstitialLoadCallback;

import app.ram.password.ToggleClickListener;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateManager;




import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import antonkozyriatskyi.circularprogressindicator.CircularProgressIndicator;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ram.swap.ram.expander.createram.virtual.AdsIntegration.AboutUsActivity;

import startup.hooks.ActivityHook;

public class MainActivityRAM extends LocalizedActivity {

    public static final int DEFAULT_VALUE = 0;

    public final AppBroadcastReceiver connectivityReceiver = new AppBroadcastReceiver(this, 0);
    public FirebaseAnalytics analytics;
    public long lastResumeTime = 0L;
    public InterstitialAd interstitialAd;
    public int pendingScreen = 0;
    public AppUpdateManager updateManager;
    public MainActivityHolder updateListener;
    public TextView statusText;
    public CircularProgressIndicator ramProgress;
    public CircularProgressIndicator swapProgress;
    public final AdSettings adSettings = new AdSettings();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ActivityHook.attach(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_ram);

        Toolbar toolbar = findViewById(R.id.toolbar_frame__);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Toolbar navigation clicks go to ToggleClickListener in mode 3 instead of the default up
        // handling.
        toolbar.setNavigationOnClickListener(new ToggleClickListener(this, 3));

        analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("RamSwapMainPageId", "onCreate");
        analytics.logEvent("RamSwapMainLoaded", bundle);

        // Create the shared update component once
        // Locking on the provider class keeps two activities from each building a component. The
        // application context is preferred, falling back to this activity only when it is null.
        synchronized (MainActivityRAM.class) {
            if (updateManager == null) {
                Context applicationContext = getApplicationContext();
                updateManager = AppUpdateManagerFactory.create(applicationContext == null ? this : applicationContext);
            }
        }
        // The listener must exist before requestUpdateInfo runs, because that method registers it
        // with the manager.
        updateListener = new MainActivityHolder(this);
        requestUpdateInfo();

        CardView btnCreateSwap = findViewById(R.id.btn_delete_swap_ram);
        CardView btnDeleteSwap = findViewById(R.id.btn_delete_swap);
        TextView btnCreateSwapText = findViewById(R.id.create_ram_text);
        TextView btnDeleteSwapText = findViewById(R.id.create_swap_text);
        TextView btnLanguageText = findViewById(R.id.select_language_text);
        ImageView imgMenuSettings = findViewById(R.id.img_setting);
        statusText = findViewById(R.id.size_report_status_text);
        ramProgress = findViewById(R.id.ram_selected_percentage);
        swapProgress = findViewById(R.id.swap_selected_percentage);
        TextView sizeBarText = findViewById(R.id.size_bar_text);
        TextView sizeReportValues = findViewById(R.id.size_report_values);
        TextView sizeReportReserved = findViewById(R.id.size_report_reserved);
        // The Handler is made on the main thread inside onCreate, so MemoryUsageUpdater runs on
        // the UI thread and can update the text views it is given. It also receives the handler
        // itself.
        Handler handler = new Handler();
        handler.post(new MemoryUsageUpdater(this, btnCreateSwapText, btnDeleteSwapText, btnLanguageText,
                sizeBarText, sizeReportValues, sizeReportReserved, handler));

        // The delete card, create card and settings icon share one listener type, told apart by
        // indices 0, 1 and 2.
        btnDeleteSwap.setOnClickListener(new InterstitialClickListener(this, 0));
        btnCreateSwap.setOnClickListener(new InterstitialClickListener(this, 1));
        imgMenuSettings.setOnClickListener(new InterstitialClickListener(this, 2));

        // Listens for the platform connectivity-change broadcast; the receiver is removed again in
        // onDestroy.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(connectivityReceiver, intentFilter);

        // Back presses go through the dispatcher to BackPressHandler in mode 0 while this activity
        // is at least started.
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 0));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_ram, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        AppBroadcastReceiver receiver = this.connectivityReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        MainActivityHolder listener = this.updateListener;
        if (listener != null) {
            AppUpdateManager manager = this.updateManager;
            // Registration and removal both lock on the same manager object, so they cannot
            // interleave.
            synchronized (manager) {
                manager.unregisterListener(listener);
            }
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.aboutMenu) {
            Intent intent = new Intent(getApplicationContext(), AboutUsActivity.class);
            // If an About screen is already in the task, the activities above it are closed rather
            // than another one being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return true;
        }
        // Other items fall to the base activity's handling.
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onResume() {
        super.onResume();
        lastResumeTime = 0L;
        File directory = new File("" + getExternalFilesDir(null));
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Mode 2 of DirectoryScanTask scans the app's external files folder on a fresh background
        // thread. shutdown lets that single task finish and then releases the thread.
        executor.execute(new DirectoryScanTask(2, this, directory));
        executor.shutdown();
        // Update info is requested again on every resume and handled by UpdateSuccessListener in
        // mode 0, separate from the mode 1 check made in onCreate.
        updateManager.getAppUpdateInfo().addOnSuccessListener(new UpdateSuccessListener(this, 0));
        // An interstitial loads only when the device is online, the user is not premium and no ad
        // is already held, so a loaded ad is not replaced on every resume. The callback in mode 0
        // receives the result.
        if (CommonFiles.isOnline(this) && !CommonFiles.getPremium(this) && this.interstitialAd == null) {
            InterstitialAd.load(this, "YOUR_AD_UNIT_ID",
                    new AdRequest.Builder().build(), new InterstitialLoadCallback(this, 0));
        }
    }

    public final void requestUpdateInfo() {
        // The info task is fetched before the listener is registered, and its result goes to
        // UpdateSuccessListener in mode 1.
        Task updateInfo = this.updateManager.getAppUpdateInfo();
        AppUpdateManager manager = this.updateManager;
        MainActivityHolder listener = this.updateListener;
        synchronized (manager) {
            manager.registerListener(listener);
        }
        updateInfo.addOnSuccessListener(new UpdateSuccessListener(this, 1));
    }

    /**
     * Index 1 opens virtual RAM creation, 2 the created-RAM list and 3 the language screen. Index
     * 3 also finishes this activity, so back does not return here; any other index does nothing.
     */
    public final void openScreen(int screenIndex) {
        if (screenIndex == 1) {
            Intent intent = new Intent(this, VirtualRamCreationActivityRAM.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (screenIndex == 2) {
            Intent intent = new Intent(this, CreatedRamActivityRAM.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (screenIndex == 3) {
            Intent intent = new Intent(this, SelectLanguageActivityRAM.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }
}
