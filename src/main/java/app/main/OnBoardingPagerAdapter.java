/*
 * Supplies the onboarding ViewPager with three OnBoardingPageFragment pages. Each page is built
 * from parallel image, title and subtitle resource arrays, indexed by position.
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page in the resumed state.
 */
package app.main;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ram.swap.ram.expander.createram.virtual.R;

/**
 * The three onboarding pages (0 to 2; page 2 is the last) of both onboarding screens.
 */
public final class OnBoardingPagerAdapter extends FragmentPagerAdapter {
    public final Activity activity;

    /**
     * The three arrays are read at the same index, so each must have at least as many entries as
     * getCount returns.
     */
    private static final int[] IMAGES = {R.drawable.onboarding_page_1, R.drawable.onboarding_page_2, R.drawable.onboarding_page_3};
    private static final int[] TITLES = {R.string.onboarding_title_1, R.string.onboarding_title_2, R.string.onboarding_title_3};
    private static final int[] SUBTITLES = {R.string.onboarding_subtitle_1, R.string.onboarding_subtitle_2, R.string.onboarding_subtitle_3};

    public OnBoardingPagerAdapter(Activity activity, FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int position) {
        // Titles and subtitles are turned into strings through the activity, so they come from
        // that activity's resources.
        return OnBoardingPageFragment.newInstance(IMAGES[position], activity.getString(TITLES[position]),
                activity.getString(SUBTITLES[position]));
    }
}
