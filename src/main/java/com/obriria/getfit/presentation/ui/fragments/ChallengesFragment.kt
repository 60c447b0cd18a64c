/*
 * Shows the challenges screen with a notify button hosted as a child fragment. The button's label
 * and enabled state come from a stored flag in the host activity's sharedPreferencesUtils, so the
 * host must be a BaseFullscreenActivity. Tapping it stores the flag, disables and relabels the
 * button and logs an analytics event.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obriria.getfit.R
import com.obriria.getfit.analytics.GetFitEvents
import com.obriria.getfit.presentation.ui.activities.BaseFullscreenActivity
import androidx.fragment.app.Fragment

class ChallengesFragment : Fragment() {
    private lateinit var notifyButton: NextButtonFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_challenge, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val utils = (context as BaseFullscreenActivity).sharedPreferencesUtils
        // Users who already opted in see the confirmation label instead of the prompt.
        val notifyTitle = if (utils.isNotifyChallenges) R.string.notify_challenges else R.string.notify_me
        notifyButton = NextButtonFragment.newInstance(notifyTitle)
        childFragmentManager.beginTransaction().replace(R.id.notifyView, notifyButton).commit()

        // Stays disabled once the flag is stored, so the tap action can run only while it is
        // false.
        notifyButton.setEnabled(!utils.isNotifyChallenges)
        notifyButton.setElevation(0f)

        // Sizing follows the is_large resource: large screens get side margins of 40, height 56
        // and text size 18, and others get 32, 48 and 14.
        if (resources.getBoolean(R.bool.is_large)) {
            notifyButton.setMargin(NextButtonFragment.MarginParams(40, 0, 40, 32))
            notifyButton.setHeight(56)
            notifyButton.setTextSize(18f)
        } else {
            notifyButton.setMargin(NextButtonFragment.MarginParams(32, 0, 32, 24))
            notifyButton.setHeight(48)
            notifyButton.setTextSize(14f)
        }

        notifyButton.setOnClickListener {
            // The flag is stored first, so the next onViewCreated builds the button disabled with
            // the confirmation label.
            utils.isNotifyChallenges = true
            notifyButton.setEnabled(false)
            GetFitEvents.challengesNotifyMe(activity)
            notifyButton.text = getString(R.string.notify_challenges)
        }
    }
}
