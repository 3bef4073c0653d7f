/*
 * Routes clicks for two screens through one listener, chosen by kind. The swap list adapter builds
 * kind 0 for each row, and it opens the delete screen for that entry. Any other kind closes a
 * dialog and starts loading a rewarded ad on the creation screen.
 */
package app.main;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import ram.swap.ram.expander.createram.virtual.DeleteSwapActivityRAM;
import ram.swap.ram.expander.createram.virtual.VirtualRamCreationActivityRAM;
import ram.swap.ram.expander.createram.virtual.R;

public final class ClickDispatcher implements View.OnClickListener {
    public final Object payload;  // The dialog to dismiss or the selected SwapEntry
    public final Object source;   // The adapter or the activity holder
    /**
     * Zero opens the delete screen; every other value takes the ad branch.
     */
    public final int kind;

    public ClickDispatcher(int kind, Object source, Object holder) {
        this.kind = kind;
        this.source = source;
        this.payload = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            default: {
                final Dialog dialog = (Dialog) this.payload;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                final RamActivityHolder holder = (RamActivityHolder) this.source;
                final VirtualRamCreationActivityRAM activity = holder.activity;
                // The loading dialog appears first. A rewarded ad is requested only when the
                // activity holds none, and the load result goes to a RewardedLoadCallback for that
                // activity.
                activity.showLoadingDialog(activity, activity.getString(R.string.loading_ad));
                if (activity.rewardedAd == null)
                    RewardedAd.load(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(), new RewardedLoadCallback(activity));
                break;
            }
            case 0:
                final SwapListAdapter adapter = (SwapListAdapter) this.source;
                final Intent intent = new Intent(adapter.context, DeleteSwapActivityRAM.class);
                // SwapEntry is Serializable, so the whole entry travels in the intent under this
                // key.
                intent.putExtra("dataForDelete", (SwapEntry)this.payload);
                adapter.context.startActivity(intent);
        }
    }
}
