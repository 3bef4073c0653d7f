/*
 * Shows swap files as list rows, and tapping a row opens the delete screen for that file.
 */
package app.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;
import ram.swap.ram.expander.createram.virtual.CommonFiles;
import ram.swap.ram.expander.createram.virtual.R;

public final class SwapListAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * Raw list of SwapEntry objects, and onBindViewHolder casts each element to that type. No
     * constructor sets context or items, so both must be assigned before the list asks for its
     * count.
     */
    public ArrayList items;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SwapItemHolder itemHolder = (SwapItemHolder) holder;
        SwapEntry item = (SwapEntry) items.get(position);
        // Concatenating with an empty string prints "null" instead of throwing when a name or date
        // is missing.
        itemHolder.titleView.setText("" + item.name);
        String formattedSize = "" + CommonFiles.convertStorageSizeInString(item.size);
        itemHolder.sizeView.setText(formattedSize);
        itemHolder.dateView.setText("" + item.date);
        // A new listener is made on every bind, so a recycled row always opens the entry now at
        // its position.
        itemHolder.itemLayout.setOnClickListener(new ClickDispatcher(0, this, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing false for attachToRoot leaves it to the RecyclerView to attach the row.
        View deleteCardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_swap_file_ram, viewGroup, false);
        final SwapItemHolder viewHolder = new SwapItemHolder(deleteCardView);
        viewHolder.titleView = (TextView) deleteCardView.findViewById(R.id.swap_file_text);
        viewHolder.sizeView = (TextView) deleteCardView.findViewById(R.id.swap_size_text);
        viewHolder.dateView = (TextView) deleteCardView.findViewById(R.id.swap_date_text);
        viewHolder.itemLayout = (RelativeLayout) deleteCardView.findViewById(R.id.swap_item_layout);
        return viewHolder;
    }
}
