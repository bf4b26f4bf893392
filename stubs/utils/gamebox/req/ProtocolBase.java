// Stand-in for the game box's request library, outside code that can't be had here. It does
// nothing the project can see.
package utils.gamebox.req;

import android.app.Activity;

public class ProtocolBase {

    public static void postRequest(Activity activity) {
    }
}
