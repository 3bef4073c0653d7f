/*
 * Base activity that applies a saved language before it receives its context and fetches a shared
 * component once it is created.
 */
package app.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Locale;

import component.AppComponent;
import component.ComponentLocator;
import androidx.appcompat.app.AppCompatActivity;
import locale.LocaleUtils;

public abstract class LocalizedActivity extends AppCompatActivity {

    public AppComponent component;

    @Override
    public void attachBaseContext(final Context context) {
        String language = Locale.getDefault().getLanguage();
        // The device language is the fallback. Writing it back means the first launch stores the
        // device language as the chosen one.
        String selectedLanguage = context.getSharedPreferences("Preferences_Key", Context.MODE_PRIVATE).getString("SelectedLanguageKey", language);
        SharedPreferences.Editor editor = context.getSharedPreferences("Preferences_Key", Context.MODE_PRIVATE).edit();
        editor.putString("SelectedLanguageKey", selectedLanguage);
        editor.apply();
        // The activity is attached to the context that LocaleUtils returns for the chosen
        // language, not to the original context.
        super.attachBaseContext(LocaleUtils.setLocale(context, selectedLanguage));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.component = ComponentLocator.getInstance(this).component;
    }
}
