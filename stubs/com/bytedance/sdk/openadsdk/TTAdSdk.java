// Stand-in for the ad SDK's entry point; the ad service can't be had here.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    static TTAdConfig sConfig;

    public static void init(Context context, TTAdConfig config) {

        sConfig = config;
    }

    public static TTAdManager getAdManager() {

        return new TTAdManager();
    }
}
