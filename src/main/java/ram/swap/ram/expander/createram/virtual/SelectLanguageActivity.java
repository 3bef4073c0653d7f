/*
 * Language picker. onCreate sets up the toolbar, whose navigation click goes to NavClickListener
 * mode 3, and changes the continue label when the screen is opened from the splash page. It starts
 * a deferred banner (DeferredAdShower mode 7) under the same rules as onboarding and reads the
 * saved language code. It then fills nine LanguageItem entries and hands them with the selected
 * code to a LanguageAdapter. The continue button and the back press share one ProductQueryParams
 * that holds the preferences, through LanguageSelectClickListener and LanguageContinueCallback.
 */
package ram.swap.ram.expander.createram.virtual;

import app.main.LocalizedActivity;
import common.LanguageContinueCallback;
import common.LanguageSelectClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import adapter.LanguageAdapter;

import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;

import models.LanguageItem;

import ads.DeferredAdShower;

import helper.ProductQueryParams;

import config.AdConfig;

import listener.NavClickListener;

import java.util.ArrayList;
import java.util.Locale;

public class SelectLanguageActivity extends LocalizedActivity  {

    public FrameLayout adContainer;

    public MaterialButton continueButton;

    public RecyclerView languageList;

    /**
     * Holds en only until onCreate replaces it with the stored or device language.
     */
    public String selectedLanguage = "en";

    public ArrayList languages = new ArrayList<>();

    public LanguageAdapter languageAdapter;

    public AdView bannerAd;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_language);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Each action-bar call is guarded, because getSupportActionBar can return null.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new NavClickListener(this,3));
        continueButton = findViewById(R.id.continueButton);
        languageList = findViewById(R.id.languageList);

        Intent intent = getIntent();

        // Opened from the splash page, the button reads next and the up arrow is hidden, while the
        // home button stays enabled.
        if (intent.hasExtra("isFromSplashPage")) {
            continueButton.setText(getString(R.string.next));
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(true);
            }
        }


        adContainer = findViewById(R.id.adsContainer);
        LinearLayout loadingScreen = findViewById(R.id.loadingScreen);

        if (AdConfig.bannerEnabled &&
                !CommonFiles.getPremium(this)) {
            if (CommonFiles.isOnline(this))
                adContainer.post(new DeferredAdShower(this, 7));
            else
                loadingScreen.setVisibility(View.GONE);
        } else {
            loadingScreen.setVisibility(View.GONE);
        }

        ProductQueryParams productQueryParams = new ProductQueryParams();
        // The same Preferences_Key file that is read below for the selected language.
        productQueryParams.preferences = getSharedPreferences("Preferences_Key", MODE_PRIVATE);

        String language = Locale.getDefault().getLanguage();
        // Falls back to the device language when nothing is stored; for example, with nothing
        // stored and a Spanish device locale this gives es.
        selectedLanguage = getSharedPreferences("Preferences_Key", MODE_PRIVATE).getString("SelectedLanguageKey", language);

        // The third argument is a two-letter ISO 639-1 language code, and the order of the adds is
        // the order shown in the list.
        languages.add(new LanguageItem(R.drawable.english, "English", "en"));
        languages.add(new LanguageItem(R.drawable.spanish, "español", "es"));
        languages.add(new LanguageItem(R.drawable.german, "Deutsch", "de"));
        languages.add(new LanguageItem(R.drawable.french, "Français", "fr"));
        languages.add(new LanguageItem(R.drawable.arabic, "عربي", "ar"));
        languages.add(new LanguageItem(R.drawable.japanese, "日本語", "ja"));
        languages.add(new LanguageItem(R.drawable.korean, "한국인", "ko"));
        languages.add(new LanguageItem(R.drawable.portuguese, "português", "pt"));
        languages.add(new LanguageItem(R.drawable.thai, "ไทย", "th"));

        languageAdapter = new LanguageAdapter();
        // A placeholder that is replaced by selectedLanguage once the list has been loaded.
        languageAdapter.selectedCode = "en";
        // The adapter gets its own list; the entries are copied into it below, so later changes to
        // languages are not seen until they are copied again.
        languageAdapter.items = new ArrayList();
        languageAdapter.context = this;
        // The activity itself is passed as the adapter's listener.
        languageAdapter.listener = this;
        languageList.setLayoutManager(new LinearLayoutManager(this));
        languageList.setAdapter(languageAdapter);
        LanguageAdapter languageAdapter1 = this.languageAdapter;
        ArrayList arrayList = this.languages;
        languageAdapter1.items.clear();
        languageAdapter1.items.addAll(arrayList);
        languageAdapter1.notifyDataSetChanged();

        String string = selectedLanguage;
        languageAdapter1 = this.languageAdapter;
        // Applying the saved code after the items are in place, then notifying, redraws the rows
        // with that language marked.
        languageAdapter1.selectedCode = string;
        languageAdapter1.notifyDataSetChanged();

        continueButton.setOnClickListener(new LanguageSelectClickListener(this, productQueryParams));

        getOnBackPressedDispatcher().addCallback(this, new LanguageContinueCallback(this, productQueryParams));
    }

    @Override
    public final void onDestroy() {
        // The banner calls here and in onPause and onResume are skipped while no banner has been
        // assigned.
        if (bannerAd != null)
            bannerAd.destroy();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (bannerAd != null)
            bannerAd.pause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bannerAd != null)
            bannerAd.resume();
    }
}
