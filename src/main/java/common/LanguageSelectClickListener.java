/*
 * Handles the continue tap on the language screen. It saves the chosen language, then hands
 * navigation to LanguageContinueCallback.route.
 */
package common;

import android.view.View;

import helper.ProductQueryParams;
import ram.swap.ram.expander.createram.virtual.SelectLanguageActivity;

/**
 * Continue on the language screen: stores the chosen language (the next screen applies it when it
 * attaches) and moves on as LanguageContinueCallback does.
 */
public final class LanguageSelectClickListener implements View.OnClickListener {
    public final SelectLanguageActivity activity;
    public final ProductQueryParams params;

    public LanguageSelectClickListener(SelectLanguageActivity activity, ProductQueryParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // the screen that route opens already sees the new value.
        params.preferences.edit().putString("SelectedLanguageKey", activity.selectedLanguage).apply();
        LanguageContinueCallback.route(activity, params);
    }
}
