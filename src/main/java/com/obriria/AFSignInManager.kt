/*
 * Signs the user in to Firebase through Google or Facebook and stores the Firebase uid and
 * timestamps in shared preferences. init() must run first: it builds the Google client, registers
 * the Facebook callback and binds FirebaseAuth to the app named "AFManager". A sign-in starts from
 * an Activity, and the host must forward its onActivityResult here, where the result is sent to
 * the Facebook callback manager or, for request code 879, to the Google handler. Both paths end in
 * authCompleteListener, which saves the uid and notifies the optional FirebaseAuthIdReceiver.
 * loginUser later checks the saved uid through AFStoreManager.isSubs.
 */
package com.obriria

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.obriria.billing.AFStoreManager
import com.obriria.db.shared.preferences.AFSharedPreferencesManager
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import java.util.Date

/**
 * One shared instance is created on first getInstance() call; its lateinit fields throw until
 * init() has run.
 */
class AFSignInManager {
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var mFacebookCallbackManager: CallbackManager
    private lateinit var auth: FirebaseAuth

    /**
     * Optional callback told when a uid has been saved after a successful sign-in.
     */
    private var mFirebaseAuthIdReceiver: FirebaseAuthIdReceiver? = null

    companion object {
        const val TAG = "AFSignInManager"
        /**
         * Request code used for the Google sign-in activity; onActivityResult routes only this
         * code to the Google handler.
         */
        const val RC_SIGN_IN = 879

        private var afSignInManager: AFSignInManager? = null

        fun getInstance(): AFSignInManager {
            if (afSignInManager == null) afSignInManager = AFSignInManager()
            return afSignInManager!!
        }
    }

    interface FirebaseAuthIdReceiver {
        fun onFirebaseAuthIdReceived()
    }

    /**
     * Each call rebuilds the clients, registers a new Facebook callback and overwrites the stored
     * auth-created date with the current time.
     */
    fun init(context: Context) {
        // Configure Google Sign In
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("<GOOGLE_WEB_CLIENT_ID>")
            .requestEmail()
            .build()
        mGoogleSignInClient = GoogleSignIn.getClient(context, gso)

        mFacebookCallbackManager = CallbackManager.Factory.create()

        // A Facebook login that succeeds continues straight to the Firebase credential exchange; a
        // cancel or an error is only logged.
        LoginManager.getInstance().registerCallback(mFacebookCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                firebaseAuthWithFacebook(result.accessToken)
            }

            override fun onCancel() {
                Log.w(TAG, "Facebook onCancel")
            }

            override fun onError(error: FacebookException) {
                Log.w(TAG, "Facebook onError")
            }
        })

        // Expects a FirebaseApp named "AFManager" to be initialized already;
        // FirebaseApp.getInstance throws IllegalStateException otherwise.
        val firebaseApp = FirebaseApp.getInstance("AFManager")

        val time = Date().time
        AFSharedPreferencesManager.getInstance().putFirebaseAuthCreatedDate(time)
        Log.d(TAG, "FirebaseAuthInit " + time)

        auth = FirebaseAuth.getInstance(firebaseApp)

    }

    /**
     * Holds a single receiver, so each call replaces the one set before.
     */
    fun setFirebaseAuthIdReceiver(firebaseAuthIdReceiver: FirebaseAuthIdReceiver) {
        this.mFirebaseAuthIdReceiver = firebaseAuthIdReceiver
    }

    /**
     * The context must be an AppCompatActivity, or the cast throws ClassCastException; the result
     * comes back through that activity's onActivityResult.
     */
    fun signInWithGoogle(context: Context) {
        val signInIntent = mGoogleSignInClient.signInIntent
        (context as AppCompatActivity).startActivityForResult(signInIntent, RC_SIGN_IN)
    }

    fun signInWithFacebook(activity: Activity) {
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("email", "public_profile"))
    }

    /**
     * Every result is passed to the Facebook callback manager, which handles only its own
     * requests; the Google result is handled only when requestCode is 879.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        mFacebookCallbackManager.onActivityResult(requestCode, resultCode, data)

        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleSignInResult(task)
        }
    }

    private fun handleSignInResult(completedTask: Task<GoogleSignInAccount>?) {
        try {
            // getResult throws ApiException when the Google sign-in failed, and the catch below
            // logs it.
            val account = completedTask?.getResult(ApiException::class.java)
            firebaseAuthWithGoogle(account!!)
        } catch (e: ApiException) {
            Log.w(TAG, "signInResult:failed code=" + e.message)
        }
    }

    private fun firebaseAuthWithGoogle(account: GoogleSignInAccount) {
        Log.d(TAG, "firebaseAuthWithGoogle: " + account.id)
        // Exchanges the Google ID token for a Firebase credential; no access token is passed.
        val credential = GoogleAuthProvider.getCredential(account.idToken, null)
        auth.signInWithCredential(credential).addOnCompleteListener(authCompleteListener)
    }

    private fun firebaseAuthWithFacebook(token: AccessToken) {
        Log.d(TAG, "firebaseAuthWithFacebook: " + token)
        val credential = FacebookAuthProvider.getCredential(token.token)
        auth.signInWithCredential(credential).addOnCompleteListener(authCompleteListener)
    }

    /**
     * Shared by the Google and Facebook paths. After a successful credential sign-in it stores the
     * current user's uid and creation timestamp, then notifies the receiver.
     */
    private val authCompleteListener = OnCompleteListener<AuthResult> { task ->
        if (task.isSuccessful) {
            Log.d(TAG, "signInWithCredential:success")
            val user = auth.currentUser

            if (user != null) {
                val uid = user.uid

                AFSharedPreferencesManager.getInstance().putFirebaseAuthId(uid)

                if (user.metadata != null) {
                    Log.d(TAG, "User creation timestamp " + user.metadata!!.creationTimestamp)
                    AFSharedPreferencesManager.getInstance().putFirebaseUserCreatedDate(user.metadata!!.creationTimestamp)
                }

                Log.d(TAG, "FirebaseAuthId saved:$uid")

                if (mFirebaseAuthIdReceiver != null) {
                    mFirebaseAuthIdReceiver?.onFirebaseAuthIdReceived()
                }
            } else {
                // Reached when the task succeeded but FirebaseAuth reports no current user.
                Log.w(TAG, "signInWithCredential:failure", task.exception)
            }
        }
    }

    /**
     * Uses the uid saved in shared preferences, not the live FirebaseAuth user; the third callback
     * passed to isSubs ignores its arguments.
     */
    fun loginUser(successBody: () -> Unit, errorBody: (String) -> Unit) {
        val uid = AFSharedPreferencesManager.getInstance().firebaseAuthId
        Log.d(TAG, "Login firebaseUser for ID:$uid")

        AFStoreManager.isSubs(LoginValidationListener(uid, successBody, errorBody),
                uid, { _, _ -> })
    }

    /**
     * Reflects the live FirebaseAuth session, which can differ from the uid stored in preferences.
     */
    fun getSignInStatus(): Boolean {
        return auth.currentUser != null
    }

    /**
     * Clears the stored uid first, then signs out of Firebase, Google and Facebook, so a later
     * loginUser reads no uid.
     */
    fun signOut() {
        AFSharedPreferencesManager.getInstance().putFirebaseAuthId(null)
        auth.signOut()
        mGoogleSignInClient.signOut()
        LoginManager.getInstance().logOut()
    }
}
