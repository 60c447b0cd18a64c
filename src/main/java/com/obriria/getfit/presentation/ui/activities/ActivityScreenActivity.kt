/*
 * Hosts ActivityFragment in the main container of a fullscreen activity and opens ProfileActivity
 * when the toolbar profile icon is tapped.
 */
package com.obriria.getfit.presentation.ui.activities

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView

import com.obriria.getfit.R
import com.obriria.getfit.presentation.ui.fragments.ActivityFragment

class ActivityScreenActivity : BaseFullscreenActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Replace swaps out any fragment already in the container for a fresh ActivityFragment.
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.activity_main_container, ActivityFragment())
                .commit()


        findViewById<ImageView>(R.id.activity_main_toolbar_iv_profile).setOnClickListener {
            startActivity(Intent(this, ProfileActivity::class.java))
        }
    }

}
