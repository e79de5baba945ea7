/*
 * Loads an AdMob interstitial as soon as the activity is created and shows it the moment it has
 * loaded. The activity draws no layout of its own. A close and a load failure both end in
 * openMain.
 */
package apps.fortuneappsdev.popularphoneringtones.ringtone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import apps.fortuneappsdev.popularphoneringtones.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The Google interstitial that the main screen falls back to. When it closes or fails, the main screen opens again.
 */
public class FullScreenAd extends Activity {
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.admobInterstitialID));
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                interstitial.show();
            }

            @Override
            public void onAdClosed() {
                openMain();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                openMain();
            }
        });
        // Loading starts only after the listener is set, so no callback can be missed.
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Starts a new MainActivity and finishes this one, so Back from the main screen does not come
     * back to the ad.
     */
    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
