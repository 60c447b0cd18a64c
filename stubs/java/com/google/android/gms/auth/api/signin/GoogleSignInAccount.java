// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInAccount (Google Sign-In, not served).
package com.google.android.gms.auth.api.signin;

/**
 * Holds only an id and an id token, while the real account also carries email and profile data.
 */
public class GoogleSignInAccount {
    private final String id;
    private final String idToken;

    GoogleSignInAccount(String id, String idToken) {
        this.id = id;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }
}
