/*
 * First-run walkthrough built on a ViewPager. onCreate decides whether to show a banner ad and
 * records in the "Preferences_Key" preferences that the app has been opened. It then sets up the
 * pager with its adapter, page transformer and change listener, and wires skip and continue to
 * OnBoardingNextClickListener in modes 0 and 1. updatePageIndicator swaps the indicator image to
 * match a page index. The ad view, once assigned, follows the activity's pause, resume and
 * destroy.
 */
package ram.swap.ram.expander.createram.virtual;

import ads.BannerAdTask;

import effects.PagerTransform;

import app.main.LocalizedActivity;
import app.main.BackPressHandler;
import app.main.OnBoardingNextClickListener;
import app.main.OnBoardingActivityHolder;
import app.main.OnBoardingPagerAdapter;


import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class OnBoardingActivityRAM extends LocalizedActivity {

    public static final int DEFAULT_VALUE = 0;

    public ViewPager viewPager;
    public TextView skipButton;
    public TextView nextButton;
    public ImageView pageIndicator;
    public FrameLayout adContainer;
    public AdView adView;

    /**
     * Indices 0 and 1 get their own images, and every other index, including out-of-range ones,
     * shows the third; for example, index 2 and index 5 both show third_page_indicator.
     */
    public static void updatePageIndicator(OnBoardingActivityRAM onBoardingActivity, int i) {
        if (i == 0) {
            onBoardingActivity.pageIndicator.setImageResource(R.drawable.first_page_indicator);
        } else if (i == 1) {
            onBoardingActivity.pageIndicator.setImageResource(R.drawable.second_page_indicator);
        } else {
            onBoardingActivity.pageIndicator.setImageResource(R.drawable.third_page_indicator);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_ram);
        this.adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.ad_layout);
        // The banner shows only for non-premium users who are online, with onboardingAdMode 1. In
        // every other case the ad layout is set to GONE so it takes no space.
        if (!CommonFiles.getPremium(this)) {
            if (CommonFiles.isOnline(this) && AdSettings.onboardingAdMode == 1) {
                // Posted to the container, so BannerAdTask in mode 3 runs on the UI thread after
                // onCreate returns.
                this.adContainer.post(new BannerAdTask(this, 3));
            } else {
                adLayout.setVisibility(View.GONE);
            }
        } else {
            adLayout.setVisibility(View.GONE);
        }
        SharedPreferences.Editor editor = getSharedPreferences("Preferences_Key", MODE_PRIVATE).edit();
        // Written each time onboarding is created; apply saves in the background without blocking
        // the UI thread.
        editor.putBoolean("appOpenFirstTime", false);
        editor.apply();
        this.viewPager = (ViewPager) findViewById(R.id.view_pager);
        this.skipButton = (TextView) findViewById(R.id.skip_button);
        this.nextButton = (TextView) findViewById(R.id.continue_button);
        this.pageIndicator = (ImageView) findViewById(R.id.page_indicator);
        OnBoardingPagerAdapter pagerAdapter = new OnBoardingPagerAdapter(this, getSupportFragmentManager());
        this.viewPager.setAdapter(pagerAdapter);
        // false keeps the normal page drawing order, and PagerTransform in mode 4 is applied to
        // the pages as they scroll.
        this.viewPager.setPageTransformer(false, new PagerTransform(4));
        this.skipButton.setOnClickListener(new OnBoardingNextClickListener(this, 0));
        this.nextButton.setOnClickListener(new OnBoardingNextClickListener(this, 1));
        // Register the page change listener on the pager
        ViewPager pager = this.viewPager;
        OnBoardingActivityHolder pageListener = new OnBoardingActivityHolder(this);
        pager.addOnPageChangeListener(pageListener);
        // Back presses go to BackPressHandler in mode 1 through the dispatcher.
        getOnBackPressedDispatcher().addCallback(this, new BackPressHandler(this, 1));
    }

    @Override
    public final void onDestroy() {
        AdView adView = this.adView;
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        AdView adView = this.adView;
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AdView adView = this.adView;
        if (adView != null) {
            adView.resume();
        }
    }
}
