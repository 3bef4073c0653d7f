/*
 * Manages a single app-open ad for the whole process. The constructor registers for activity
 * callbacks, which track the foreground activity in currentActivity, and for process lifecycle
 * events, whose ON_START calls showAdIfAvailable. A cached ad counts as usable for four hours
 * after loadTime. When no ad is usable, fetchAd posts a FetchAdTask. The static accessors give
 * that task and the callback classes the request and the load callback, and let them set the ad,
 * its load time and the showing flag.
 */
package ram.swap.ram.expander.createram.virtual.AdsIntegration;

import config.AdConfig;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import fullscreen.FullScreenCallback;

import ram.swap.ram.expander.createram.virtual.App;

import appopen.AdLoadCallback;
import appopen.FetchAdTask;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private static final String LOG_TAG = "AppOpenManager";
    private final App myApplication;

    /**
     * Registration happens here, so building the instance is what starts ad handling.
     */
    public AppOpenManager(App myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Static, so one flag is shared by every instance and setShowingAd can change it without a
     * manager reference.
     */
    private static boolean isShowingAd = false;
    private long loadTime = 0;
    private boolean isInitialLoad = true;

    private Activity currentActivity;

    // Accessors used by the ad callback and fetch task classes.
    public static AppOpenAd.AppOpenAdLoadCallback getLoadCallback(AppOpenManager manager) {
        return manager.loadCallback;
    }

    public static App getApplication(AppOpenManager manager) {
        return manager.myApplication;
    }

    public static void setAppOpenAd(AppOpenManager manager, AppOpenAd appOpenAd) {
        manager.appOpenAd = appOpenAd;
    }

    public static void setLoadTime(AppOpenManager manager, long loadTime) {
        manager.loadTime = loadTime;
    }

    public static AdRequest createAdRequest(AppOpenManager manager) {
        return manager.getAdRequest();
    }

    public static void setShowingAd(boolean showingAd) {
        isShowingAd = showingAd;
    }

    private AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * For numHours 4 the limit is 3,600,000 × 4 = 14,400,000 ms. An ad loaded 5 hours ago gives
     * 18,000,000, which is not less, so the result is false.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Nothing is fetched while a fresh ad is cached. Only the first call waits 2,500 ms before
     * running FetchAdTask; later calls post it with no delay. new Handler() binds to the calling
     * thread's Looper, so the caller's thread must have one.
     */
    public void fetchAd() {
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new AdLoadCallback(this);
        long delay = 0L;
        if (isInitialLoad){
            delay = 2500L;
        }
        isInitialLoad = false;
        Handler handler = new Handler();
        handler.postDelayed(new FetchAdTask(this), delay);
    }

    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {}
    @Override
    public void onActivityPaused(Activity activity) {}
    @Override
    public void onActivityStopped(Activity activity) {}
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    /**
     * ProcessLifecycleOwner sends ON_START when the app's first activity starts, so this runs each
     * time the app comes to the foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d(LOG_TAG, "onStart");
    }

    /**
     * If the showing flag is set or no fresh ad exists, the cached ad is dropped, the flag cleared
     * and a new fetch started instead of showing. When AdConfig.enabled is false the ad stays
     * cached and is only logged.
     */
    public void showAdIfAvailable() {
        if (isShowingAd || !isAdAvailable()) {
            appOpenAd = null;
            isShowingAd = false;
            fetchAd();
            return;
        }

        FullScreenContentCallback fullScreenContentCallback = new FullScreenCallback(3, this);

        if (AdConfig.enabled){
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
        }else {
            Log.d(LOG_TAG, "App open ad available");
        }
    }

}
