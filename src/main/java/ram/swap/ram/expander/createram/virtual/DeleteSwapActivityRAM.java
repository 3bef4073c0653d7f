/*
 * Confirmation screen for deleting one swap entry. It reads the entry passed as the
 * "dataForDelete" extra, shows its size in the explanation text and hands the delete button to
 * ClickHandler in mode 0. Any progress dialog still showing is dismissed on destroy.
 */
package ram.swap.ram.expander.createram.virtual;

import app.main.LocalizedActivity;
import app.main.ClickHandler;
import app.main.SwapEntry;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;

public class DeleteSwapActivityRAM extends LocalizedActivity {
    public static final int DEFAULT_VALUE = 0;
    public SwapEntry swapData = null;
    public Dialog progressDialog;

    @Override
    public final void onBackPressed() {
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_swap_ram);
        Toolbar toolbar = findViewById(R.id.toolbar_frame__);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        MaterialButton btnDelete = findViewById(R.id.btn_delete_swap_ram);
        TextView textView = findViewById(R.id.text_view_explanation_);
        Intent intent = getIntent();
        // Without the extra, swapData stays null and the layout's own explanation text is kept.
        if (intent.hasExtra("dataForDelete")) {
            swapData = (SwapEntry) intent.getSerializableExtra("dataForDelete");
            textView.setText("By deleting Swap file of " + CommonFiles.convertStorageSizeInString(swapData.size) + " you can release memory of internal storage.");
        }
        btnDelete.setOnClickListener(new ClickHandler(this, 0));
    }

    @Override
    public final void onDestroy() {
        Dialog dialog = this.progressDialog;
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed first; a null or hidden dialog is left alone.
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
