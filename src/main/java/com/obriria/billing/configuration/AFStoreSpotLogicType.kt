package com.obriria.billing.configuration

/**
 * What closing the subscription screen of a spot means: PAYWALL reports false, BLOCKING has no close
 * button, CUSTOM_FREE_TRIAL reports true until the trial that the first close starts has ended.
 */
enum class AFStoreSpotLogicType {
    PAYWALL,
    BLOCKING,
    CUSTOM_FREE_TRIAL
}
