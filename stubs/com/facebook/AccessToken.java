// Stand-in for the Facebook SDK's access token (sign-in service, not run here). The login
// screen's result carries the token and user id under EXTRA_TOKEN and EXTRA_USER_ID.
package com.facebook;

public class AccessToken {

    public static final String EXTRA_TOKEN = "com.facebook.token";
    public static final String EXTRA_USER_ID = "com.facebook.user_id";

    private static AccessToken sCurrent;

    private final String mToken;
    private final String mUserId;

    public AccessToken(String token, String userId) {
        mToken = token;
        mUserId = userId;
    }

    /** The token of the last successful login, or null. */
    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        // Kept only in memory here. The Facebook SDK also stores the current token on the device.
        sCurrent = accessToken;
    }

    /** Tokens of this stand-in do not expire. */
    public boolean isExpired() {
        return false;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }
}
