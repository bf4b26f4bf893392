// Stand-in for the ad SDK's ad loader; the ad service can't be had here. It answers at once on the
// calling thread: an error while the app id or the slot's code id is empty, else the ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {

    private static final int ERROR_BAD_REQUEST = 40000;

    private final Context mContext;

    TTAdNative(Context context) {

        mContext = context;
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {

        String error = check(adSlot);
        if (error != null) {

            listener.onError(ERROR_BAD_REQUEST, error);
            return;
        }

        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 0; i < adSlot.mAdCount; i++) {

            ads.add(new TTNativeExpressAd(mContext, adSlot));
        }
        listener.onNativeExpressAdLoad(ads);
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {

        String error = check(adSlot);
        if (error != null) {

            listener.onError(ERROR_BAD_REQUEST, error);
            return;
        }

        // Cached follows the load straight away here; in the SDK it comes only once the video has
        // been downloaded. The reward load does the same.
        listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
        listener.onFullScreenVideoCached();
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {

        String error = check(adSlot);
        if (error != null) {

            listener.onError(ERROR_BAD_REQUEST, error);
            return;
        }

        listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
        listener.onRewardVideoCached();
    }

    private static String check(AdSlot adSlot) {

        if (TextUtils.isEmpty(TTAdSdk.sConfig.mAppId)) {

            return "app id is empty";
        }
        return TextUtils.isEmpty(adSlot.mCodeId) ? "code id is empty" : null;
    }

    public interface NativeExpressAdListener {

        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {

        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {

        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }
}
