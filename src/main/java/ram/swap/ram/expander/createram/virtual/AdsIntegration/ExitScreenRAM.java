/*
 * Shows the exit prompt layout and routes its yes button, no button and ad area to
 * ExitClickListener instances, told apart by the codes 0, 1 and 2. The ad container is kept in a
 * public field after lookup.
 */
package ram.swap.ram.expander.createram.virtual.AdsIntegration;

import app.main.LocalizedActivity;

import ads.ExitClickListener;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ram.swap.ram.expander.createram.virtual.R;

public class ExitScreenRAM extends LocalizedActivity {

  public FrameLayout adContainer;

  @Override
  public final void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_exit_screen_ram);
    adContainer = this.findViewById(R.id.adContainer);

    LinearLayout adLayout = this.findViewById(R.id.ad_layout);
    Button yesButton = this.findViewById(R.id.btnYes);
    Button noButton = this.findViewById(R.id.btnNo);
    yesButton.setOnClickListener(new ExitClickListener(this, 0));
    noButton.setOnClickListener(new ExitClickListener(this, 1));
    adLayout.setOnClickListener(new ExitClickListener(this, 2));
  }

  /**
   * Back closes only this prompt, which returns to the activity that opened it.
   */
  @Override
  public final void onBackPressed() {

    super.onBackPressed();
    finish();
  }
}
