/*
 * Screen that lists entries found in the app's external files folder. onCreate sets up the toolbar
 * and a vertical RecyclerView. Each onResume clears the item list, shows the progress bar and
 * scans the folder on a background thread through DirectoryScanTask in mode 1. The banner ad view,
 * once assigned, follows the activity's pause, resume and destroy.
 */
package ram.swap.ram.expander.createram.virtual;

import tasks.DirectoryScanTask;

import app.main.LocalizedActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import animation.ListItemAnimator;

public class CreatedRamActivityRAM extends LocalizedActivity {

    public static final int DEFAULT_VALUE = 0;
    public final ArrayList ramItems = new ArrayList();
    public FrameLayout adContainer;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public ProgressBar progressBar;
    public AdView adView;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_created_swap_ram);
        Toolbar toolbar = findViewById(R.id.toolbar_frame__);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        adContainer = findViewById(R.id.ad_view_container);
        recyclerView = findViewById(R.id.recycler_view__);
        emptyView = findViewById(R.id.text_view__);
        progressBar = findViewById(R.id.progress_bar_3);
        // Fixed size lets the RecyclerView skip a full relayout when adapter contents change, and
        // the LinearLayoutManager lays items out as a vertical list.
        recyclerView.setHasFixedSize(true);
        getApplicationContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new ListItemAnimator());
    }

    @Override
    public final void onDestroy() {
        AdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        AdView adView = this.adView;
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdView adView = this.adView;
        if (adView != null) {
            adView.resume();
        }
        // Cleared first because every resume rescans the folder, so entries from an earlier scan
        // are not listed twice.
        ramItems.clear();
        // The path is built from the package name as a fixed external storage path, not through
        // getExternalFilesDir.
        File externalFilesDir = new File("/sdcard/Android/data/" + getPackageName() + "/files");
        progressBar.setVisibility(View.VISIBLE);
        // Each resume gets a fresh single-thread executor. shutdown lets the submitted scan finish
        // and then ends the thread, without blocking the UI.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new DirectoryScanTask(1, this, externalFilesDir));
        executor.shutdown();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
