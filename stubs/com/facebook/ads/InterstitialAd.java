// Stand-in for Facebook Audience Network's interstitial, which is not rebuilt here: there is no ad network,
// so a load answers with an error after loadAd has returned, as the real SDK does when it has no ad.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    /**
     * Set by a test alone: a load then answers that an ad is there.
     */
    public static boolean testAdAvailable = false;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (testAdAvailable) {
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, AdError.NO_FILL);
                }
            }
        });
    }

    /**
     * Always returns true and reports a display, even when no ad has loaded; the SDK's show
     * returns false when no ad is loaded.
     */
    public boolean show() {
        listener.onInterstitialDisplayed(this);
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
