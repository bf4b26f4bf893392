// Stand-in for the ad SDK's banner ad; the ad service can't be had here. Rendering makes a plain
// view of the slot's express size with a word on it, and a tap on it stands for the ad's close
// mark: it picks a dislike reason.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {

    private static final int ERROR_RENDER = 40001;

    private final Context mContext;

    private final AdSlot mSlot;

    private ExpressAdInteractionListener mListener;

    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;

    private View mView;

    TTNativeExpressAd(Context context, AdSlot slot) {

        mContext = context;
        mSlot = slot;
    }

    /** The stand-in has one ad to show, so there is nothing to rotate. */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {

        mListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {

        mDislikeCallback = callback;
    }

    public void render() {

        if (mSlot.mExpressWidth <= 0 || mSlot.mExpressHeight <= 0) {

            mListener.onRenderFail(null, "express view size is not positive", ERROR_RENDER);
            return;
        }

        TextView view = new TextView(mContext);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        view.setBackgroundColor(Color.rgb(255, 200, 60));
        view.setLayoutParams(new ViewGroup.LayoutParams((int) mSlot.mExpressWidth, (int) mSlot.mExpressHeight));
        view.setOnClickListener(v -> mDislikeCallback.onSelected(0, "Not interested"));
        mView = view;

        mListener.onRenderSuccess(view, mSlot.mExpressWidth, mSlot.mExpressHeight);
    }

    public void destroy() {

        if (mView != null && mView.getParent() != null) {

            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }

    public interface ExpressAdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
