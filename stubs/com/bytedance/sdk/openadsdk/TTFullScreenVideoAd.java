// Stand-in for the ad SDK's full-screen video ad; the ad service can't be had here. A plain
// full-screen dialog with two buttons plays the video's part: Close plays it to the end, Skip
// skips it.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

public class TTFullScreenVideoAd {

    private FullScreenVideoAdInteractionListener mListener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {

        mListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {

        play(activity, () -> {

            mListener.onSkippedVideo();
            mListener.onAdClose();
        }, () -> {

            mListener.onVideoComplete();
            mListener.onAdClose();
        });
        mListener.onAdShow();
    }

    /** Shows the dialog that stands for a video; also used by TTRewardVideoAd. */
    static void play(Activity activity, Runnable skip, Runnable close) {

        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.CENTER);
        addButton(dialog, buttons, "Skip", skip);
        addButton(dialog, buttons, "Close", close);
        dialog.setContentView(buttons);
        dialog.show();
    }

    private static void addButton(Dialog dialog, LinearLayout buttons, String text, Runnable action) {

        Button button = new Button(dialog.getContext());
        button.setText(text);
        button.setOnClickListener(v -> {

            dialog.dismiss();
            action.run();
        });
        buttons.addView(button);
    }

    public interface FullScreenVideoAdInteractionListener {

        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
