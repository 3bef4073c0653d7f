package app.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import t0.X_2;

/**
 * Views stay null until SwapListAdapter.d assigns them after construction.
 */
public final class SwapItemHolder extends X_2 {
    public TextView titleView;
    public TextView sizeView;
    public TextView dateView;
    public RelativeLayout itemLayout;

    public SwapItemHolder(View itemView) {
        super(itemView);
    }
}
