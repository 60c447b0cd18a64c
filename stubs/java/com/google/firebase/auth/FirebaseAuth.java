// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth, not served): accounts and the signed-in one are
// kept in the app's shared preferences (one file per Firebase app), one account per provider token; the first sign-in
// with a token creates the account with a new user id.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

import java.util.UUID;

public class FirebaseAuth {
    private static final String CURRENT = "current";

    private final SharedPreferences store;

    private FirebaseAuth(SharedPreferences store) {
        this.store = store;
    }

    public static FirebaseAuth getInstance(FirebaseApp app) {
        return new FirebaseAuth(app.getApplicationContext().getSharedPreferences("firebase-auth-" + app.getName(), Context.MODE_PRIVATE));
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        if (credential.token == null || credential.token.isEmpty()) {
            return Tasks.forException(new FirebaseException("The supplied auth credential is malformed."));
        }
        String key = "account:" + credential.provider + ":" + credential.token;
        SharedPreferences.Editor editor = store.edit();
        if (!store.contains(key)) editor.putString(key, UUID.randomUUID().toString().replace("-", "") + "|" + System.currentTimeMillis());
        editor.putString(CURRENT, key).commit();
        return Tasks.forResult(new AuthResult() {});
    }

    public FirebaseUser getCurrentUser() {
        String account = store.getString(store.getString(CURRENT, ""), null);
        if (account == null) return null;
        String[] uidAndCreated = account.split("\\|");
        return new FirebaseUser(uidAndCreated[0], Long.parseLong(uidAndCreated[1]));
    }

    public void signOut() {
        store.edit().remove(CURRENT).commit();
    }
}
