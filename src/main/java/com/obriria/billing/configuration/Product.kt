package com.obriria.billing.configuration

/**
 * A product of the remote configuration: the store product id and the price shown when the store
 * gives none.
 */
class Product(
        var productId: String? = null,
        var price: String? = null
)
