/*
 * Shows one account row whose label and click action depend on whether the user is signed in.
 * Signed-in users get a log-out label, and a click signs them out, finishes the host activity and
 * opens ProfileActivity. Everyone else gets a sign-in label, and a click opens SignInActivity
 * tagged with the profile login source.
 */
package com.obriria.getfit.presentation.ui.holders

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.obriria.AFSignInManager
import com.obriria.getfit.R
import com.obriria.getfit.presentation.ui.activities.ProfileActivity
import com.obriria.getfit.presentation.ui.activities.SignInActivity
import com.obriria.getfit.presentation.ui.listeners.setSafeOnClickListener
import com.obriria.getfit.utils.enums.LoginSource

class AccountViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val context = itemView.context
    private val text: TextView = itemView.findViewById(R.id.tv_account)

    init {
        // The status is read only once, here, so both the label and the click branch reflect the
        // status when the holder was created; a holder that lives on after the status changes
        // keeps the old label and action.
        val signInStatus = AFSignInManager.getInstance().getSignInStatus()
        if (signInStatus) {
            text.text = context.getString(R.string.log_out)
            text.setTextColor(ContextCompat.getColor(context, R.color.restart_text_color))
        } else {
            text.text = context.getString(R.string.sign_in)
            text.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
        }

        itemView.setSafeOnClickListener {
            if (signInStatus) {
                AFSignInManager.getInstance().signOut()
                val intent = Intent(context, ProfileActivity::class.java)
                (context as Activity).finish()
                context.startActivity(intent)
            } else {
                val intent = Intent(context, SignInActivity::class.java)
                intent.putExtra("af_signin_source", LoginSource.PROFILE.sourceName)
                context.startActivity(intent)
            }
        }
    }
}
