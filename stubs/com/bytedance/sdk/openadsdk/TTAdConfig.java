// Stand-in for the ad SDK's settings; the ad service can't be had here. Only the app id is kept:
// loads fail while it is empty.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    String mAppId;

    public static class Builder {

        private final TTAdConfig mConfig = new TTAdConfig();

        public Builder appId(String appId) {

            mConfig.mAppId = appId;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {

            return this;
        }

        public Builder appName(String appName) {

            return this;
        }

        public Builder titleBarTheme(int theme) {

            return this;
        }

        public Builder allowShowNotify(boolean allow) {

            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {

            return this;
        }

        public Builder debug(boolean debug) {

            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {

            return this;
        }

        public Builder supportMultiProcess(boolean support) {

            return this;
        }

        public TTAdConfig build() {

            return mConfig;
        }
    }
}
