/*
 * Holds one serializable record of per-app display settings: whether the interstitial, banner and
 * native ad formats are switched on, plus an interstitial count and an install count. The outer
 * class only contains the nested Data type, and @Keep on both stops code shrinking from removing
 * or renaming them, so their names stay stable.
 */
package ram.swap.ram.expander.createram.virtual.AdsIntegration;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DataModel implements Serializable {

    @Keep
    public static class Data implements Serializable {

        public String appName;
        public int dataId;
        public int installCount;
        public int interstitialCount;
        public boolean isShowBanner;
        public boolean isShowInterstitial;
        public boolean isShowNative;

        /**
         * Leaves every field at its Java default: a null name, zero counts and all three flags
         * false.
         */
        public Data() {
        }

        /**
         * Argument order differs from field order. The three booleans come together as
         * interstitial, banner, native, and the two trailing ints are interstitial count then
         * install count, so swapping two arguments of the same type still compiles without any
         * warning.
         */
        public Data(int dataId, String appName, boolean isShowInterstitial, boolean isShowBanner, boolean isShowNative, int interstitialCount, int installCount) {
            this.dataId = dataId;
            this.appName = appName;
            this.isShowInterstitial = isShowInterstitial;
            this.isShowBanner = isShowBanner;
            this.isShowNative = isShowNative;
            this.interstitialCount = interstitialCount;
            this.installCount = installCount;

        }


        public String getAppName() {
            return appName;
        }

        public int getDataId() {
            return dataId;
        }

        public int getInstallCount() {
            return installCount;
        }

        public int getInterstitialCount() {
            return interstitialCount;
        }

        public boolean isShowBanner() {
            return isShowBanner;
        }

        public boolean isShowInterstitial() {
            return isShowInterstitial;
        }

        public boolean isShowNative() {
            return isShowNative;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setDataId(int dataId) {
            this.dataId = dataId;
        }

        public void setInstallCount(int installCount) {
            this.installCount = installCount;
        }

        public void setInterstitialCount(int interstitialCount) {
            this.interstitialCount = interstitialCount;
        }

        public void setShowBanner(boolean showBanner) {
            isShowBanner = showBanner;
        }

        public void setShowInterstitial(boolean showInterstitial) {
            isShowInterstitial = showInterstitial;
        }

        public void setShowNative(boolean showNative) {
            isShowNative = showNative;
        }
    }
}
