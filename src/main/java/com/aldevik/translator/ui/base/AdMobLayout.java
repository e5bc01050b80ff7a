/*
 * Layout that inflates a banner ad view into itself when built from XML, initialises the mobile
 * ads SDK, attaches a listener that logs load failures, and requests an ad straight away; nothing
 * else happens after construction.
 */
package com.aldevik.translator.ui.base;

import static android.content.ContentValues.TAG;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.aldevik.translator.R;

public class AdMobLayout extends LinearLayout {
    AdView mAdView;
    public AdMobLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_admob_baner, this);

        // Initialisation runs on every construction of this layout, before the ad view is looked
        // up and loaded.
        MobileAds.initialize(context, "YOUR_ADMOB_APP_ID");
        mAdView = findViewById(R.id.adView);
        // Only the four listed error codes are logged, under the TAG constant imported from
        // ContentValues; any other code falls through the switch with no output.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                switch (errorCode){

                    case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                        Log.e(TAG, "onAdFailedToLoad: ERROR_CODE_INTERNAL_ERROR");
                        break;
                    case AdRequest.ERROR_CODE_INVALID_REQUEST:
                        Log.e(TAG, "onAdFailedToLoad: ERROR_CODE_INVALID_REQUEST");
                        break;
                    case AdRequest.ERROR_CODE_NETWORK_ERROR:
                        Log.e(TAG, "onAdFailedToLoad: ERROR_CODE_NETWORK_ERROR");
                        break;
                    case AdRequest.ERROR_CODE_NO_FILL:
                        Log.e(TAG, "onAdFailedToLoad: ERROR_CODE_NO_FILL");
                        break;
                }

            }
        });
        // A default request with no extra options; because loading starts in the constructor, the
        // ad is fetched as soon as the layout is inflated.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
