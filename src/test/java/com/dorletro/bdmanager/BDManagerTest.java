/*
 * Drives BDManager through the Android framework on the JVM, with the ad SDK and Unity replaced by
 * the stubs, and checks what it puts on screen and what it tells the game. Every test begins from
 * start(), which creates the launcher activity, takes it from BDManager.mInstance and initialises
 * it with a non-empty app id. Results are read three ways. Unity-tagged log lines stand for
 * messages to the game. JRTT-tagged entries are counted in several tests as load requests. The
 * content view's second child holds the banner layouts. Video dialogs from the stubs are answered
 * with tap().
 */
package com.dorletro.bdmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorletro.deathgate.resources.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BDManagerTest {

    private Application app;

    private Intent launch;

    private Activity started;

    private BDManager bd;

    /** Starts the app as Android does, through its launch intent, and lets the game call Init. */
    @Before
    public void start() throws Exception {

        app = RuntimeEnvironment.getApplication();
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent names the activity the manifest marks as launcher; setup() runs
        // create, start and resume, so the content view exists before any banner is placed.
        started = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The instance is taken from the static mInstance rather than from the built activity;
        // startsAsLauncherWithUnityViewUnderTheBannerOverlay asserts both are the same object.
        bd = BDManager.mInstance;
        // Init hands the app id on to the loader: tests that call Init again with an empty id
        // expect each later load to fail until a non-empty id is set again.
        bd.Init("5001121", "game", false);
    }

    /** What the game's GameManager has been sent, as "method(codeId)". */
    private static List<String> sent() {

        // The Unity stub logs each message as object.method(message), so
        // GameManager.OnByteDanceVideoStart(inter) becomes OnByteDanceVideoStart(inter) and lists
        // compare method and code id only.
        return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg.replace("GameManager.", "")).collect(Collectors.toList());
    }

    private static void tap(String text) {

        ArrayList<View> found = new ArrayList<>();
        // Only the latest dialog is searched, so the tap reaches the video just shown; with no
        // matching view, get(0) throws and the test fails.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private ViewGroup content() {

        // The activity's content frame is expected to hold the Unity player at index 0 and the
        // banner overlay at index 1.
        return bd.findViewById(android.R.id.content);
    }

    /** The banner overlay laid over the Unity player view. */
    private ViewGroup overlay() {

        return (ViewGroup) content().getChildAt(1);
    }

    private RelativeLayout shown() {

        // Fails unless exactly one banner layout is in the overlay, so each use also checks that
        // showing a slot took any other one out.
        assertEquals(1, overlay().getChildCount());
        return (RelativeLayout) overlay().getChildAt(0);
    }

    @Test
    public void startsAsLauncherWithUnityViewUnderTheBannerOverlay() throws Exception {

        assertSame(started, bd);
        // Theme and label are read from the manifest entries resolved for the launch component,
        // not from the running activity.
        assertEquals(R.style.UnityThemeSelector, app.getPackageManager().getActivityInfo(launch.getComponent(), 0).theme);
        assertEquals(R.string.app_name, app.getApplicationInfo().labelRes);
        assertTrue(content().getChildAt(0) instanceof UnityPlayer);
        assertEquals(0, overlay().getChildCount());
    }

    @Test
    public void initConfiguresTheLoaderThatLoadsUse() {

        // With an empty app id the stub loader answers with an error, which the game gets as
        // OnByteDanceInterVideoLoadFailed with the code id.
        bd.Init("", "game", false);
        bd.LoadInteractionAd("inter", 1);
        assertEquals(Arrays.asList("OnByteDanceInterVideoLoadFailed(inter)"), sent());

        // A second Init replaces the id, so the same load now succeeds at once and the ad is ready
        // to show.
        bd.Init("5001121", "game", false);
        bd.LoadInteractionAd("inter", 1);
        assertTrue(bd.ShowInterVideo("inter"));
    }

    @Test
    public void loadBannerRendersTheFirstAdPlacedByGravity() {

        // Each pair is the horizontal and vertical mode given to LoadBanner: -1 means left or
        // bottom, 1 right or top, 0 centre, so -1, 1 elsewhere gives LEFT | TOP.
        int[][] modes = {{-1, -1}, {1, 1}, {0, 0}};
        int[] gravities = {Gravity.LEFT | Gravity.BOTTOM, Gravity.RIGHT | Gravity.TOP, Gravity.CENTER};
        for (int i = 0; i < modes.length; i++) {

            bd.LoadBanner("banner" + i, 300, 50, modes[i][0], modes[i][1]);
            // Showing banner1 or banner2 replaces the previous slot's layout, which shown() checks
            // by requiring a single child.
            assertTrue(bd.ShowBanner("banner" + i));
            assertEquals(gravities[i], shown().getGravity());
            assertEquals(1, shown().getChildCount());
            // The stub banner view takes the express width given to LoadBanner as its layout
            // width.
            assertEquals(300, shown().getChildAt(0).getLayoutParams().width);
        }
        assertTrue(sent().isEmpty());
    }

    @Test
    public void bannerReloadDestroysTheOldAdAndKeepsTheFirstPosition() {

        bd.LoadBanner("banner", 300, 50, -1, 1);
        bd.ShowBanner("banner");
        View old = shown().getChildAt(0);

        // Reloading the slot destroys the old ad, which the stub does by detaching its view; the
        // new size of 200 is used, but the first load's position stays, so -1, 1 still gives LEFT
        // | TOP instead of what 1, -1 would give.
        bd.LoadBanner("banner", 200, 40, 1, -1);
        assertNull(old.getParent());
        bd.HideBanner("banner");
        assertEquals(0, overlay().getChildCount());
        bd.ShowBanner("banner");
        assertEquals(Gravity.LEFT | Gravity.TOP, shown().getGravity());
        assertEquals(200, shown().getChildAt(0).getLayoutParams().width);

        // A failed reload leaves the slot with no ad: ShowBanner returns false and the overlay
        // stays empty.
        bd.Init("", "game", false);
        bd.LoadBanner("banner", 200, 40, 1, -1);
        assertFalse(bd.ShowBanner("banner"));
        assertEquals(0, overlay().getChildCount());
    }

    @Test
    public void bannerLoadErrorAndRenderFailureAreReported() {

        // An empty code id fails the load and a zero width fails the stub's render. Both reach the
        // game as OnByteDanceBannerLoadFailed, the first with empty parentheses.
        bd.LoadBanner("", 300, 50, 0, 0);
        bd.LoadBanner("banner", 0, 50, 0, 0);
        assertEquals(Arrays.asList("OnByteDanceBannerLoadFailed()", "OnByteDanceBannerLoadFailed(banner)"), sent());
    }

    @Test
    public void showBannerShowsOnlyThatSlotOrReloadsAKnownEmptySlot() {

        // An unknown slot is not loaded on demand: nothing is logged under JRTT.
        assertFalse(bd.ShowBanner("unknown"));
        assertTrue(ShadowLog.getLogsForTag("JRTT").isEmpty());

        // Slot a is known but empty because its load failed under an empty app id. The first
        // ShowBanner returns false and loads it again with the cached values. With the id now
        // valid, the second call shows it at LEFT | TOP.
        bd.Init("", "game", false);
        bd.LoadBanner("a", 300, 50, -1, 1);
        bd.Init("5001121", "game", false);
        assertFalse(bd.ShowBanner("a"));
        assertTrue(bd.ShowBanner("a"));
        assertEquals(Gravity.LEFT | Gravity.TOP, shown().getGravity());
        RelativeLayout first = shown();

        // Showing b takes a's layout out of the overlay and puts b's in its place.
        bd.LoadBanner("b", 300, 50, 0, 0);
        assertTrue(bd.ShowBanner("b"));
        assertNotSame(first, shown());
    }

    @Test
    public void hideBannerKeepsItCachedForTheNextShow() {

        bd.LoadBanner("banner", 300, 50, 0, 0);
        bd.ShowBanner("banner");
        RelativeLayout layout = shown();

        // Hiding an unknown slot does nothing, and hiding a shown one only removes its layout. The
        // same layout returns on the next show, and the single JRTT entry means no second load.
        bd.HideBanner("banner");
        bd.HideBanner("unknown");
        assertEquals(0, overlay().getChildCount());
        assertTrue(bd.ShowBanner("banner"));
        assertSame(layout, shown());
        assertEquals(1, ShadowLog.getLogsForTag("JRTT").size());
    }

    @Test
    public void dislikeHidesTheBannerAndLoadsAFreshOneWithTheCachedValues() {

        bd.LoadBanner("banner", 300, 50, 1, -1);
        bd.ShowBanner("banner");
        View ad = shown().getChildAt(0);

        // A tap on the stub banner stands for picking a dislike reason. BDManager is then expected
        // to hide it and load again with the cached size and modes, so 1, -1 gives RIGHT | BOTTOM.
        ad.performClick();
        assertEquals(0, overlay().getChildCount());
        assertTrue(bd.ShowBanner("banner"));
        assertNotSame(ad, shown().getChildAt(0));
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, shown().getGravity());
        assertEquals(300, shown().getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void interVideoPlaysAndPreloadsTheNext() {

        // No load has been made, so the first show fails and starts one; the stub answers at once,
        // so the second show succeeds.
        assertFalse(bd.ShowInterVideo("inter"));
        assertTrue(bd.ShowInterVideo("inter"));
        tap("Close");
        // Close in the stub plays the video to the end, yet for an interstitial the game gets only
        // start and close.
        assertEquals(Arrays.asList("OnByteDanceVideoStart(inter)", "OnByteDanceVideoClose(inter)"), sent());
        // The second JRTT entry is the preload after close, which lets the next show succeed
        // without calling LoadInteractionAd.
        assertEquals(2, ShadowLog.getLogsForTag("JRTT").size());
        assertTrue(bd.ShowInterVideo("inter"));

        bd.LoadInteractionAd("", 2);
        assertFalse(bd.ShowInterVideo(""));
        // Index 2 is the third show's OnByteDanceVideoStart(inter), so index 3 is the failed load
        // with the empty code id; anything the failed ShowInterVideo("") sends comes later and is
        // not checked.
        assertEquals("OnByteDanceInterVideoLoadFailed()", sent().get(3));
    }

    @Test
    public void rewardVideoRewardsOnCloseAndPreloadsTheNext() {

        bd.LoadRewardVideoAd("reward", 2);
        assertTrue(bd.ShowRewardVideo("reward"));
        tap("Close");
        // Close completes the video, so the stub verifies the reward before closing, and the game
        // gets Reward between start and close.
        assertEquals(Arrays.asList("OnByteDanceVideoStart(reward)", "OnByteDanceReward(reward)", "OnByteDanceVideoClose(reward)"), sent());
        assertEquals(2, ShadowLog.getLogsForTag("JRTT").size());
        assertTrue(bd.ShowRewardVideo("reward"));
    }

    @Test
    public void skippedRewardVideoSendsSkipWithoutReward() {

        bd.LoadRewardVideoAd("reward", 2);
        bd.ShowRewardVideo("reward");
        tap("Skip");
        // Skip sends Skip then Close, with no Reward.
        assertEquals(Arrays.asList("OnByteDanceVideoStart(reward)", "OnByteDanceVideoSkip(reward)", "OnByteDanceVideoClose(reward)"), sent());
    }

    @Test
    public void rewardVideoLoadErrorIsReportedAndShowLoadsAgain() {

        // The first load succeeds and sends nothing. The empty code id fails both its own load and
        // the new load the failed show starts, hence two identical messages.
        bd.LoadRewardVideoAd("reward", 2);
        bd.LoadRewardVideoAd("", 2);
        assertFalse(bd.ShowRewardVideo(""));
        assertEquals(Arrays.asList("OnByteDanceRewardVideoLoadFailed()", "OnByteDanceRewardVideoLoadFailed()"), sent());
    }
}
