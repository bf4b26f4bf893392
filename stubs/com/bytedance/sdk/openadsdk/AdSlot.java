// Stand-in for the ad SDK's ad request; the ad service can't be had here. It keeps what the
// stand-in's loads and ads read.
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    String mCodeId;

    int mAdCount = 1;

    float mExpressWidth;

    float mExpressHeight;

    String mRewardName;

    int mRewardAmount;

    public static class Builder {

        private final AdSlot mSlot = new AdSlot();

        public Builder setCodeId(String codeId) {

            mSlot.mCodeId = codeId;
            return this;
        }

        /**
         * This setter, like setImageAcceptedSize, setUserID, setMediaExtra and setOrientation,
         * drops its argument here, while the SDK's builder carries it into the request.
         */
        public Builder setSupportDeepLink(boolean supportDeepLink) {

            return this;
        }

        public Builder setAdCount(int adCount) {

            mSlot.mAdCount = adCount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {

            mSlot.mExpressWidth = width;
            mSlot.mExpressHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {

            return this;
        }

        public Builder setRewardName(String rewardName) {

            mSlot.mRewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {

            mSlot.mRewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {

            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {

            return this;
        }

        public Builder setOrientation(int orientation) {

            return this;
        }

        public AdSlot build() {

            return mSlot;
        }
    }
}
