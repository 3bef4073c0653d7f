/*
 * Lets the user pick the app language from a fixed list of nine, shown in a RecyclerView through
 * LanguageAdapter with the stored choice highlighted. The continue button and back handling go to
 * LanguageSelectClickListener and LanguageSelectBackCallback, which share one PreferencesHolder.
 * The screen also joins the shared NativeAdManager as a weakly held listener and may queue a
 * native ad load; onDestroy removes that registration and releases the manager's ad. When opened
 * with isFromSplashPage, the button reads done and the up arrow is hidden.
 */
package ram.swap.ram.expander.createram.virtual;

import helpers.PreferencesHolder;

import ads.LanguageListener;
import ads.NativeAdManager;

import runnables.AdLoadRunnable;

import adapters.LanguageAdapter;

import models.LanguageItem;


import app.main.LanguageSelectBackCallback;
import app.main.LanguageSelectClickListener;
import app.main.LocalizedActivity;

import app.ram.password.ToggleClickListener;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public class SelectLanguageActivityRAM extends LocalizedActivity implements LanguageListener {

    public static final int DEFAULT_SELECTION_INDEX = 0;
    public ArrayList<LanguageItem> languages;
    public LanguageAdapter languageAdapter;
    public String selectedLanguage;
    public MaterialButton continueButton;
    public RecyclerView languageList;

    public LinearLayout adLayout;
    public FrameLayout adContainer;
    public NativeAdManager nativeAdManager;

    /**
     * These defaults hold before onCreate (an empty list and English), and onCreate replaces both.
     */
    public SelectLanguageActivityRAM() {
        languages = new ArrayList<>();
        selectedLanguage = "en";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_select_language_ram);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new ToggleClickListener(this, 4));

        continueButton = findViewById(R.id.continueButton);
        languageList = findViewById(R.id.languageList);

        // Only the presence of the extra is checked, so even a false value takes this branch.
        if (getIntent().hasExtra("isFromSplashPage")) {
            continueButton.setText(getString(R.string.done));
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                getSupportActionBar().setHomeButtonEnabled(true);
            }
        }

        adContainer = findViewById(R.id.adContainer);
        adLayout = findViewById(R.id.native_ad_layout);

        // Lazily creates the manager shared through its static instance, so every screen that
        // registers here sees the same listener list and ad.
        if (NativeAdManager.instance == null) {
            NativeAdManager.instance = new NativeAdManager();
        }
        nativeAdManager = NativeAdManager.instance;
        // Registered through a WeakReference so the manager does not keep a destroyed activity
        // reachable; onDestroy removes the entry.
        nativeAdManager.listeners.add(new WeakReference<>(this));

        // The ad area is hidden for premium users, when offline, or when component.languageNative
        // is anything but 1. Otherwise the load is posted to the container's queue, so it runs
        // after onCreate returns.
        if (!CommonFiles.getPremium(this)) {
            if (CommonFiles.isOnline(this) && component.languageNative == 1) {
                adContainer.post(new AdLoadRunnable(this, 4));
            } else {
                adLayout.setVisibility(View.GONE);
            }
        } else {
            adLayout.setVisibility(View.GONE);
        }

        PreferencesHolder prefsHelper = new PreferencesHolder(this);

        // A saved choice under Preferences_Key wins. Without one the device language is used; for
        // example, a device set to French yields fr.
        String defaultLang = Locale.getDefault().getLanguage();
        SharedPreferences prefs = getSharedPreferences("Preferences_Key", Context.MODE_PRIVATE);
        selectedLanguage = prefs.getString("SelectedLanguageKey", defaultLang);

        ArrayList<LanguageItem> langList = new ArrayList<>();

        langList.add(new LanguageItem(R.drawable.flag_english, "English", "en"));
        langList.add(new LanguageItem(R.drawable.flag_spanish, "espa\u00f1ola", "es"));
        langList.add(new LanguageItem(R.drawable.flag_german, "Deutsch", "de"));
        langList.add(new LanguageItem(R.drawable.flag_french, "Fran\u00e7ais", "fr"));
        langList.add(new LanguageItem(R.drawable.flag_arabic, "\u0639\u0631\u0628\u064a", "ar"));
        langList.add(new LanguageItem(R.drawable.flag_japanese, "\u65e5\u672c\u8a9e", "ja"));
        langList.add(new LanguageItem(R.drawable.flag_korean, "\ud55c\uad6d\uc778", "ko"));
        langList.add(new LanguageItem(R.drawable.flag_portuguese, "portugu\u00eas", "pt"));
        langList.add(new LanguageItem(R.drawable.flag_thai, "\u0e44\u0e17\u0e22", "th"));

        this.languages = langList;
        LanguageAdapter adapter = new LanguageAdapter();
        // Adapter fields are set directly. Its list is a fresh empty one filled from languages
        // below, so later changes to the languages list itself do not reach the adapter.
        adapter.selectedCode = "en";
        adapter.items = new ArrayList<>();
        adapter.context = this;
        adapter.activity = this;
        this.languageAdapter = adapter;

        languageList.setLayoutManager(new LinearLayoutManager(this));
        languageList.setAdapter(languageAdapter);

        // replace the adapter's items and refresh it
        languageAdapter.items.clear();
        languageAdapter.items.addAll(languages);
        languageAdapter.notifyDataSetChanged();
        // The highlighted code is switched from en to the saved language only after the items are
        // in, and a second refresh redraws the rows with it.
        languageAdapter.selectedCode = selectedLanguage;
        languageAdapter.notifyDataSetChanged();

        continueButton.setOnClickListener(new LanguageSelectClickListener(this, prefsHelper));

        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new LanguageSelectBackCallback(this, prefsHelper));
    }

    @Override
    public final void onDestroy() {
        NativeAdManager manager = nativeAdManager;
        if (manager.nativeAd != null) {
            manager.nativeAd.destroy();
        }
        manager.nativeAd = null;
        // The ad is destroyed and state reset to 1 whenever any instance of this screen is
        // destroyed, even while other listeners remain registered.
        manager.state = 1;
        ArrayList listeners = nativeAdManager.listeners;
        // drop cleared references and this activity
        for (int i = listeners.size() - 1; i >= 0; i--) {
            LanguageListener listener = (LanguageListener) ((WeakReference) listeners.get(i)).get();
            if (listener == null || listener == this) {
                listeners.remove(i);
            }
        }

        super.onDestroy();
    }
}
