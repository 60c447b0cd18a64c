/*
 * Hosts a Camera2Fragment full screen and passes it the mini-photo flag read from the launching
 * Intent. The companion newInstance builds that Intent with the extra under the key this activity
 * reads back.
 */
package com.obriria.getfit.presentation.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obriria.getfit.R
import com.obriria.getfit.presentation.ui.fragments.Camera2Fragment

class CameraActivity : BaseFullscreenActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)
        // If the extra is missing, the flag defaults to false.
        val fragment = Camera2Fragment.newInstance(intent.getBooleanExtra(IS_MINI_PHOTO_KEY, false))
        // After recreation, the fragment manager restores the previous fragment itself, so adding
        // one again would put a duplicate in the container.
        if (null == savedInstanceState) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(com.obriria.afbilling.R.id.container, fragment)
                    .commit()
        }
    }

    companion object {
        private const val IS_MINI_PHOTO_KEY = "IS_MINI_PHOTO_KEY"
        @JvmStatic
        fun newInstance(context: Context, isMiniPhoto: Boolean): Intent {
            return Intent(context, CameraActivity::class.java)
                    .putExtra(IS_MINI_PHOTO_KEY, isMiniPhoto)
        }
    }
}
