/*
 * Shows the terms screen, where accepting records consent and signs the user in, while skipping
 * signs the user out. Either path ends by opening another screen. The skip path runs a coroutine
 * and holds a progress dialog, both kept in fields so onDestroy can stop and close them if the
 * activity goes away first.
 */
package com.obriria.getfit.presentation.ui.activities

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.widget.TextView

import com.obriria.AFSignInManager
import com.obriria.db.shared.preferences.AFSharedPreferencesManager
import com.obriria.getfit.R
import com.obriria.getfit.presentation.ui.fragments.NextButtonFragment
import com.obriria.getfit.presentation.ui.listeners.setSafeOnClickListener
import com.obriria.getfit.utils.enums.LoginSource

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class AgreementActivity : BaseFullscreenActivity() {

    private lateinit var mNextButtonFragment: NextButtonFragment
    /**
     * Held so onDestroy can cancel the skip coroutine, which GlobalScope does not tie to this
     * activity's lifecycle.
     */
    private var mSkipJob: Job? = null
    private var mSkipProgress: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agreement)
        val textView = findViewById<TextView>(R.id.textView17)
        // Without LinkMovementMethod, links in this text would not respond to taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        mNextButtonFragment = NextButtonFragment.newInstance(R.string.accept)
        mNextButtonFragment.setEnabled(true)
        supportFragmentManager.beginTransaction().replace(R.id.activity_agreement_fl_bottom, mNextButtonFragment).commit()
        mNextButtonFragment.setOnClickListener {
            // Consent is stored before login starts, so it is recorded whatever the login outcome.
            AFSharedPreferencesManager.getInstance().putAcceptedTermsAndConditions(true)
            // Both login callbacks open the same screen, so only completed tutorial answers choose
            // the destination, not login success.
            if (userRepository.user != null && userRepository.user?.tutorialAnswers!!.isCompleted()) {
                AFSignInManager.getInstance().loginUser({
                    navigateToProfileScreen()
                }, {
                    navigateToProfileScreen()
                })
            } else {
                AFSignInManager.getInstance().loginUser({
                    navigateToGenderScreen()
                }, {
                    navigateToGenderScreen()
                })
            }
        }
        val textSkip = findViewById<TextView>(R.id.activityAgreementSkip)
        // Skipping signs the user out in the background, then returns to the screen that started sign-in
        textSkip.setSafeOnClickListener {
            val progress = ProgressDialog(this)
            mSkipProgress = progress
            progress.setTitle(R.string.loading)
            // Not cancelable, which keeps the user from acting on this screen until sign-out
            // finishes.
            progress.setCancelable(false)
            progress.show()
            mSkipJob = GlobalScope.launch(Dispatchers.Main) {
                // Sign-out runs on the IO dispatcher, and await suspends the main-thread coroutine
                // without blocking the UI.
                GlobalScope.async(Dispatchers.IO) {
                    AFSignInManager.getInstance().signOut()
                }.await()
                progress.dismiss()
                val sourceStr = intent.getStringExtra("af_signin_source")
                sourceStr?.let { str ->
                    when (str) {
                        LoginSource.MAIN.sourceName -> navigateToGenderScreen()
                        LoginSource.PROFILE.sourceName -> navigateToProfileScreen()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling stops a pending skip from navigating after destruction, and dismissing keeps
        // the dialog window from outliving the activity.
        mSkipJob?.cancel()
        mSkipProgress?.dismiss()
        mSkipProgress = null
        super.onDestroy()
    }

    fun navigateToGenderScreen() {
        val i = Intent(this, GenderActivity::class.java)
        // With CLEAR_TOP, if the target is already in the task, the activities above it are
        // finished.
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(i)
    }

    private fun navigateToMainScreen() {
        val i = Intent(this, MainActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(i)
    }

    fun navigateToProfileScreen() {
        val i = Intent(this, ProfileActivity::class.java)
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(i)
    }
}
