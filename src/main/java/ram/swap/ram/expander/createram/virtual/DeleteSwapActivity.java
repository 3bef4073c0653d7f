package ram.swap.ram.expander.createram.virtual;

import common.BaseActivity;
import common.DeleteClickListener;
import common.SwapFileData;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import util.AppUtils;

import com.google.android.material.button.MaterialButton;

/**
 * Confirmation screen for deleting the single swap file passed in the "dataForDelete" extra.
 */
public class DeleteSwapActivity extends BaseActivity {

    public SwapFileData swapData = null;
    public Dialog dialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_delete_swap_file);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().enableHomeButton();
        getSupportActionBar().applyDisplayOptions();

        MaterialButton deleteButton = findViewById(2131296382);

        TextView saveSwapFileText = findViewById(2131296841);


        Intent intent = getIntent();
        // Without the extra, swapData stays null and the text keeps its layout default. The delete
        // listener is attached either way.
        if (intent.hasExtra("dataForDelete")) {
            swapData = (SwapFileData) intent.getSerializableExtra("dataForDelete");

            saveSwapFileText.setText("By deleting Swap file of " + AppUtils.formatSize(swapData.size) + " you can release memory of internal storage.");
        }


        deleteButton.setOnClickListener(new DeleteClickListener(this, 0));


    }


    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onDestroy() {
        // A dialog still showing when the activity goes away would leak its window, so it is
        // dismissed first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
