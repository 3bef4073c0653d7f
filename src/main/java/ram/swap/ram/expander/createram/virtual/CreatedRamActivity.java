/*
 * Activity that shows a list screen. onCreate sets up the toolbar with up navigation, a vertical
 * RecyclerView with a ListItemAnimator, and the status text and progress bar. onResume clears
 * items, shows the progress bar and passes the activity itself and a fixed directory to a
 * DirectoryScanTask in mode 1 on a one-off background thread. Through that activity reference the
 * task can reach its public views and list.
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

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import animation.ListItemAnimator;

/**
 * Lists the entries in this app's external files folder. The items list is emptied and reloaded on
 * every resume by a tasks.DirectoryScanTask on a background thread.
 */
public class CreatedRamActivity extends LocalizedActivity {
    public RecyclerView recyclerView;
    public FrameLayout adContainer;

    public TextView statusText;
    public ProgressBar progressBar;
    /**
     * Raw list that is cleared at the start of every resume, so a scan never adds to the entries
     * of an earlier visit.
     */
    public final ArrayList items = new ArrayList<>();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_created_ram);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        adContainer = findViewById(R.id.adsContainer);

         recyclerView  = findViewById(R.id.recyclerView);
        statusText = findViewById(R.id.created_status_text);
        progressBar = findViewById(R.id.progressBar);
        // Tells the RecyclerView that changes to the items do not change its own size, so it can
        // skip a full relayout when items change.
        recyclerView.setHasFixedSize(true);
        getApplicationContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        ListItemAnimator mItemAnimator = new ListItemAnimator();

// below line is to set item
// animator to our recycler view.
        recyclerView.setItemAnimator(mItemAnimator);

    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Routes the toolbar's up arrow through the same path as the back key.
        onBackPressed();
        return true;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The clear runs before the scan is started, so the old entries are gone before any new
        // ones can arrive.
        items.clear();
        // The path is built by hand from the package name, giving
        // /sdcard/Android/data/<package>/files.
        File directory = new File("/sdcard/Android/data/" + getPackageName() + "/files");
        // The bar is shown before the work is queued, so it is visible for the whole scan.
        progressBar.setVisibility(View.VISIBLE);
        // A new single-thread executor is made on each resume; shutdown right after execute lets
        // the queued scan finish and then lets the thread end, with no idle thread left behind.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new DirectoryScanTask(1, this, directory));
        executor.shutdown();
    }
}
