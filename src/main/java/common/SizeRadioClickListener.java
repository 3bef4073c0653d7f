/*
 * Handles the creation screen's size presets and its create button in one listener, with mode
 * choosing which. A preset tap checks its radio button and moves the seek bar to match. Create
 * makes the swap file either at once or after a rewarded ad. The activity's rewardGranted flag
 * links the steps: the reward callback sets it, and FullScreenCallback mode 1 reads it when the ad
 * closes to decide whether the file is made.
 */
package common;

import android.view.View;
import android.widget.RadioButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import fullscreen.FullScreenCallback;
import ram.swap.ram.expander.createram.virtual.CommonFiles;
import ram.swap.ram.expander.createram.virtual.R;
import ram.swap.ram.expander.createram.virtual.VirtualRamCreationActivity;

/**
 * Modes 2 to 8 and 0 are the presets 256MB to 3.5GB: check the preset and move the seek bar to it.
 * Mode 1 is create: subscribers and offline users get the swap file at once, everyone else after a
 * rewarded ad (the file is also made when no ad loads).
 */
public final class SizeRadioClickListener implements View.OnClickListener {
    public final VirtualRamCreationActivity activity;
    public final int mode;

    public SizeRadioClickListener(VirtualRamCreationActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        final VirtualRamCreationActivity a = activity;
        RadioButton button;
        switch (mode) {
            case 1:
                create(a);
                return;
            case 2:
                button = a.size256MbButton;
                break;
            case 3:
                button = a.size512MbButton;
                break;
            case 4:
                button = a.size1GbButton;
                break;
            case 5:
                button = a.size15GbButton;
                break;
            case 6:
                button = a.size2GbButton;
                break;
            case 7:
                button = a.size25GbButton;
                break;
            case 8:
                button = a.size3GbButton;
                break;
            // Mode 0 and any unlisted value land here, so they select the 3.5GB preset.
            default:
                button = a.size35GbButton;
                break;
        }
        // false is the preset-tap case. SizeSeekBarListener passes true with the 3.5GB button to
        // uncheck every preset.
        VirtualRamCreationActivity.setRadioChecked(a, button, false);
        VirtualRamCreationActivity.syncSeekBarWithButton(a, button);
    }

    private static void create(final VirtualRamCreationActivity a) {
        // An offline user cannot load an ad, so they take the same direct path as subscribers.
        if (CommonFiles.getPremium(a) || !CommonFiles.isOnline(a)) {
            a.showProgressDialog(a, "Expanding RAM");
            a.createSwapFileAsync();
            return;
        }
        // Cleared before every load, so a reward from an earlier ad cannot count for this one.
        a.rewardGranted = false;
        a.showProgressDialog(a, a.getString(R.string.loading_ad));
        RewardedAd.load(a, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                a.rewardedAd = ad;
                a.dismissProgressDialog();
                // Set before show, so dismiss and failure events reach FullScreenCallback mode 1,
                // which makes the file only when rewardGranted is true.
                ad.setFullScreenContentCallback(new FullScreenCallback(1, a));
                // The reward callback only sets the flag. The file itself is made from the dismiss
                // event.
                ad.show(a, rewardItem -> a.rewardGranted = true);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failed load still makes the file, so ad trouble never stops creation. The
                // loading dialog is swapped for the expanding one.
                a.rewardedAd = null;
                a.dismissProgressDialog();
                a.showProgressDialog(a, "Expanding RAM");
                a.createSwapFileAsync();
            }
        });
    }
}
