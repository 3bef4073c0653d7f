/*
 * Confirmation screen for deleting a swap file. It reads a SwapEntry from the dataForDelete intent
 * extra and shows its size, turned into text, inside a message. The delete button gets a
 * DeleteClickListener in mode 0, which receives this activity. The dialog field is dismissed in
 * onDestroy if it is showing. Up and back both just finish.
 */
package ram.swap.ram.expander.createram.virtual;

import app.main.LocalizedActivity;
import common.DeleteClickListener;
import app.main.SwapEntry;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;


import com.google.android.material.button.MaterialButton;

public class DeleteSwapActivity extends LocalizedActivity {

    /**
     * Stays null when the launching intent has no dataForDelete extra; in that case the message
     * keeps the text it has in the layout.
     */
    public SwapEntry swapData = null;
    public Dialog dialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_delete_swap_file);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        MaterialButton deleteButton = findViewById(R.id.btn_delete_swap);

        TextView saveSwapFileText = findViewById(R.id.swap_file_text);


        Intent intent = getIntent();
        if (intent.hasExtra("dataForDelete")) {
            swapData = (SwapEntry) intent.getSerializableExtra("dataForDelete");

            // The size field is formatted by CommonFiles.convertStorageSizeInString before it is
            // placed into the sentence.
            saveSwapFileText.setText("By deleting Swap file of " + CommonFiles.convertStorageSizeInString(swapData.size) + " you can release memory of internal storage.");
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
        // A dialog still showing when its activity is destroyed causes a leaked-window error on
        // Android, so it is dismissed before super.onDestroy.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
