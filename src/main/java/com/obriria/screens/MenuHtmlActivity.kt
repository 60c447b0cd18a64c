/*
 * Shows HTML text from remote config in a web view under a toolbar whose image acts as back.
 * newIntent stores the enum name and the remote config key as extras; onCreate turns off the base
 * subscription setup before super, enables back and reads the type, and setHtml picks the content.
 * For ABOUNT_SUBSCRIPTION an empty remote value falls back to a bundled asset, while for
 * INFORMATION the view stays blank.
 */
package com.obriria.screens

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.obriria.afbilling.R
import com.obriria.data.AFDataManager
import com.obriria.log.Logger
import com.obriria.screens.utils.onClick
import kotlinx.android.synthetic.main.layout_html.*

class MenuHtmlActivity : BaseActivity() {

    enum class Type {
        ABOUNT_SUBSCRIPTION, INFORMATION
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super so BaseActivity skips the data setup, relaunch and analytics; data
        // stays unassigned here.
        isSubscriptionScreen = false
        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_html)

        // Needed because BaseActivity ignores back presses by default, and the toolbar image calls
        // onBackPressed.
        isEnabledOnBackPressed = true

        onClick(toolbar_black_img) { onBackPressed() }

        val stringExtra = intent.getStringExtra(TYPE_KEY)
        // valueOf expects the exact name written by newIntent.
        val type = Type.valueOf(stringExtra)
        when (type) {
            Type.ABOUNT_SUBSCRIPTION -> {
                toolbar_black_title.text = getString(R.string.information)
            }

            Type.INFORMATION -> {
                toolbar_black_title.text = getString(R.string.information)
            }
        }

        setHtml(type)
    }

    private fun setHtml(type: Type) {
        // The remote key comes from the intent extra, e.g. "android_about_subscription" from the
        // terms link.
        val html = AFDataManager.instance.remoteConfig.getString(intent.getStringExtra(REMOTE_KEY))
        when (type) {
            Type.ABOUNT_SUBSCRIPTION -> {
                if (html?.isNotEmpty() == true) {
                    // A null base URL loads the string as-is with no origin for relative links.
                    html_wv.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
                }
                else {
                    try {
                        html_wv.loadUrl("file:///android_asset/Help.html")
                    }
                    catch (e: Exception) {
                        Logger.exception(e)
                    }
                }
            }

            Type.INFORMATION -> {
                if (html?.isNotEmpty() == true) {
                    html_wv.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
                }
            }
        }
    }

    companion object {
        private const val TYPE_KEY = "TYPE_KEY"
        private const val REMOTE_KEY = "REMOTE_KEY"
        /**
         * The enum is stored by name so onCreate can rebuild it with valueOf.
         */
        fun newIntent(context: Context, type: Type, remoteKey: String): Intent =
                Intent(context, MenuHtmlActivity::class.java)
                        .putExtra(TYPE_KEY, type.name)
                        .putExtra(REMOTE_KEY, remoteKey)
    }
}
