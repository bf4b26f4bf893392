// Stand-in for the ad SDK's reward video ad; the ad service can't be had here. It plays like
// TTFullScreenVideoAd, and a video played to the end verifies the slot's reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {

    private final AdSlot mSlot;

    private RewardAdInteractionListener mListener;

    TTRewardVideoAd(AdSlot slot) {

        mSlot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {

        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {

        TTFullScreenVideoAd.play(activity, () -> {

            mListener.onSkippedVideo();
            mListener.onAdClose();
        }, () -> {

            mListener.onVideoComplete();
            mListener.onRewardVerify(true, mSlot.mRewardAmount, mSlot.mRewardName);
            mListener.onAdClose();
        });
        mListener.onAdShow();
    }

    public interface RewardAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
