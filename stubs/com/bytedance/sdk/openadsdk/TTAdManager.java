// Stand-in for the ad SDK's manager; the ad service can't be had here. It needs no permission.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    public TTAdNative createAdNative(Context context) {

        return new TTAdNative(context);
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
