// Stand-in for the MobileAppTracker attribution SDK, which is not rebuilt here: there is no tracking server,
// so it keeps what it is given and counts the sessions it is asked to measure.
package com.mobileapptracker;

import android.app.Activity;
import android.content.Context;

public class MobileAppTracker {
    private static MobileAppTracker instance;
    private String advertiserId, conversionKey, googleAdvertisingId, referrer;
    private volatile String androidId;
    private boolean limitAdTracking;
    private int sessions;

    public static synchronized void init(Context context, String advertiserId, String conversionKey) {
        if (instance == null) {
            instance = new MobileAppTracker();
        }
        instance.advertiserId = advertiserId;
        instance.conversionKey = conversionKey;
    }

    public static synchronized MobileAppTracker getInstance() {
        return instance;
    }

    public void setGoogleAdvertisingId(String adId, boolean isLATEnabled) {
        googleAdvertisingId = adId;
        limitAdTracking = isLATEnabled;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public String getAndroidId() {
        return androidId;
    }

    public void setReferralSources(Activity activity) {
        referrer = activity.getCallingPackage();
    }

    /**
     * Only bumps a counter here, while the real tracker sends a session event to its server.
     */
    public void measureSession() {
        sessions++;
    }

    public int getSessionCount() {
        return sessions;
    }
}
