/*
 * Holds one subscription screen's settings as mutable properties: texts referenced by key, an
 * image, a gradient list, three text blocks, an advantages block and four buttons. Every property
 * is a nullable var that starts as null, so an instance can be built with no arguments and filled
 * one property at a time. Anything the data leaves out stays null, and readers must allow for
 * that.
 */
package com.obriria.screens.sneakers.configuration

import com.obriria.screens.before.after.configuration.SubscribeButton
import com.obriria.screens.configuration.ViewButton
import com.obriria.screens.configuration.ViewConfig
import com.obriria.screens.configuration.ViewGradient
import com.obriria.screens.configuration.ViewImage

/**
 * The JSON of the Sneakers subscription screen.
 */
class SneakersConfig {
    var disclaimerKey: String? = null
    var informationHTMLKey: String? = null
    var image: ViewImage? = null
    var gradient: List<ViewGradient>? = null
    var firstTitle: ViewConfig? = null
    var secondTitle: ViewConfig? = null
    var subtitle: ViewConfig? = null
    var advantages: Advantages? = null
    /**
     * The two subscribe buttons share the SubscribeButton type with the before.after configuration
     * package, while close and info use the generic ViewButton.
     */
    var firstButton: SubscribeButton? = null
    var secondButton: SubscribeButton? = null
    var closeButton: ViewButton? = null
    var infoButton: ViewButton? = null

    /**
     * The advantages are a nested object in the data: a list of items plus a flag.
     */
    class Advantages {
        var items: List<ViewConfig>? = null
        /**
         * A nullable Boolean, so a flag that is not given (null) stays distinct from false.
         */
        var isCheckMarksEnabled: Boolean? = null
    }
}
