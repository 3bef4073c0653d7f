// Stand-in for Google Mobile Ads' RewardItem: the reward a shown RewardedAd grants. The app only
// notes that a reward came, so the item carries nothing.
package com.google.android.gms.ads.rewarded;

/**
 * The real RewardItem has getAmount and getType.
 */
public interface RewardItem {
}
