package app.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row views stay null after construction. The adapter's onCreateViewHolder looks them up and
 * assigns them before any binding.
 */
public final class SwapItemHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView sizeView;
    public TextView dateView;
    public RelativeLayout itemLayout;

    public SwapItemHolder(View itemView) {
        super(itemView);
    }
}
