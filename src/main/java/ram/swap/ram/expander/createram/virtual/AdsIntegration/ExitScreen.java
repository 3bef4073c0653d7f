/*
 * Shows the exit layout and keeps its ad placeholder frame in a public field. The exit button,
 * share button and rate row each get their own ExitClickListener, built with this activity and a
 * distinct code of 0, 1 or 2. In this way one listener class serves all three views.
 */
package ram.swap.ram.expander.createram.virtual.AdsIntegration;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.main.LocalizedActivity;

import listeners.ExitClickListener;

import ram.swap.ram.expander.createram.virtual.R;

public class ExitScreen extends LocalizedActivity {

    public FrameLayout frameLayout;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_screen);

        // Container from the layout that is kept for ad content; nothing in this class fills it.
        frameLayout = findViewById(R.id.adsPlaceHolder);

        LinearLayout linearLayout = findViewById(R.id.btn_rate);
        Button exitBtn = findViewById(R.id.exitBtn);
        Button shareBtn = findViewById(R.id.shareBtn);

        exitBtn.setOnClickListener(new ExitClickListener(this, 0));
        shareBtn.setOnClickListener(new ExitClickListener(this, 1));
        linearLayout.setOnClickListener(new ExitClickListener(this, 2));
    }
}
