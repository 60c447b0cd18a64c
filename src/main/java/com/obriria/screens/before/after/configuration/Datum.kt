package com.obriria.screens.before.after.configuration

import com.obriria.screens.configuration.ViewConfig

/**
 * One user review of the Before/After screen.
 */
class Datum : ViewConfig() {
    var valueLabel: ViewConfig? = null
    var valueTextLabel: ViewConfig? = null
    var thinDescriptionLabel: ViewConfig? = null
    var boldDescriptionLabel: ViewConfig? = null
}
