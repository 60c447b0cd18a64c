/*
 * Hosts the profile editor: a RecyclerView driven by ProfileAdapter, sharing one
 * EditPhotoDialogFragment for the photo. Activity results and permission results are forwarded to
 * that dialog. Every global layout pass tells the adapter whether the soft keyboard is visible.
 * onPause hides the keyboard when the screen is left.
 */
package com.obriria.getfit.presentation.ui.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.obriria.getfit.R
import com.obriria.getfit.presentation.ui.adapters.ProfileAdapter
import com.obriria.getfit.presentation.ui.fragments.EditPhotoDialogFragment
import com.obriria.getfit.storage.UserRepositoryImpl
import com.obriria.getfit.utils.hideKeyboard
import com.obriria.getfit.utils.isVisibleKeyboard

class ProfileActivity : BaseFullscreenActivity() {

    private val userRepository = UserRepositoryImpl()
    /**
     * Read once, when the activity object is created, and checked again on back press.
     */
    private val user = userRepository.getUser()

    private val dialog = EditPhotoDialogFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        findViewById<AppCompatImageView>(R.id.profileBack).setOnClickListener { onBackPressed() }
        findViewById<AppCompatImageView>(R.id.profileInfo).setOnClickListener {
            startActivity(Intent(this, InfoActivity::class.java))
        }

        val adapter = ProfileAdapter(this, dialog)
        findViewById<RecyclerView>(R.id.profileRecycler).adapter = adapter

        val root = findViewById<ConstraintLayout>(R.id.root)
        // Runs on every layout pass, including the passes caused by the keyboard opening or
        // closing.
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val visibleKeyboard = isVisibleKeyboard(findViewById(R.id.root))
            adapter.onSetVisibilityKeyboard(visibleKeyboard)
        }
    }

    /**
     * RESULT_OK is set only when the name is not empty, the age is positive, height and weight are
     * positive and an avatar path is present. A null tutorialAnswers counts as zero and fails the
     * check, and in that case the caller gets the default result.
     */
    override fun onBackPressed() {
        if (!TextUtils.isEmpty(user.name) && user.age > 0 && user.tutorialAnswers?.height ?: 0.0 > 0 && user.tutorialAnswers?.weight ?: 0.0 > 0 && !TextUtils.isEmpty(user.avatarPhotoPath)) {
            setResult(Activity.RESULT_OK)
            finish()
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        hideKeyboard(findViewById(R.id.root))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded to the dialog without checking the request code.
        dialog.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        dialog.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

}
