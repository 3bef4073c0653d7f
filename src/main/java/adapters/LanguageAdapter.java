/*
 * Lists LanguageItem rows with a flag, a name and a radio, and tracks one chosen language code.
 * ViewHolder looks up its three views once for each inflated row. onBindViewHolder fills them and
 * checks the radio only where the item's code equals selectedCode. A tap copies the code to
 * selectedCode and to the SelectLanguageActivityRAM's selectedLanguage, so the screen always reads
 * the latest choice.
 */
package adapters;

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
import ram.swap.ram.expander.createram.virtual.SelectLanguageActivityRAM;

/**
 * The language rows: flag, name and a check on the selected code. A tap selects that row.
 */
public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
    /**
     * A null or unknown code leaves every radio unchecked, since equals is called on the item's
     * code.
     */
    public String selectedCode;
    public ArrayList<LanguageItem> items;
    public Context context;
    /**
     * Receives the chosen code on every tap, so it must be set before any row can be tapped.
     */
    public SelectLanguageActivityRAM activity;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView flagImage;
        public final TextView languageName;
        public final RadioButton languageCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            flagImage = itemView.findViewById(R.id.flagImage);
            languageName = itemView.findViewById(R.id.languageName);
            languageCheck = itemView.findViewById(R.id.languageCheck);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The list is typed, so unlike a raw list no cast is needed here.
        final LanguageItem item = items.get(position);
        holder.flagImage.setImageResource(item.flagResId);
        holder.languageName.setText(item.name);
        holder.languageCheck.setChecked(item.code.equals(selectedCode));
        holder.itemView.setOnClickListener(v -> {
            selectedCode = item.code;
            activity.selectedLanguage = item.code;
            // Rebinds every visible row, so the old choice's radio clears while the new one
            // checks.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
