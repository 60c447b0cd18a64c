package com.obriria

import com.obriria.billing.validation.ValidationCallback
import com.obriria.log.Logger

/**
 * Hands the subscription check of a signed-in user on to the sign-in caller's success and error
 * blocks.
 */
class LoginValidationListener(
        private val uid: String?,
        private val success: () -> Unit,
        private val error: (String) -> Unit
) : ValidationCallback.ValidationListener {

    override fun onValidationSuccess() {
        Logger.print("AFSignInManager", "subscription active for $uid")
        success()
    }

    override fun onValidationFailure(errorMessage: String) {
        Logger.print("AFSignInManager", "no subscription for $uid: $errorMessage")
        error(errorMessage)
    }

    override fun onValidationShowProgress() {
    }

    override fun onValidationHideProgress() {
    }
}
