package com.obriria.screens.before.after.configuration

import com.obriria.screens.configuration.ViewConfig

/**
 * A purchase button or card: its product (an id of the configuration's products) and its texts, in
 * which [price] and [divided price] (the price over priceDivider) are filled in.
 */
class SubscribeButton : ViewConfig() {
    var productID: String? = null
    var title: ViewConfig? = null
    var titlePrice: ViewConfig? = null
    var subtitle: ViewConfig? = null
    var priceDivider: Int? = null
}
