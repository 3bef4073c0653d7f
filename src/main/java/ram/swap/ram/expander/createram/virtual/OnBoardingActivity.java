/*
 * Onboarding pager screen. onCreate decides whether to post a deferred banner load
 * (DeferredAdShower mode 6) or hide the loading screen. It also stores appOpenFirstTime as false
 * and builds a ViewPager with OnBoardingPagerAdapter and PagerTransform(4). Next and skip go
 * through PageClickListener modes 0 and 1, and the pager reports page changes to a
 * PageChangeListener. setIndicatorImage picks the indicator drawable for a page index. The
 * banner's resume, pause and destroy are passed on only when bannerAd is set.
 */
package ram.swap.ram.expander.createram.virtual;

import ads.DeferredAdShower;

import effects.PagerTransform;

import common.BackPressCallback;
import app.main.OnBoardingPagerAdapter;
import common.PageChangeListener;
import common.PageClickListener;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;


import com.google.android.gms.ads.AdView;

import app.main.LocalizedActivity;

import config.AdConfig;

import java.util.ArrayList;

public class OnBoardingActivity extends LocalizedActivity {
    public ViewPager viewPager;

    public TextView nextButton;

    public TextView skipButton;
    public ImageView indicatorImage;

    public AdView bannerAd;
    public FrameLayout adContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_on_boarding);

        adContainer = findViewById(R.id.adsContainer);
        LinearLayout loadingScreen = findViewById(R.id.loadingScreen);

        // Banners need both the flag and no subscription. The loading screen is hidden here when no
        // banner is wanted or the device is offline; otherwise the banner's load hides it.
        if (AdConfig.bannerEnabled &&
                !CommonFiles.getPremium(this)) {
            if (CommonFiles.isOnline(this))
                adContainer.post(new DeferredAdShower(this, 6));
            else
                loadingScreen.setVisibility(View.GONE);
        } else {
            loadingScreen.setVisibility(View.GONE);
        }


        // apply writes the flag in the background; it is set to false every time this screen is
        // created.
        SharedPreferences preferences = getSharedPreferences("Preferences_Key", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("appOpenFirstTime", false);
        editor.apply();

        viewPager = findViewById(R.id.viewPager);
        nextButton = findViewById(R.id.swap_size_text);
        skipButton = findViewById(R.id.skip_text);
        indicatorImage = findViewById(R.id.indicatorImageView);

        OnBoardingPagerAdapter onBoardingPagerAdapter = new OnBoardingPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(onBoardingPagerAdapter);

        // The first argument, false, keeps the normal drawing order of pages while the transform
        // is applied.
        viewPager.setPageTransformer(false, new PagerTransform(4));

        nextButton.setOnClickListener(new PageClickListener(this, 0));

        skipButton.setOnClickListener(new PageClickListener(this, 1));

        ViewPager pager = this.viewPager;
        PageChangeListener pageChangeListener = new PageChangeListener(this);
        pager.addOnPageChangeListener(pageChangeListener);

        // The callback is tied to this activity's lifecycle, so the dispatcher removes it when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(this));
    }


    /**
     * Index 0 shows the first indicator and 1 shows the second; any other value, including 2 and
     * negatives, shows the third.
     */
    public static void setIndicatorImage(OnBoardingActivity onBoardingActivity, int i) {
        if (i == 0) {
            onBoardingActivity.indicatorImage.setImageResource(R.drawable.first_page_indicator);
        } else if (i == 1) {
            onBoardingActivity.indicatorImage.setImageResource(R.drawable.second_page_indicator);
        } else
            onBoardingActivity.indicatorImage.setImageResource(R.drawable.third_page_indicator);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // bannerAd is null until a banner is assigned, so this and the calls in onPause and
        // onDestroy are skipped when there is none.
        if (bannerAd!= null)
            bannerAd.resume();
    }

    @Override
    public final void onPause() {
        if (bannerAd!= null)
            bannerAd.pause();
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        if (bannerAd!= null)
            bannerAd.destroy();
        super.onDestroy();

    }
}
