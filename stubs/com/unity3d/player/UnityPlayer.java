// Stand-in for the Unity engine's player, which can't be had here: a plain view filled with one
// colour, and UnitySendMessage writes each message for the game to the log under the tag "Unity".
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {

        super(context);

        setBackgroundColor(Color.rgb(40, 60, 90));
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {

        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
