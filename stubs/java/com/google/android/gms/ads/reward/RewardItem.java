// Stands in for com.google.android.gms.ads.reward.RewardItem of Google Mobile Ads (play-services-ads, legacy
// API): the reward handed to onRewarded (no member of it is read).
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
