package com.obriria.billing.configuration

/**
 * The subscription screen of one spot: which screen, its close logic, the custom free trial length
 * in days and the remote-config key holding the screen's JSON.
 */
class SubscriptionStateConfiguration(
        var screenType: AFScreenType? = null,
        var logicType: AFStoreSpotLogicType? = null,
        var customFreeTrialDuration: Int? = null,
        var screenConfigKey: String? = null
)
