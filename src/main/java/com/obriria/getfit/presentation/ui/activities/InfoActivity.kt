/*
 * Shows entries for subscription details, the privacy policy and the terms of use, plus a back
 * button. The privacy and terms URLs come from the remote profile info config, which is read once
 * in onCreate. Each of those two entries first tries to open its URL in an outside app. If
 * building or starting that Intent throws, it opens MenuHtmlActivity with a fixed item name
 * instead. The subscription entry always goes straight to MenuHtmlActivity.
 */
package com.obriria.getfit.presentation.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.obriria.getfit.R

class InfoActivity : BaseFullscreenActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info)

        val config = remoteConfigManager.getProfileInfoConfig()

        findViewById<ConstraintLayout>(R.id.aboutSubscription).setOnClickListener {
            val intent = Intent(this, MenuHtmlActivity::class.java)
            intent.putExtra("EXTRA_MENU_ITEM_NAME", "About subscription")

            startActivity(intent)
        }
        findViewById<ConstraintLayout>(R.id.privacyPolicy).setOnClickListener {
            // On a device with no app that handles ACTION_VIEW for this URI, startActivity throws
            // ActivityNotFoundException, and the catch block opens the fallback screen.
            try {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(config.privacyUrl))
                startActivity(browserIntent)
            } catch (e: Exception) {
                val intent = Intent(this, MenuHtmlActivity::class.java)
                intent.putExtra("EXTRA_MENU_ITEM_NAME", "Privacy policy")

                startActivity(intent)
            }
        }
        findViewById<ConstraintLayout>(R.id.termsOfUse).setOnClickListener {
            try {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(config.termsUrl))
                startActivity(browserIntent)
            } catch (e: Exception) {
                val intent = Intent(this, MenuHtmlActivity::class.java)
                intent.putExtra("EXTRA_MENU_ITEM_NAME", "Terms of use")

                startActivity(intent)
            }
        }

        findViewById<AppCompatImageView>(R.id.backButton).setOnClickListener { finish() }
    }
}
