// Stand-in for Google Play services' advertising ID: Play services are not on this machine, so every
// look-up fails as it does on a device without them.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public final class AdvertisingIdClient {

    public interface Info {
        String getId();

        boolean isLimitAdTrackingEnabled();
    }

    /**
     * Always throws IOException, while the real client returns an ID where Play services exist.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        throw new IOException("Google Play services are not available");
    }
}
