/*
 * Stand-in for the ads SDK's AdView (the SDK is not served here): a view that can be inflated
 * from a layout and answers every loadAd with onAdFailedToLoad(ERROR_CODE_NO_FILL) on the main
 * looper, as no ad is served offline.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        // This stub has no check here, whereas the real AdView throws IllegalStateException when
        // the ad size or ad unit ID is unset at loadAd.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
