/*
 * Sets up the screen for choosing a virtual RAM size and starting its creation. The seek bar's
 * range comes from calculateMaxRam, and preset size radio buttons beyond that range are hidden.
 * RamSizeSeekListener and RamActivityHolder handle the seek bar, the presets and the create
 * button, with the static helpers clearOtherRadios and syncSeekBarToRadio keeping presets and seek
 * bar in step. Creation runs in SwapTask through runBackgroundTask, while showLoadingDialog and
 * dismissDialog manage a blocking progress dialog that pause and destroy also close. A banner
 * loads only for non-premium, online users when component.creationBanner is nonzero.
 */
package ram.swap.ram.expander.createram.virtual;

import runnables.AdLoadRunnable;

import helpers.PreferencesHolder;


import text.StringHelper;

import app.main.LocalizedActivity;
import app.main.RamActivityHolder;
import app.main.RamSizeSeekListener;
import app.main.SwapTask;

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

import java.text.SimpleDateFormat;
import java.util.Date;

public class VirtualRamCreationActivityRAM extends LocalizedActivity {

   public RewardedAd rewardedAd;
   public AdView bannerAd;
   public FrameLayout adContainer;
   public PreferencesHolder adHelper;
   public Dialog progressDialog;
   public long swapSize = 0L;
   public boolean adShown = false;
   public boolean isResumed = true;
   public static final int DEFAULT_ZERO = 0;
   public String packageName = "";
   public final String fileNamePrefix = "SwapFile_";
   public String swapPath;
   public SeekBar ramSeekBar;
   public TextView sizeLabel;
   public RadioButton option256MB, option512MB, option1GB, option1_5GB, option2GB, option2_5GB, option3GB, option3_5GB;

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Keeps the screen awake for as long as this activity's window is shown.
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
      this.setContentView(R.layout.activity_main_ram);


      Toolbar toolbar = findViewById(R.id.toolbar);
      this.setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeButtonEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);

      this.adHelper = new PreferencesHolder(this);
      adContainer = findViewById(R.id.adContainer);

      if (!CommonFiles.getPremium(this) && CommonFiles.isOnline(this)) {
         if (component.creationBanner != 0) {
            adContainer.post(new AdLoadRunnable(this, 5));
         }
      }
      packageName = getPackageName();
      MaterialButton btnCreate = (MaterialButton) findViewById(R.id.btnCreate);
      ramSeekBar = findViewById(R.id.ramSeekBar);
      sizeLabel = findViewById(R.id.ramLabel);
      option256MB = (RadioButton) findViewById(R.id.option256MB);
      option512MB = (RadioButton) findViewById(R.id.option512MB);
      option1GB = (RadioButton) findViewById(R.id.option1GB);
      option1_5GB = (RadioButton) findViewById(R.id.option1_5GB);
      option2GB = (RadioButton) findViewById(R.id.option2GB);
      option2_5GB = (RadioButton) findViewById(R.id.option2_5GB);
      option3GB = (RadioButton) findViewById(R.id.option3GB);
      option3_5GB = (RadioButton) findViewById(R.id.option3_5GB);

      // Seek bar units are calculateMaxRam() divided by 100000 and truncated to int, and the
      // thresholds below use the same units.
      ramSeekBar.setMax((int) (calculateMaxRam() / 100000));
      // hide the sizes that exceed the available maximum
      int maxUnits = (int) (calculateMaxRam() / 100000);
      // Each threshold equals the progress syncSeekBarToRadio sets for that preset, so a preset
      // stays visible only if the seek bar can reach it. Example: a calculateMaxRam() of
      // 1,500,000,000 gives 15000 units, which hides 1.5GB and every larger preset while 1GB
      // (10785) stays.
      if (maxUnits < 37641) {
         option3_5GB.setVisibility(View.GONE);
         if (maxUnits < 31925) {
            option3GB.setVisibility(View.GONE);
            if (maxUnits < 26748) {
               option2_5GB.setVisibility(View.GONE);
               if (maxUnits < 21463) {
                  option2GB.setVisibility(View.GONE);
                  if (maxUnits < 15854) {
                     option1_5GB.setVisibility(View.GONE);
                     if (maxUnits < 10785) {
                        option1GB.setVisibility(View.GONE);
                        if (maxUnits < 5369) {
                           option512MB.setVisibility(View.GONE);
                           if (maxUnits < 2684) {
                              option256MB.setVisibility(View.GONE);
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      ramSeekBar.setOnSeekBarChangeListener(new RamSizeSeekListener(this));
      // The integer codes tell RamActivityHolder which control fired: 2 through 8 cover 256MB up
      // to 3GB, 0 is 3.5GB and 1 is the create button.
      option256MB.setOnClickListener(new RamActivityHolder(this, 2));
      option512MB.setOnClickListener(new RamActivityHolder(this, 3));
      option1GB.setOnClickListener(new RamActivityHolder(this, 4));
      option1_5GB.setOnClickListener(new RamActivityHolder(this, 5));
      option2GB.setOnClickListener(new RamActivityHolder(this, 6));
      option2_5GB.setOnClickListener(new RamActivityHolder(this, 7));
      option3GB.setOnClickListener(new RamActivityHolder(this, 8));
      option3_5GB.setOnClickListener(new RamActivityHolder(this, 0));
      btnCreate.setOnClickListener(new RamActivityHolder(this, 1));
   }

   /**
    * With clearAll true every preset is unchecked and except is ignored; otherwise every preset
    * except that one is unchecked. Null buttons are skipped, so this can run before onCreate has
    * looked them up.
    */
   public static void clearOtherRadios(VirtualRamCreationActivityRAM activity, RadioButton except, boolean clearAll) {
      RadioButton[] radios = {activity.option256MB, activity.option512MB, activity.option1GB, activity.option1_5GB,
              activity.option2GB, activity.option2_5GB, activity.option3GB, activity.option3_5GB};
      for (RadioButton radio : radios) {
         if (radio != null) {
            if (clearAll) radio.setChecked(false);
            else if (radio != except) radio.setChecked(false);
         }
      }
   }

   @Override
   public final void onDestroy() {
      dismissDialog();
      isResumed = false;
      if (bannerAd != null) bannerAd.destroy();
      super.onDestroy();
   }

   @Override
   public final void onPause() {
      // Leaving the screen closes any progress dialog, and onResume does not show it again.
      isResumed = false;
      dismissDialog();
      if (bannerAd != null) bannerAd.pause();
      super.onPause();
   }

   @Override
   public final void onResume() {
      isResumed = true;
      // For premium users the banner reference is dropped, so from here on this activity no longer
      // resumes, pauses or destroys it.
      if (CommonFiles.getPremium(this) && bannerAd != null) {
         bannerAd = null;
      }
      if (bannerAd != null) bannerAd.resume();
      super.onResume();
   }
   @Override
   public final void onBackPressed() {
      super.onBackPressed();
      finish();
   }
   @Override
   public final boolean onSupportNavigateUp() {
      onBackPressed();
      return true;
   }

   /**
    * Moves the seek bar to a preset's position by matching the button's exact text. A null button
    * does nothing, and any text outside the eight labels falls back to 2684, the 256MB position.
    * setProgress clamps to the bar's max, so a preset beyond it lands at the maximum.
    */
   public static void syncSeekBarToRadio(VirtualRamCreationActivityRAM activity, RadioButton radio) {
      if (radio == null) return;
      String label = radio.getText().toString();
      long mb = 2684;

      if (label.equals("256MB")) mb = 2684;
      else if (label.equals("512MB")) mb = 5369;
      else if (label.equals("1GB")) mb = 10785;
      else if (label.equals("1.5GB")) mb = 15854;
      else if (label.equals("2GB")) mb = 21463;
      else if (label.equals("2.5GB")) mb = 26748;
      else if (label.equals("3GB")) mb = 31925;
      else if (label.equals("3.5GB")) mb = 37641;

      activity.ramSeekBar.setProgress((int) mb);
   }

   /**
    * Names the file by the local time of day to the second; for example, 14:05:09 gives
    * 14_05_09.swp. Two calls in the same second, or at the same time on different days, produce
    * the same name.
    */
   public static String createFileName() {
      String timeStr = new SimpleDateFormat("HH_mm_ss").format(new Date());
      return StringHelper.concat(timeStr, ".swp");
   }

   /**
    * Returns the larger of half the internal total size and that total minus 2,000,000,000. For
    * example, 8,000,000,000 gives max(4e9, 6e9) = 6,000,000,000, and 3,000,000,000 gives
    * max(1.5e9, 1e9) = 1,500,000,000. Below 4,000,000,000 the half always wins, so a negative
    * subtraction never becomes the result.
    */
   public static long calculateMaxRam() {
      long half = CommonFiles.getInternalTotalSize() / 2;
      long minus2gb = CommonFiles.getInternalTotalSize() - 2000000000L;
      return half > minus2gb ? half : minus2gb;
   }

   public final void runBackgroundTask() {
      new SwapTask(this, 0).execute();
   }

   /**
    * Each call builds a new dialog and overwrites progressDialog, so dismissDialog reaches only
    * the latest one. The user cannot cancel it, which leaves dismissDialog, onPause or onDestroy
    * to close it, and the transparent window background lets the layout's own shape show.
    */
   public final void showLoadingDialog(Context context, String message) {
      progressDialog = new Dialog(context);
      progressDialog.setContentView(R.layout.dialog_loading_ram);
      progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      progressDialog.setCancelable(false);
      TextView title = progressDialog.findViewById(R.id.text1);
      TextView subTitle = progressDialog.findViewById(R.id.text2);
      title.setText(message);
      subTitle.setText("Please Wait");
      progressDialog.show();
   }
   /**
    * Closes the dialog only while it is showing and keeps the reference, so a second call, or a
    * call with no dialog yet, does nothing.
    */
   public final void dismissDialog() {
      if (progressDialog != null && progressDialog.isShowing()) {
         progressDialog.dismiss();
      }
   }
}
