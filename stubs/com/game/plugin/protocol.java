// Stand-in for the game's plugin protocol, outside code that can't be had here. It does nothing the
// project can see.
package com.game.plugin;

import android.app.Activity;

public class protocol {

    public static void r(Activity activity) {
    }
}
