package com.obriria.billing.configuration

/**
 * The store part of the remote configuration: products by their configuration id and the
 * subscription screen of each spot by spot title.
 */
class StoreConfiguration(
        var products: Map<String, Product> = emptyMap(),
        var spots: Map<String, SubscriptionStateConfiguration> = emptyMap()
)
