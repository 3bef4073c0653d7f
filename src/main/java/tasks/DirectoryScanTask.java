/*
 * Works in two phases. run reads the folder on whatever thread executes it and builds one
 * SwapEntry per file. It then posts a block to the owner's UI thread, which branches on kind and
 * on the owner's class. Views are touched only in that posted block.
 */
package tasks;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.main.SwapEntry;
import app.main.SwapListAdapter;
import ram.swap.ram.expander.createram.virtual.CommonFiles;
import ram.swap.ram.expander.createram.virtual.CreatedRamActivityRAM;
import ram.swap.ram.expander.createram.virtual.MainActivityRAM;
import ram.swap.ram.expander.createram.virtual.CreatedRamActivity;
import ram.swap.ram.expander.createram.virtual.MainActivity;
import adapter.SwapFileAdapter;

/**
 * Lists the swap files of a folder off the UI thread, then shows them on the UI thread: kind 1
 * fills the list of CreatedRamActivityRAM (or CreatedRamActivity), kind 2 writes the swap status
 * line of MainActivityRAM (or MainActivity).
 */
public class DirectoryScanTask implements Runnable {

    public final int kind;
    public final Activity owner;
    public final File directory;

    public DirectoryScanTask(int kind, Activity owner, File directory) {
        this.kind = kind;
        this.owner = owner;
        this.directory = directory;
    }

    @Override
    public void run() {
        final ArrayList<SwapEntry> entries = new ArrayList<>();
        // listFiles gives null for a missing or unreadable folder. The list then stays empty, and
        // the UI still updates.
        File[] files = directory.listFiles();
        if (files != null) {
            // One formatter is made per run and used only on this thread. Its pattern gives day,
            // short month, year and 24-hour time in the device locale.
            SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault());
            // Entries keep the order listFiles returns; nothing is sorted.
            for (File file : files) {
                SwapEntry entry = new SwapEntry();
                entry.name = file.getName();
                entry.path = file.getAbsolutePath();
                entry.size = file.length();
                entry.date = format.format(new Date(file.lastModified()));
                entries.add(entry);
            }
        }
        owner.runOnUiThread(() -> {
            if (kind == 2) {
                long total = 0;
                for (SwapEntry entry : entries) {
                    // Sizes are summed in bytes. Files of 1024 and 2048 bytes give "Swap: 2
                    // file(s), " followed by the converted size of 3072.
                    total += entry.size;
                }
                // For kind 2 the owner must be a MainActivity or a MainActivityRAM; any owner that
                // is not a MainActivity is cast to MainActivityRAM.
                TextView statusText = owner instanceof MainActivity ? ((MainActivity) owner).statusText
                        : ((MainActivityRAM) owner).statusText;
                statusText.setText(entries.isEmpty() ? "No swap file"
                        : "Swap: " + entries.size() + " file(s), " + CommonFiles.convertStorageSizeInString(total));
            } else if (owner instanceof CreatedRamActivity) {
                CreatedRamActivity activity = (CreatedRamActivity) owner;
                // Entries are appended to the activity's list, not swapped in.
                activity.items.addAll(entries);
                activity.progressBar.setVisibility(View.GONE);
                // The empty message shows only when the list is still empty after appending.
                activity.statusText.setVisibility(activity.items.isEmpty() ? View.VISIBLE : View.GONE);
                activity.recyclerView.setAdapter(new SwapFileAdapter(activity, activity.items));
            } else {
                CreatedRamActivityRAM activity = (CreatedRamActivityRAM) owner;
                activity.ramItems.addAll(entries);
                activity.progressBar.setVisibility(View.GONE);
                activity.emptyView.setVisibility(activity.ramItems.isEmpty() ? View.VISIBLE : View.GONE);
                // The adapter's context and items are set through its fields before it is
                // attached.
                SwapListAdapter adapter = new SwapListAdapter();
                adapter.context = activity;
                adapter.items = activity.ramItems;
                activity.recyclerView.setAdapter(adapter);
            }
        });
    }
}
