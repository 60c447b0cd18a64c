/*
 * Its fields mirror the keys of the screen's JSON, and each stays null unless its key sets it.
 */
package com.obriria.screens.before.after.configuration

import com.obriria.screens.configuration.ViewButton
import com.obriria.screens.configuration.ViewConfig
import com.obriria.screens.configuration.ViewDiscount
import com.obriria.screens.configuration.ViewImage

/**
 * The JSON of the Before/After subscription screen.
 */
class BeforeAfterConfig : ViewConfig() {
    var disclaimerKey: String? = null
    var resultsHTMLKey: String? = null
    var informationHTMLKey: String? = null
    var image: ViewImage? = null
    /**
     * Two purchase choices, each tied to a product id of the configuration.
     */
    var firstButton: SubscribeButton? = null
    var secondButton: SubscribeButton? = null
    var discount: ViewDiscount? = null
    /**
     * A plain ViewConfig, so it styles the button's look and text but carries no product.
     */
    var continueButton: ViewConfig? = null
    var scores: Scores? = null
    var closeButton: ViewButton? = null
    var infoButton: ViewButton? = null

    /** The user reviews the screen rotates through, switchDelay seconds each. */
    class Scores {
        var data: List<Datum>? = null
        /**
         * A Float, so a fractional delay such as 2.5 seconds can be given; it is null when unset.
         */
        var switchDelay: Float? = null
    }
}
