/*
 * Screen for choosing a swap file size and starting its creation. onCreate keeps the display on,
 * may post a banner (DeferredAdShower mode 8), sets the seek bar maximum from computeMaxSize in
 * steps of 100000 bytes, and hides each preset button whose step value is above that maximum. The
 * seek bar gets a SizeSeekBarListener, the presets get SizeRadioClickListener modes 2 to 8 and 0,
 * and the create button gets mode 1. setRadioChecked and syncSeekBarWithButton keep the presets
 * and the seek bar in step. createSwapFileAsync runs a SwapFileCreator, and the progress dialog is
 * dismissed on pause and on destroy.
 */
package ram.swap.ram.expander.createram.virtual;

import ads.DeferredAdShower;

import app.main.LocalizedActivity;
import common.SizeRadioClickListener;
import common.SizeSeekBarListener;
import common.SwapFileCreator;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;


import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.button.MaterialButton;

import config.AdConfig;

import text.StringHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VirtualRamCreationActivity extends LocalizedActivity {

    public RadioButton size256MbButton, size512MbButton, size1GbButton, size15GbButton, size2GbButton, size25GbButton, size3GbButton, size35GbButton;
    public SeekBar sizeSeekBar;
    public TextView sizeLabel;

    public long swapSize = 0L;

    public String packageName = "";

    public final String fileNamePrefix = "SwapFile_";

    public Dialog progressDialog;

    public RewardedAd rewardedAd;

    /**
     * True from creation and after each resume; false after pause or destroy.
     */
    public boolean isActive = true;

    public boolean rewardGranted = false;

    public AdView bannerAd;
    public FrameLayout adContainer;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_virtual_ram_creation);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        adContainer = findViewById(R.id.adsContainer);

        // Uses its own creationBannerEnabled flag; when the device is offline nothing is posted,
        // and there is no loading screen to hide.
        if (AdConfig.creationBannerEnabled &&
                !CommonFiles.getPremium(this)) {
            if (CommonFiles.isOnline(this))
                adContainer.post(new DeferredAdShower(this, 8));
        }

        packageName = getPackageName();

        MaterialButton createSwapButton = findViewById(R.id.btn_create_swap);

        sizeSeekBar = findViewById(R.id.seekBar);

        sizeLabel = findViewById(R.id.size_label);

        size256MbButton = findViewById(R.id.option256MB);
        size512MbButton = findViewById(R.id.option512MB);
        size1GbButton = findViewById(R.id.option1GB);
        size15GbButton = findViewById(R.id.option1_5GB);
        size2GbButton = findViewById(R.id.option2GB);
        size25GbButton = findViewById(R.id.option2_5GB);
        size3GbButton = findViewById(R.id.option3GB);
        size35GbButton = findViewById(R.id.option3_5GB);

        // One step is 100000 bytes. With a total of 8000000000, the larger of 4000000000 and
        // 6000000000 is 6000000000, which gives a maximum of 60000 steps.
        sizeSeekBar.setMax((int) (VirtualRamCreationActivity.computeMaxSize() / 100000L));

        int seekbarMaxSize = (int) (VirtualRamCreationActivity.computeMaxSize() / 100000L);

        // The thresholds equal the step values that syncSeekBarWithButton sets for each preset,
        // and the nesting hides a button only after hiding every larger one. With a maximum of
        // 15000, the 3.5GB down to 1.5GB buttons are hidden, and 1GB, 512MB and 256MB stay.
        if (seekbarMaxSize < 37641) {
            size35GbButton.setVisibility(View.GONE);

            if (seekbarMaxSize < 31925) {
                size3GbButton.setVisibility(View.GONE);

                if (seekbarMaxSize < 26748) {
                    size25GbButton.setVisibility(View.GONE);

                    if (seekbarMaxSize < 21463) {
                        size2GbButton.setVisibility(View.GONE);

                        if (seekbarMaxSize < 15854) {
                            size15GbButton.setVisibility(View.GONE);

                            if (seekbarMaxSize < 10785) {
                                size1GbButton.setVisibility(View.GONE);

                                if (seekbarMaxSize < 5369) {
                                    size512MbButton.setVisibility(View.GONE);

                                    if (seekbarMaxSize < 2684) {
                                        size256MbButton.setVisibility(View.GONE);

                                    }
                                }

                            }
                        }
                    }
                }
            }
        }


        sizeSeekBar.setOnSeekBarChangeListener(new SizeSeekBarListener(this));

        // Set OnClickListener for these buttons
        size256MbButton.setOnClickListener(new SizeRadioClickListener(this, 2));
        size512MbButton.setOnClickListener(new SizeRadioClickListener(this, 3));
        size1GbButton.setOnClickListener(new SizeRadioClickListener(this, 4));
        size15GbButton.setOnClickListener(new SizeRadioClickListener(this, 5));
        size2GbButton.setOnClickListener(new SizeRadioClickListener(this, 6));
        size25GbButton.setOnClickListener(new SizeRadioClickListener(this, 7));
        size3GbButton.setOnClickListener(new SizeRadioClickListener(this, 8));
        // The 3.5GB preset uses mode 0, and mode 1 goes to the create button below.
        size35GbButton.setOnClickListener(new SizeRadioClickListener(this, 0));

        createSwapButton.setOnClickListener(new SizeRadioClickListener(this, 1));


    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Makes the up arrow follow the same path as the back key.
        onBackPressed();
        return true;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onDestroy() {
        // The dialog is dismissed before super.onDestroy so no window is left attached to the
        // destroyed activity.
        dismissProgressDialog();
        isActive = false;
        if (bannerAd!= null)
            bannerAd.destroy();
        super.onDestroy();

    }

    @Override
    public final void onPause() {
        // Leaving the screen marks it inactive and closes any progress dialog that is showing.
        isActive = false;
        dismissProgressDialog();
        if (bannerAd!= null)
            bannerAd.pause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        isActive = true;
        // For a premium user, the banner reference is dropped, so it is not resumed below.
        if (CommonFiles.getPremium(this) && bannerAd != null) {
            bannerAd= null;
        }
        if (bannerAd!= null)
            bannerAd.resume();
        super.onResume();
    }

    /**
     * Does nothing when no dialog was ever created or it is already hidden.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void createSwapFileAsync() {
        // Each call builds a new SwapFileCreator in mode 0 with this activity.
        SwapFileCreator swapFileCreator = new SwapFileCreator(this, 0);
        swapFileCreator.execute();
    }

    /**
     * Returns the larger of half the internal total and the total minus 2000000000 bytes. For
     * totals above 4000000000 the second value wins; for example, 3000000000 gives 1500000000
     * against 1000000000, so the half is used.
     */
    public static long computeMaxSize() {
        long storage2 = CommonFiles.getInternalTotalSize() / 2;
        long storage3 = CommonFiles.getInternalTotalSize() - 2000000000;
        return storage2 > storage3 ? storage2 : storage3;
    }

    /**
     * With clear set, every button is unchecked. Otherwise, all buttons but the given one are
     * unchecked, and that one's state is left as it is. Null buttons are skipped.
     */
    public static void setRadioChecked(VirtualRamCreationActivity virtualRamCreationActivity, RadioButton button, boolean clear) {
        RadioButton[] buttons = new RadioButton[]{
                virtualRamCreationActivity.size256MbButton,
                virtualRamCreationActivity.size512MbButton,
                virtualRamCreationActivity.size1GbButton,
                virtualRamCreationActivity.size15GbButton,
                virtualRamCreationActivity.size2GbButton,
                virtualRamCreationActivity.size25GbButton,
                virtualRamCreationActivity.size3GbButton,
                virtualRamCreationActivity.size35GbButton
        };
        for (RadioButton btn : buttons) {
            if (btn != null) {
                if (clear) {
                    btn.setChecked(false);
                } else if (btn != button) {
                    btn.setChecked(false);
                }
            }
        }
    }

    /**
     * Matches the button's shown text exactly; any text not listed, and 256MB, both give 2684. A
     * null button leaves the seek bar alone.
     */
    public static void syncSeekBarWithButton(VirtualRamCreationActivity virtualRamCreationActivity, RadioButton button) {
        if (button != null) {
            String text = button.getText().toString();
            long size = 2684;
            if (text.equals("256MB")) {
                size = 2684;
            } else if (text.equals("512MB")) {
                size = 5369;
            } else if (text.equals("1GB")) {
                size = 10785;
            } else if (text.equals("1.5GB")) {
                size = 15854;
            } else if (text.equals("2GB")) {
                size = 21463;
            } else if (text.equals("2.5GB")) {
                size = 26748;
            } else if (text.equals("3GB")) {
                size = 31925;
            } else if (text.equals("3.5GB")) {
                size = 37641;
            }
            virtualRamCreationActivity.sizeSeekBar.setProgress((int) size);
        }
    }

    /**
     * Each call makes a new dialog and overwrites the field. It cannot be cancelled, so back and
     * outside touches do not close it. The transparent window background lets the custom layout's
     * own shape show.
     */
    public final void showProgressDialog(Context context, String message) {
        progressDialog = new Dialog(context);
        progressDialog.setContentView(R.layout.custom_progress_bar);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(false);
        TextView text = progressDialog.findViewById(R.id.progress_message_text);
        TextView pleasewait = progressDialog.findViewById(R.id.please_wait_text);
        text.setText(message);
        pleasewait.setText("Please Wait");
        progressDialog.show();
    }

    /**
     * The name uses only the hours, minutes and seconds, so two calls in the same second of any
     * day give the same name.
     */
    public static String generateFileName() {
        String timestamp = new SimpleDateFormat("HH_mm_ss").format(new Date());
        return StringHelper.concat(timestamp, ".swp");
    }

}
