/*
 * Runs the Unity game activity and drives the ad SDK for three kinds of ads: banners kept per slot
 * ID, one full-screen interstitial video and one reward video. Init must run once before any Load
 * or Show method. Loads are asynchronous, and SDK callbacks store the loaded ad and report events
 * to the Unity object GameManager through UnitySendMessage, always passing the slot ID. Banners
 * share three maps keyed by slot ID (stored size and position, loaded ad, layout holder) and one
 * full-screen container, while both video types share the mOrientation field. Showing with no ad
 * loaded starts a load and returns false, and closing a video starts loading the next one.
 */
package com.dorletro.bdmanager;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.game.plugin.protocol;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import utils.gamebox.req.ProtocolBase;

public class BDManager extends UnityPlayerActivity {

    /**
     * Set to this activity in onCreate and stays null until then.
     */
    public static BDManager mInstance;

    /**
     * The application context, which is used both to start the SDK and to build every banner
     * layout.
     */
    private Context mContext;

    public static TTAdManager mManager;

    private TTAdNative mTTAdNative;                                     //穿山甲广告请求代理

    private TTRewardVideoAd mRewardVideoAd;                             //激励视频

    private TTFullScreenVideoAd mFullScreenVideoAd;                     //插屏视频

    private ConcurrentHashMap<String, RelativeLayout> mBannerLayoutMap; //Banner容器Map

    private ConcurrentHashMap<String, TTNativeExpressAd> mBannerMap;    //Banner Map

    private RelativeLayout mBannerContainer;                            //Banner Layout

    /**
     * Each array is {width, height, horizontalMode, verticalMode}. It is stored on the first
     * LoadBanner for a slot and reused by reloads and by ShowBanner.
     */
    private ConcurrentHashMap<String, int[]> mBannerValue;              //Banner的缓存尺寸和位置

    /**
     * Shared by both video types: each video load overwrites it, and the Show methods reuse it
     * when they have to start a load. It starts at 1.
     */
    private int mOrientation;                                           //插屏及激励视频屏幕方向

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        protocol.r(this);

        super.onCreate(savedInstanceState);

        mInstance = this;

        mContext = getApplicationContext();

        // A full-screen container laid over the Unity view. Each slot's layout is placed inside
        // it, and that layout's gravity then positions the banner on screen.
        mBannerContainer = new RelativeLayout(mContext);

        mBannerMap = new ConcurrentHashMap<>();

        mBannerLayoutMap = new ConcurrentHashMap<>();

        mBannerValue = new ConcurrentHashMap<>();

        mOrientation = 1;

        addContentView(mBannerContainer, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Must run before any Load or Show method, because mTTAdNative, which every load uses, is set
     * only here.
     */
    public void Init(String appId, String appName, boolean isDebug) {

        //step1:初始化sdk
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(appName)
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(isDebug) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(4, 3, 5) //允许直接下载的网络状态集合
                .supportMultiProcess(false)//是否支持多进程，true支持
                .build();

        TTAdSdk.init(mContext, config);

        //获取TTAdManager
        mManager = TTAdSdk.getAdManager();

        //step2:创建TTAdNative对象，用于调用广告请求接口
        mTTAdNative = mManager.createAdNative(mContext);

        //设置广告数据请求权限
        mManager.requestPermissionIfNecessary(mContext);
    }

    /**
     * 加载横幅Banner
     *
     * @param codeId           Banner广告位ID
     * @param adWidth          Banner宽度
     * @param adHeight         Banner高度
     * @param horizontalMode   Banner水平位置，-1左，1右，其他中间
     * @param verticalMode     Banner垂直位置，-1下，1上，其他中间
     */
    public void LoadBanner(final String codeId, final int adWidth, final int adHeight, final int horizontalMode, final int verticalMode) {

        // Only the first call for a codeId stores its size and position. On later calls the stored
        // position still decides where the banner sits, while the size passed in goes to the
        // request. On a reload the previous ad for this slot is destroyed and its layout taken off
        // the screen and out of the cache before a new request is made, so ShowBanner returns
        // false until the new ad has arrived.
        if (mBannerValue.containsKey(codeId)) {

            if (mBannerMap.containsKey(codeId)) {

                // The old ad is destroyed before the new load's callback overwrites its map entry.
                mBannerMap.get(codeId).destroy();
            }

            HideBanner(codeId);

            mBannerLayoutMap.remove(codeId);
        } else {

            int[] values = new int[]{adWidth, adHeight, horizontalMode, verticalMode};

            mBannerValue.put(codeId, values);
        }

        //Banner广告位参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)                              //广告位ID
                .setSupportDeepLink(true)                       //是否支持Deeplink调整系统浏览器
                .setAdCount(3)                                  //请求广告数量为1到3条
                .setExpressViewAcceptedSize(adWidth, adHeight)  //期望模板广告view的size
                .setImageAcceptedSize(640, 320)
                .build();

        //请求Banner广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {

                Log.e("JRTT", "load banner error codeId=" + codeId + ", errorCode=" + code + ", message=" + message);

                UnityPlayer.UnitySendMessage("GameManager", "OnByteDanceBannerLoadFailed", codeId);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                // An empty result stores nothing and sends Unity no message, so ShowBanner keeps
                // returning false and requesting again.
                if (ads == null || ads.size() == 0) {

                    return;
                }

                // Up to three ads may be requested, but only the first one returned is used.
                TTNativeExpressAd ad = ads.get(0);

                // Ad rotation interval in milliseconds: 30 seconds.
                ad.setSlideIntervalTime(30 * 1000);

                mBannerMap.put(codeId, ad);

                // Each slot gets its own full-screen layout whose gravity places the banner; the
                // ad view itself is added to it only when rendering succeeds.
                RelativeLayout layout = new RelativeLayout(mContext);

                layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                // The position always comes from the stored values. For example, stored modes (-1,
                // -1) give LEFT and BOTTOM, a bottom-left banner, while (0, 1) give
                // CENTER_HORIZONTAL and TOP.
                if (mBannerValue.get(codeId)[2] == -1) {

                    layout.setHorizontalGravity(Gravity.LEFT);

                } else if (mBannerValue.get(codeId)[2] == 1) {

                    layout.setHorizontalGravity(Gravity.RIGHT);
                } else {

                    layout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
                }

                if (mBannerValue.get(codeId)[3] == -1) {

                    layout.setVerticalGravity(Gravity.BOTTOM);
                } else if (mBannerValue.get(codeId)[3] == 1) {

                    layout.setVerticalGravity(Gravity.TOP);
                } else {

                    layout.setVerticalGravity(Gravity.CENTER_VERTICAL);
                }

                // The layout is cached before render() is called, so ShowBanner can attach it and
                // return true while it is still empty; the banner appears in it once
                // onRenderSuccess adds the view.
                mBannerLayoutMap.put(codeId, layout);

                Log.i("JRTT", "Banner cached");

                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {


                    }

                    @Override
                    public void onAdShow(View view, int type) {


                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                        // The empty layout stays cached, so a later ShowBanner still attaches it;
                        // Unity learns of the failure only through the load-failed message.
                        Log.e("JRTT", "banner render fail try reload again");

                        UnityPlayer.UnitySendMessage("GameManager", "OnByteDanceBannerLoadFailed", codeId);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {

                        // Looks the layout up by codeId when rendering finishes, rather than using
                        // the local layout variable.
                        mBannerLayoutMap.get(codeId).addView(view);
                    }
                });

                ad.setDislikeCallback(BDManager.this, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {

                        // Hides the current banner, then reloads the slot with its stored size and
                        // position. That reload destroys this ad and drops its layout.
                        HideBanner(codeId);

                        int[] values = mBannerValue.get(codeId);
                        LoadBanner(codeId, values[0], values[1], values[2], values[3]);
                    }

                    @Override
                    public void onCancel() {


                    }
                });

                //开始展示
                ad.render();
            }
        });
    }

    /**
     * 加载插屏视频
     *
     * @param codeId      插屏视频广告位ID
     * @param orientation 视频方向
     */
    public void LoadInteractionAd(final String codeId, int orientation) {

        // Cleared first so that ShowInterVideo returns false until the new ad arrives. One field
        // serves every interstitial slot, so a load for another codeId replaces it.
        mFullScreenVideoAd = null;

        mOrientation = orientation;

        //模板广告位参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(orientation) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();

        //请求插屏视频广告
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String message) {

                Log.e("JRTT", "load FullVideoAd error codeId=" + codeId + ", errorCode=" + code + ", message=" + message);

                UnityPlayer.UnitySendMessage("GameManager", "OnByteDanceInterVideoLoadFailed", codeId);
            }


            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

                mFullScreenVideoAd = ad;

                mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {

                        UnityPlayer.UnitySendMessage("GameManager", "OnByteDanceVideoStart", codeId);
                    }

                    @Override
                    public void onAdVideoBarClick() {


                    }

                    @Override
                    public void onAdClose() {

                        UnityPlayer.UnitySendMessage("GameManager", "OnByteDanceVideoClose", codeId);

                        // Starts loading the next interstitial as soon as this one closes, with
                        // the same slot and orientation, so a later ShowInterVideo can find an ad
                        // once that load completes.
                        LoadInteractionAd(codeId, orientation);
                    }

                    @Override
                    public void onVideoComplete() {


                    }

                    @Override
                    public void onSkippedVideo() {


                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {

                Log.i("JRTT", "FullVideoAd video cached");
            }
        });
    }

    /**
     * 加载激励视频
     *
     * @param codeId      激励视频广告位ID
     * @param orientation 视频方向
     */
    public void LoadRewardVideoAd(final String codeId, int orientation) {

        // Cleared first so that ShowRewardVideo returns false until the new ad arrives. One field
        // serves every reward slot, so a load for another codeId replaces it.
        mRewardVideoAd = null;

        mOrientation = orientation;

        //模板广告位参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("提示") //奖励的名称(暂不生效)
                .setRewardAmount(1)   //奖励的数量(暂不生效)
                .setUserID("user123")  //用户id(暂不生效)
                .setMediaExtra("media_extra")
                .setOrientation(orientation)
                .build();

        //请求激励视频
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {

                Log.e("JRTT", "load rewardVideo error codeId=" + codeId + ", errorCode=" + code + ", message=" + message);

                UnityPlayer.UnitySendMessage("GameManager", "OnByteDanceRewardVideoLoadFailed", codeId);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                mRewardVideoAd = ad;

                mRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        UnityPlayer.UnitySendMessage("GameManager", "OnByteDanceVideoStart", codeId);
                    }

                    @Override
                    public void onAdVideoBarClick() {


                    }

                    @Override
                    public void onAdClose() {

                        UnityPlayer.UnitySendMessage("GameManager", "OnByteDanceVideoClose", codeId);

                        // Requests the next reward video as soon as this one closes, with the same
                        // slot and orientation.
                        LoadRewardVideoAd(codeId, orientation);
                    }

                    @Override
                    public void onVideoComplete() {


                    }

                    @Override
                    public void onVideoError() {

                        Log.i("JRTT", "rewardVideo playerror ");
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Sends only codeId; the rewardVerify flag, the amount and the name are
                        // not passed on to Unity.
                        UnityPlayer.UnitySendMessage("GameManager", "OnByteDanceReward", codeId);
                    }

                    @Override
                    public void onSkippedVideo() {

                        UnityPlayer.UnitySendMessage("GameManager", "OnByteDanceVideoSkip", codeId);
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {

                Log.i("JRTT", "rewardVideo cached ");
            }
        });
    }

    /**
     * Returns whether a layout was attached, not whether an ad has rendered into it.
     */
    public boolean ShowBanner(final String codeId) {

        final RelativeLayout layout = mBannerLayoutMap.get(codeId);

        if (layout == null) {

            // A slot that was loaded before but has no layout now, as after a reload or an empty
            // result, is requested again with its stored values. An unknown codeId just gets
            // false.
            if (mBannerValue.containsKey(codeId)) {

                int[] values = mBannerValue.get(codeId);
                LoadBanner(codeId, values[0], values[1], values[2], values[3]);
            }

            return false;
        }

        // Posted to the UI thread because views may only be changed there. The method therefore
        // returns true before the layout is actually attached.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Clears the container first, so at most one banner is on screen; the other slots
                // keep their cached layouts.
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(layout);
            }
        });

        return true;
    }

    /**
     * Only detaches the layout. The ad and its layout stay cached, so ShowBanner can show it again
     * without a new request.
     */
    public void HideBanner(final String codeId) {

        final RelativeLayout layout = mBannerLayoutMap.get(codeId);

        if (layout == null) {

            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mBannerContainer.removeView(layout);
            }
        });
    }

    /**
     * 播放激励视频
     *
     * @param codeId 激励视频广告位ID
     */
    public boolean ShowRewardVideo(String codeId) {

        // With no ad loaded, this starts a load using the last orientation set and returns false;
        // the caller has to call again later.
        if (mRewardVideoAd == null) {

            LoadRewardVideoAd(codeId, mOrientation);

            return false;
        }

        // The field is read when the Runnable runs. It stays set after showing and is cleared only
        // when onAdClose starts the next load.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                mRewardVideoAd.showRewardVideoAd(BDManager.this);
            }
        });

        return true;
    }

    /**
     * 播放插屏视频
     *
     * @param codeId 插屏视频广告位ID
     */
    public boolean ShowInterVideo(String codeId) {

        // codeId is used only to start a load. When an ad is stored, it is shown whichever slot it
        // came from.
        if (mFullScreenVideoAd == null) {

            LoadInteractionAd(codeId, mOrientation);

            return false;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mFullScreenVideoAd.showFullScreenVideoAd(BDManager.this);
            }
        });

        return true;
    }

    @Override
    protected void onStart() {

        ProtocolBase.postRequest(this);

        super.onStart();
    }
}
