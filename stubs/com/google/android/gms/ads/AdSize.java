// Stand-in for Google Mobile Ads' banner size; the banner stand-in shows no ad.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
