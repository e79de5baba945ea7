// Stand-in for Facebook Audience Network's ad error.
package com.facebook.ads;

public class AdError {
    /**
     * Carries no code or message here, unlike the SDK's AdError, which reports them through
     * getErrorCode and getErrorMessage.
     */
    public static final AdError NO_FILL = new AdError();
}
