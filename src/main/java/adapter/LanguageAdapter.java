/*
 * Shows LanguageItem rows in a RecyclerView and tracks which language code is chosen.
 * onCreateViewHolder inflates item_language, and RowHolder looks up the flag, name and radio views
 * once for each inflated row. onBindViewHolder fills those views and checks the radio only where
 * the item's code equals selectedCode. A tap writes the code to both selectedCode and the
 * SelectLanguageActivity's selectedLanguage, which keeps adapter and screen in step, and then
 * redraws every row.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import models.LanguageItem;
import ram.swap.ram.expander.createram.virtual.R;
import ram.swap.ram.expander.createram.virtual.SelectLanguageActivity;

/**
 * Language rows: flag, name and a check on the selected code. A tap selects the row's language.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.RowHolder> {
    /**
     * Compared with each item's code through equals, so null or an unknown code leaves every radio
     * unchecked.
     */
    public String selectedCode;
    /**
     * Raw list: each element is cast to LanguageItem when its row is bound, so it must hold only
     * LanguageItem objects.
     */
    public ArrayList items;
    public Context context;
    public SelectLanguageActivity listener;

    public static final class RowHolder extends RecyclerView.ViewHolder {
        final ImageView flag;
        final TextView name;
        final RadioButton check;

        RowHolder(View view) {
            super(view);
            flag = view.findViewById(R.id.flagImage);
            name = view.findViewById(R.id.languageName);
            check = view.findViewById(R.id.languageCheck);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        LanguageItem item = (LanguageItem) items.get(position);
        holder.flag.setImageResource(item.flagResId);
        holder.name.setText(item.name);
        holder.check.setChecked(item.code.equals(selectedCode));
        // Each bind replaces the listener, so a recycled row acts on the item it shows now.
        holder.itemView.setOnClickListener(v -> {
            selectedCode = item.code;
            listener.selectedLanguage = item.code;
            notifyDataSetChanged();
        });
    }
}
