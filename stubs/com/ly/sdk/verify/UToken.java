// Replacement for the LY SDK: the login that LYSDK reports, made from the channel's answer.
package com.ly.sdk.verify;

public class UToken {
    private final boolean suc;
    private final String userID, token, extension;

    /** A failed login. */
    public UToken() {
        this(false, null, null, null);
    }

    /** A checked login: the channel's user id serves as LY's user id and names too. */
    public UToken(String userID, String token, String extension) {
        this(true, userID, token, extension);
    }

    private UToken(boolean suc, String userID, String token, String extension) {
        this.suc = suc;
        this.userID = userID;
        this.token = token;
        this.extension = extension;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return userID;
    }

    public String getUsername() {
        return userID;
    }

    public String getSdkUsername() {
        return userID;
    }

    public String getToken() {
        return token;
    }

    public String getExtension() {
        return extension;
    }
}
