/*
 * Binds a list of SwapEntry objects to swap file rows. onCreateViewHolder inflates
 * item_swap_file_ram and stores the title, size, date and row layout views on the SwapItemHolder,
 * so binding needs no lookups. onBindViewHolder fills those views from the entry at that position
 * and sets the row's tap handler. The same context inflates the rows and starts
 * DeleteSwapActivity.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.main.SwapEntry;
import app.main.SwapItemHolder;
import ram.swap.ram.expander.createram.virtual.CommonFiles;
import ram.swap.ram.expander.createram.virtual.DeleteSwapActivity;
import ram.swap.ram.expander.createram.virtual.R;

/**
 * Swap file rows of CreatedRamActivity: name, size and date. A tap opens DeleteSwapActivity with
 * the row's entry in "dataForDelete".
 */
public final class SwapFileAdapter extends RecyclerView.Adapter<SwapItemHolder> {
    public final Context context;
    /**
     * Raw list: each element is cast to SwapEntry when bound, so it must hold only SwapEntry
     * objects.
     */
    public final ArrayList items;

    public SwapFileAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public SwapItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_swap_file_ram, parent, false);
        SwapItemHolder holder = new SwapItemHolder(view);
        holder.titleView = view.findViewById(R.id.swap_file_text);
        holder.sizeView = view.findViewById(R.id.swap_size_text);
        holder.dateView = view.findViewById(R.id.swap_date_text);
        holder.itemLayout = view.findViewById(R.id.swap_item_layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(SwapItemHolder holder, int position) {
        SwapEntry entry = (SwapEntry) items.get(position);
        holder.titleView.setText(entry.name);
        // Only the size goes through the shared formatter; the date string is shown exactly as the
        // entry stores it.
        holder.sizeView.setText(CommonFiles.convertStorageSizeInString(entry.size));
        holder.dateView.setText(entry.date);
        holder.itemLayout.setOnClickListener(v -> {
            Intent intent = new Intent(context, DeleteSwapActivity.class);
            // This putExtra overload takes a Serializable or Parcelable, so the whole entry
            // travels to the next screen, not just its position.
            intent.putExtra("dataForDelete", entry);
            context.startActivity(intent);
        });
    }
}
