/*
 * Runs one session in the order a game would: Init, a banner shown and hidden, then a reward video
 * and an interstitial each played through Close, printing every log line rather than checking it.
 */
package com.dorletro.bdmanager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

/**
 * Plays the Unity game's part, which can't run here: starts BDManager as Android does, calls it as
 * the game's GameManager would, and prints each message the game is sent.
 * Run it with: mvn test -Dtest=GameManagerExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameManagerExample {

    @Test
    public void play() throws Exception {

        // Copies every log line, Unity messages and JRTT entries alike, to standard output, the
        // only result of this run.
        ShadowLog.stream = System.out;

        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();

        BDManager game = BDManager.mInstance;
        // Init comes first so the loads below have a non-empty app id.
        game.Init("5001121", "BDManager", true);

        // By the mapping BDManagerTest checks, a second mode of -1 places this 600 by 90 banner at
        // the bottom.
        game.LoadBanner("banner", 600, 90, 0, -1);
        System.out.println("ShowBanner: " + game.ShowBanner("banner"));
        game.HideBanner("banner");

        game.LoadRewardVideoAd("reward", 1);
        // The stub loads at once, so this show should print true and open the dialog that tap
        // answers.
        System.out.println("ShowRewardVideo: " + game.ShowRewardVideo("reward"));
        // Close plays the video to the end, so a reward message precedes the close message.
        tap("Close");

        game.LoadInteractionAd("inter", 1);
        System.out.println("ShowInterVideo: " + game.ShowInterVideo("inter"));
        tap("Close");
    }

    private static void tap(String text) {

        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }
}
